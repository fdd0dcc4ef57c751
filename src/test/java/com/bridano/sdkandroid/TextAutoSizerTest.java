/*
 * Robolectric tests of TextAutoSizer on a 200px-wide TextView with 10px padding on each side,
 * which leaves 180px for text that starts at 40px. The tests expect the sizer to shrink text to
 * the largest size that fits, never below 12sp, and to leave text that already fits unchanged.
 * They also expect it to refit after setText and to restore the start size when disabled. Each
 * test builds its view with viewOf, then calls fit, which idles the main looper so queued work
 * finishes before the asserts. Native graphics mode makes Paint.measureText return real glyph
 * widths, and the width checks depend on that.
 */
package com.bridano.sdkandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextAutoSizerTest {
    private static final float START_SIZE = 40f;
    private static final String WIDE = "A headline too wide";

    /**
     * JUnit creates a new test instance for each test, so every test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** A shown 200px-wide view with 10px padding each side, 40px text, of the given lines. */
    private TextView viewOf(String text, int maxLines) {
        TextView view = new TextView(activity);
        view.setPadding(10, 0, 10, 0);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, START_SIZE);
        if (maxLines == 1) {
            view.setSingleLine();
        } else {
            view.setMaxLines(maxLines);
        }
        view.setText(text);
        // 200px minus the 10px padding on each side is the 180px limit that the width asserts use.
        activity.setContentView(view, new FrameLayout.LayoutParams(200, FrameLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private static TextAutoSizer fit(TextView view) {
        TextAutoSizer sizer = TextAutoSizer.create(view);
        // Runs the pending main-looper tasks, so layout and any work the sizer queued are done
        // before the caller reads the text size.
        ShadowLooper.idleMainLooper();
        return sizer;
    }

    private static float textWidth(TextView view) {
        return view.getPaint().measureText(view.getText().toString());
    }

    @Test
    public void shrinksSingleLineTextToInnerWidth() {
        TextView view = viewOf(WIDE, 1);
        fit(view);

        assertTrue(view.getTextSize() < START_SIZE);
        assertTrue(textWidth(view) <= 180f);
        // Within the search's precision of the largest fitting size.
        view.getPaint().setTextSize(view.getTextSize() + 1f);
        assertTrue(textWidth(view) > 180f);
    }

    @Test
    public void stopsAtTwelveSp() {
        // Four copies of the 19-character headline make a 76-character single line, far too long
        // for 180px even at the floor.
        TextView view = viewOf(WIDE + WIDE + WIDE + WIDE, 1);
        fit(view);

        // 12sp converted to pixels: 12px at a scaledDensity of 1, or 24px at 2.
        float twelveSp = 12 * activity.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(twelveSp, view.getTextSize(), 0f);
    }

    @Test
    public void fitsTwoLineView() {
        TextView view = viewOf(WIDE + " again", 2);
        fit(view);

        assertTrue(view.getTextSize() < START_SIZE);
        // Checks that wrapping stays within the two allowed lines rather than only within the
        // width.
        assertTrue(view.getLayout().getLineCount() <= 2);
    }

    @Test
    public void keepsSizeOfTextThatFits() {
        TextView view = viewOf("Hi", 1);
        fit(view);

        assertEquals(START_SIZE, view.getTextSize(), 0f);
    }

    @Test
    public void refitsOnTextChangeAndRestoresWhenDisabled() {
        TextView view = viewOf("Hi", 1);
        TextAutoSizer sizer = fit(view);

        view.setText(WIDE);
        ShadowLooper.idleMainLooper();
        assertTrue(view.getTextSize() < START_SIZE);
        assertTrue(textWidth(view) <= 180f);

        // No looper idle follows, so the test expects the start size to come back synchronously.
        sizer.setEnabled(false);
        assertEquals(START_SIZE, view.getTextSize(), 0f);
    }
}
