/*
 * Hosts a ViewPager whose side margins leave strips where neighbouring pages show, and lets the
 * container itself take touches. bind sets up the pager and stores a gravity provider. Touch
 * events are moved so the down point lands on the container's centre and are then passed to the
 * pager, while a tap that stays inside a side strip jumps pages directly. Page callbacks redraw
 * the container during a scroll and re-lay out the pager with the gravity for each newly selected
 * page. The overridden callbacks and bind first check DexBridge.isSDKEnabled and, when it passes,
 * time their *Internal method with StartTimeStats.
 */
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

class ScrollableViewPagerContainer extends NativeScrollableContainer implements ViewPager.OnPageChangeListener {
    private static final String TAG = "bl";
    /**
     * Half the container's width and height, refreshed in onSizeChangedInternal; touch events are
     * shifted relative to this point.
     */
    private Point center;
    @Nullable
    NativeScrollableContainer.GravityProvider gravityProvider;
    private boolean ready;
    private ViewPager pager;
    /**
     * Container coordinates of the last ACTION_DOWN; every later event in the gesture is shifted
     * by center minus this point, and ACTION_UP uses its x as the tap start.
     */
    private Point touchDown;
    /**
     * True while the pager is dragging or settling, as set from onPageScrollStateChanged; gates
     * redraws in pageScrolledInternal.
     */
    private boolean scrolling;

