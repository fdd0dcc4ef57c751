/*
 * Shrinks a TextView's text size so the text fits the view's inner width within its line limit.
 * The size stays between 12 scaled pixels and the size the view had when the helper was built.
 * create builds the helper and enables it, which adds a text watcher and a layout-change listener
 * that both call adjustTextSize. resize measures the transformed text at the upper size and runs
 * the recursive bisection in findTextSize only when the text overflows. Disabling removes both
 * listeners and restores the original size.
 */
package com.bridano.sdkandroid;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

class TextAutoSizer {

    /**
     * Takes the view's current pixel text size as both the original and the upper bound. The lower
     * bound is 12sp in pixels, e.g. 24px at scaledDensity 2.0. The line limit is read only here,
     * so later changes to the view's max lines are not seen.
     */
    private TextAutoSizer(TextView textView) {
        DisplayMetrics metrics = textView.getContext().getResources().getDisplayMetrics();
        this.textView = textView;
        textPaint = new TextPaint();
        setRawTextSize(textView.getTextSize());
        this.maxLines = maxLinesOf(textView);
        this.minTextSize = 12 * metrics.scaledDensity;
        this.maxTextSize = originalTextSize;
        this.precision = 0.5f;
    }

    /** Returns 1 for single-line views, the view's max lines on API 16+, otherwise -1. */
    private static int maxLinesOf(final TextView view) {
        TransformationMethod method = view.getTransformationMethod();
        if (method != null && method instanceof SingleLineTransformationMethod) {
            return 1;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                return view.getMaxLines();
            } else {
                // A result of -1 makes resize skip sizing, because resize returns early for any
                // limit of zero or less.
                return -1;
            }
        }
    }

    /** Binary search for the text size that fits the given width and line count. */
    private static float findTextSize(
            final CharSequence text,
            final TextPaint paint,
            final float lineWidth,
            final int maxLines,
            final float min,
            final float max,
            final float precision,
            final DisplayMetrics metrics) {
        // Tries the midpoint of [min, max]. With COMPLEX_UNIT_PX, applyDimension returns the value
        // unchanged, so the paint gets textSize in pixels.
        final float textSize = (max + min) / 2f;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize,
                metrics));
        StaticLayout layout = null;
        int lineCount = 1;
        // For single-line text no layout is built and one line is assumed; its width is checked
        // with measureText further down.
        if (maxLines != 1) {
            layout = new StaticLayout(text, paint, (int) lineWidth, Layout.Alignment.ALIGN_NORMAL,
                    1f, 0f, true);
            lineCount = layout.getLineCount();
        }
        // Too many lines halves toward min; too few lines halves toward max. For example, with min
        // 0, max 40 and precision 0.5 the first try is 20; if that wraps too far, the next range
        // is [0, 20] and the next try is 10. About seven halvings narrow the range below
        // precision, and then min is returned.
        if (lineCount > maxLines) {
            if ((max - min) < precision) {
                return min;
            } else {
                // Too big
                return findTextSize(text, paint, lineWidth, maxLines, min, textSize, precision,
                        metrics);
            }
        } else if (lineCount < maxLines) {
            // Too small
            return findTextSize(text, paint, lineWidth, maxLines, textSize, max, precision,
                    metrics);
        } else {
            // With exactly maxLines lines, the widest line decides the direction: wider than
            // lineWidth shrinks, narrower grows, and an exact match returns the midpoint.
            float maxLineWidth = 0f;
            if (maxLines == 1) {
                maxLineWidth = paint.measureText(text, 0, text.length());
            } else {
                for (int i = 0; i < lineCount; i++) {
                    if (layout.getLineWidth(i) > maxLineWidth) {
                        maxLineWidth = layout.getLineWidth(i);
                    }
                }
            }
            if ((max - min) < precision) {
                return min;
            } else if (maxLineWidth > lineWidth) {
                return findTextSize(text, paint, lineWidth, maxLines, min, textSize, precision,
                        metrics);
            } else if (maxLineWidth < lineWidth) {
                return findTextSize(text, paint, lineWidth, maxLines, textSize, max, precision,
                        metrics);
            } else {
                return textSize;
            }
        }
    }

    /**
     * Lays out the text at textSize with the wrap width truncated to whole pixels and returns its
     * line count; the paint keeps the new size.
     */
    private static int getLineCount(final CharSequence text, final TextPaint paint,
                                     final float textSize, final float lineWidth, final DisplayMetrics metrics) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, metrics));
        StaticLayout layout = new StaticLayout(text, paint, (int) lineWidth,
                Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
        return layout.getLineCount();
    }

    /**
     * Pixel size captured at construction; it is restored when the helper is disabled.
     */
    private float originalTextSize;

    /**
     * Starts false, so the first setEnabled(true) attaches the listeners.
     */
    private boolean enabled;
    private float minTextSize;
    private float maxTextSize;
    private int maxLines;
    private float precision;
    private TextPaint textPaint;
    private TextView textView;

    /**
     * Resizes as soon as the text changes; the other two callbacks do nothing.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            adjustTextSize();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Resizes after every layout pass, since the available width can change without any change to
     * the text.
     */
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            adjustTextSize();
        }
    };

    /**
     * Enabling at once also runs a first resize, which returns early if the view has no width yet.
     */
    static TextAutoSizer create(final TextView textView) {
        TextAutoSizer helper = new TextAutoSizer(textView);
        helper.setEnabled(true);
        return helper;
    }

    /**
     * Passes the bounds fixed at construction, so each call searches again from the original size
     * and not from the size last applied.
     */
    final void adjustTextSize() {
        resize(textView, textPaint, minTextSize, maxTextSize, maxLines, precision);
    }

    private void setRawTextSize(float size) {
        if (originalTextSize != size) {
            originalTextSize = size;
        }
    }

    private static void resize(TextView textView, TextPaint textPaint, float minTextSize,
                               float maxTextSize, int maxLines, float precision) {

        // No sizing when the line limit is unknown (-1), zero, or unlimited (Integer.MAX_VALUE).
        if (maxLines <= 0 || maxLines == Integer.MAX_VALUE) {
            return;
        }

        // The available width excludes horizontal padding. Before the first layout the width is 0,
        // so sizing waits for the layout listener.
        int targetWidth = textView.getWidth() - textView.getPaddingLeft() - textView
                .getPaddingRight();
        if (targetWidth <= 0) {
            return;
        }

        CharSequence text = textView.getText();
        // Measures the text as the view displays it after its transformation method, not the raw
        // text.
        TransformationMethod method = textView.getTransformationMethod();
        if (method != null) {
            text = method.getTransformation(text, textView);
        }

        Context context = textView.getContext();
        // Uses the system display metrics when the view has no context.
        Resources r = Resources.getSystem();
        DisplayMetrics displayMetrics;

        if (context != null) {
            r = context.getResources();
        }
        displayMetrics = r.getDisplayMetrics();

        // Copies the view's paint into the scratch paint so measurements use the same typeface and
        // style as drawing.
        textPaint.set(textView.getPaint());
        textPaint.setTextSize(maxTextSize);
        // Searches only when the text overflows at the upper size, either too wide on one line or
        // wrapping past maxLines. Otherwise the upper size is applied unchanged.
        boolean adjustTextSize = (maxLines == 1 && textPaint.measureText(text, 0, text.length()) > targetWidth)
                || getLineCount(text, textPaint, maxTextSize, targetWidth, displayMetrics) > maxLines;

        if (adjustTextSize) {
            // The search range starts at 0, so the result can fall below minTextSize; the clamp
            // below raises it.
            maxTextSize = findTextSize(text, textPaint, targetWidth, maxLines, 0, maxTextSize,
                    precision, displayMetrics);
        }

        if (maxTextSize < minTextSize) {
            maxTextSize = minTextSize;
        }

        // Applies the size in raw pixels; e.g. a found 9.4px with a 24px minimum sets 24px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);

    }

    /**
     * Acts only when the state changes, so repeated calls never add the listeners twice.
     */
    public TextAutoSizer setEnabled(boolean on) {
        if (enabled != on) {
            enabled = on;

            if (on) {
                textView.addTextChangedListener(textWatcher);
                textView.addOnLayoutChangeListener(layoutChangeListener);
                adjustTextSize();
            } else {
                textView.removeTextChangedListener(textWatcher);
                textView.removeOnLayoutChangeListener(layoutChangeListener);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
            }
        }

        return this;
    }

}