    static {
        // Runs the empty staticInitInternal under a timing measure only when the SDK check passes.
        Logger.d("inMobi|SafeDK: Execution> Lcom/inmobi/ads/bl;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.inmobi")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.inmobi", "Lcom/inmobi/ads/bl;-><clinit>()V");
            staticInitInternal();
            instance.stopMeasure("Lcom/inmobi/ads/bl;-><clinit>()V");
        }
    }

    private ScrollableViewPagerContainer(Context context, StartTimeStats stats) {
        super(context, 0);
        this.center = new Point();
        this.touchDown = new Point();
        this.ready = false;
        Logger.d("inMobi|SafeDK: Execution> Lcom/inmobi/ads/bl;-><init>(Landroid/content/Context;)V");
        // When the check fails the constructor returns here, so no pager is created or added.
        if (!DexBridge.startMeasureIfSDKEnabled("com.inmobi|Lcom/inmobi/ads/bl;-><init>(Landroid/content/Context;)V")) {
            return;
        }
        // Turning off clipping lets the pager's neighbouring pages draw outside its margin-reduced
        // bounds. Software layering goes with this.
        setClipChildren(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.pager = new ViewPager(getContext());
        // The container listens to its own pager, so selection and scroll callbacks arrive in this
        // class.
        this.pager.addOnPageChangeListener(this);
        if (null != this.pager) {
            this.addView(this.pager);
        }
    }

    public ScrollableViewPagerContainer(Context context) {
        // logConstructorEntry runs as an argument so logging happens before delegation; the
        // measure started inside the private constructor is stopped once it returns.
        this(context, logConstructorEntry());
        StartTimeStats.getInstance().stopMeasure("Lcom/inmobi/ads/bl;-><init>(Landroid/content/Context;)V");
    }

    // Logs construction before delegating, since nothing may run ahead of this(...)
    private static StartTimeStats logConstructorEntry() {
        Logger.d("inMobi|SafeDK: Execution> Lcom/inmobi/ads/bl;-><init>(Landroid/content/Context;)V");
        return StartTimeStats.getInstance();
    }

    static void staticInitInternal() {}

    @Override
    public final void bind(@NonNull ViewProvider adapter, @NonNull PagerAdapterSource sourceAdapter, int index, int xmlGravity, @NonNull NativeScrollableContainer.GravityProvider gravityProvider) {
        Logger.d("inMobi|SafeDK: Execution> Lcom/inmobi/ads/bl;->a(Lcom/inmobi/ads/ai;Lcom/inmobi/ads/au;IILcom/inmobi/ads/NativeScrollableContainer$a;)V");
        if (!DexBridge.isSDKEnabled("com.inmobi")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.inmobi",
                "Lcom/inmobi/ads/bl;->a(Lcom/inmobi/ads/ai;Lcom/inmobi/ads/au;IILcom/inmobi/ads/NativeScrollableContainer$a;)V");
        this.bindInternal(adapter, sourceAdapter, index, xmlGravity, gravityProvider);
        instance.stopMeasure("Lcom/inmobi/ads/bl;->a(Lcom/inmobi/ads/ai;Lcom/inmobi/ads/au;IILcom/inmobi/ads/NativeScrollableContainer$a;)V");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Logger.d("inMobi|SafeDK: Execution> Lcom/inmobi/ads/bl;->onSizeChanged(IIII)V");
        if (!DexBridge.isSDKEnabled("com.inmobi")) {
            super.onSizeChanged(w, h, oldw, oldh);
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.inmobi", "Lcom/inmobi/ads/bl;->onSizeChanged(IIII)V");
        this.onSizeChangedInternal(w, h, oldw, oldh);
        instance.stopMeasure("Lcom/inmobi/ads/bl;->onSizeChanged(IIII)V");
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        Logger.d("inMobi|SafeDK: Execution> Lcom/inmobi/ads/bl;->onTouchEvent(Landroid/view/MotionEvent;)Z");
        if (!DexBridge.isSDKEnabled("com.inmobi")) {
            // With the check off the superclass still sees the event, but returning false means
            // Android delivers no further events of that gesture here.
            super.onTouchEvent(ev);
            return false;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.inmobi", "Lcom/inmobi/ads/bl;->onTouchEvent(Landroid/view/MotionEvent;)Z");
        boolean handled = this.touchEventInternal(ev);
        instance.stopMeasure("Lcom/inmobi/ads/bl;->onTouchEvent(Landroid/view/MotionEvent;)Z");
        return handled;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (!DexBridge.isSDKEnabled("com.inmobi")) {
            // A disabled SDK measures the container as zero by zero, so it takes no space.
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.d("inMobi|SafeDK: Execution> Lcom/inmobi/ads/bl;->onPageScrolled(IFI)V");
        if (!DexBridge.isSDKEnabled("com.inmobi")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.inmobi", "Lcom/inmobi/ads/bl;->onPageScrolled(IFI)V");
        this.pageScrolledInternal(position, positionOffset, positionOffsetPixels);
        instance.stopMeasure("Lcom/inmobi/ads/bl;->onPageScrolled(IFI)V");
    }

    @Override
    public void onPageSelected(int position) {
        Logger.d("inMobi|SafeDK: Execution> Lcom/inmobi/ads/bl;->onPageSelected(I)V");
        if (!DexBridge.isSDKEnabled("com.inmobi")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.inmobi", "Lcom/inmobi/ads/bl;->onPageSelected(I)V");
        this.pageSelectedInternal(position);
        instance.stopMeasure("Lcom/inmobi/ads/bl;->onPageSelected(I)V");
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.d("inMobi|SafeDK: Execution> Lcom/inmobi/ads/bl;->onPageScrollStateChanged(I)V");
        if (!DexBridge.isSDKEnabled("com.inmobi")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.inmobi", "Lcom/inmobi/ads/bl;->onPageScrollStateChanged(I)V");
        this.pageScrollStateChangedInternal(state);
        instance.stopMeasure("Lcom/inmobi/ads/bl;->onPageScrollStateChanged(I)V");
    }

    public void bindInternal(ViewProvider adapter, PagerAdapterSource sourceAdapter, int index, int xmlGravity, NativeScrollableContainer.GravityProvider gravityProvider) {
        // The parameters are built from the adapter's first element and cast to FrameLayout's,
        // which the gravity assignment below relies on.
        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) NativeViewFactory.buildLayoutParams(adapter.getElement(0), this);
        // Leaves 20 px on each side of the pager; relative start and end margins from API 17 so
        // layout direction is respected, plain left and right before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            lp.setMarginStart(20);
            lp.setMarginEnd(20);
        } else {
            lp.setMargins(20, 0, 20, 0);
        }
        lp.gravity = xmlGravity;
        this.pager.setLayoutParams(lp);
        this.pager.setAdapter((PagerAdapterImpl) sourceAdapter);
        // Keeps two pages attached on each side of the current one so neighbours exist to draw in
        // the side strips; pages sit 16 px apart.
        this.pager.setOffscreenPageLimit(2);
        this.pager.setPageMargin(16);
        // Set after the adapter, since the adapter's count bounds the current item.
        this.pager.setCurrentItem(index);
        this.gravityProvider = gravityProvider;
    }

    protected void onSizeChangedInternal(int w, int h, int oldw, int oldh) {
        // Integer halves, so a 1081 px width gives a centre x of 540.
        this.center.x = w / 2;
        this.center.y = h / 2;
    }

    // A tap beside the current page moves the pager by that many pages; events are then shifted to the pager's centre
    public boolean touchEventInternal(MotionEvent event) {
        // ACTION_DOWN has no break, so it records the down point and then falls into default to be
        // shifted like a move; ACTION_UP is matched by value even though it follows default.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                this.touchDown.x = (int) event.getX();
                this.touchDown.y = (int) event.getY();
            }
            default: {
                event.offsetLocation(this.center.x - this.touchDown.x, this.center.y - this.touchDown.y);
                break;
            }
            case MotionEvent.ACTION_UP: {
                float xStart = this.touchDown.x;
                float xEnd = event.getX();

                int index = this.pager.getCurrentItem();
                // Relies on bind having given the pager an adapter before an up arrives.
                int pagesCount = this.pager.getAdapter().getCount();

                int pageWidth = this.pager.getWidth();
                int width = this.getWidth();

                int pagesCountCorrection = 0;

                // The short-circuit decrements pagesCount only when index is not 0, turning it
                // into the last index; middle pages take the first branch, first and last pages
                // the second.
                if (index != 0 && --pagesCount != index) {
                    // Middle page: each side strip is (width - pageWidth) / 2 wide. With width
                    // 1080 and pageWidth 1040, v is 20, and a tap from 10 to 10 gives -ceil(10 /
                    // 1040) = -1, one page back.
                    float v = (width - pageWidth) / 2;
                    if (xStart < v && xEnd < v) {
                        pagesCountCorrection = -(int) Math.ceil((v - xEnd) / pageWidth);
                    } else {
                        // The right strip starts at (width + pageWidth) / 2, 1060 in that example,
                        // so a tap at 1070 gives ceil(10 / 1040) = 1, one page forward.
                        v = (width + pageWidth) / 2;
                        if (xStart > v && xEnd > v) {
                            pagesCountCorrection = (int) Math.ceil((xEnd - v) / pageWidth);
                        }
                    }
                } else {
                    // On the first or last page the threshold is the full width difference, 40
                    // with the same sizes. On page 0 a tap from 1070 to 1070 gives ceil(1030 /
                    // 1040) = 1; on the last page taps left of 40 go back.
                    int delta = width - pageWidth;
                    if (index == 0) {
                        if (xStart > delta && xEnd > delta) {
                            pagesCountCorrection = (int) Math.ceil((xEnd - delta) / pageWidth);
                        }
                    } else {
                        if (xStart < delta && xEnd < delta) {
                            pagesCountCorrection = -(int) Math.ceil((delta - xEnd) / pageWidth);
                        }
                    }
                }

                if (0 != pagesCountCorrection) {
                    // The pager then receives a cancel instead of an up, so it does not also
                    // complete the gesture itself while the item is changed directly.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    this.pager.setCurrentItem(this.pager.getCurrentItem() + pagesCountCorrection);
                }
                event.offsetLocation(this.center.x - this.touchDown.x, this.center.y - this.touchDown.y);
                break;
            }
        }
        // Returns the pager's answer, so the container consumes the gesture only if the pager
        // does.
        return this.pager.dispatchTouchEvent(event);
    }

    public void pageScrolledInternal(int position, float positionOffset, int positionOffsetPixels) {
        // Redraws while the pager moves so neighbouring pages, drawn outside its bounds since
        // clipping is off, follow the scroll.
        if (this.scrolling) {
            this.invalidate();
        }
    }

    public void pageSelectedInternal(int position) {
        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.pager.getLayoutParams();
        // Without a provider the gravity set in bind stays; otherwise the new gravity takes effect
        // on the requested layout pass.
        if (null != this.gravityProvider) {
            lp.gravity = gravityProvider.getGravity(position);
            this.pager.requestLayout();
        }
    }

    public void pageScrollStateChangedInternal(int state) {
        // Any non-idle state, dragging or settling, counts as scrolling.
        this.scrolling = state != ViewPager.SCROLL_STATE_IDLE;
    }

}
