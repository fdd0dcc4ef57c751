/*
 * Draws a round play/pause button: a filled circle sized to the view, with a toggle icon centred
 * on top. The icon's checked state follows the video's stop, play and pause events, and a click
 * starts or pauses playback depending on the video's state. Every entry point first logs and asks
 * DexBridge whether the com.facebook.ads SDK is enabled. If it is, the call is timed with
 * StartTimeStats and the matching safedk_ method runs; otherwise the superclass method or a
 * placeholder object is used and the view measures to zero. a() subscribes the listeners and sets
 * the click handler, and b() removes both.
 */
package com.facebook.ads.internal.view.i.c;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.view.i.a_2;
import com.facebook.ads.internal.w.b.x;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class l extends com.facebook.ads.internal.view.i.a.c {
    /**
     * Added as the only child in the constructor; its checked flag is set at construction and
     * again on every stop, play or pause event.
     */
    private m toggleIcon;
    /**
     * Fill for the background circle drawn in onDraw; its colour depends on the inFullScreen flag
     * given to the constructor.
     */
    private Paint circlePaint;

    /**
     * Stop and pause set the icon checked and play clears it, so together with the initial
     * setChecked(true) the icon is checked whenever the last event seen was not play.
     */
    private com.facebook.ads.internal.view.i.b.j stopListener = new com.facebook.ads.internal.view.i.b.j() {
        @Override
        public void a(final com.facebook.ads.internal.view.i.b.i event) {
            l.accessToggleIcon(l.this).setChecked(true);
        }
    };

    private com.facebook.ads.internal.view.i.b.l playListener = new com.facebook.ads.internal.view.i.b.l() {
        @Override
        public void a(final com.facebook.ads.internal.view.i.b.k event) {
            l.accessToggleIcon(l.this).setChecked(false);
        }
    };

    private com.facebook.ads.internal.view.i.b.d pauseListener = new com.facebook.ads.internal.view.i.b.d() {
        @Override
        public void a(final com.facebook.ads.internal.view.i.b.c event) {
            l.accessToggleIcon(l.this).setChecked(true);
        }
    };

    public l(final Context context) {
        // Java evaluates both helper calls as arguments before the delegated constructor runs,
        // which is how the log and timer start can come ahead of this(...); stopMeasure ends that
        // timing once construction has finished.
        this(context,
            logAndGetStats("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/i/c/l;-><init>(Landroid/content/Context;)V"),
            logAndStartMeasure(
                "FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/i/c/l;-><init>(Landroid/content/Context;)V",
                "com.facebook.ads|Lcom/facebook/ads/internal/view/i/c/l;-><init>(Landroid/content/Context;)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/internal/view/i/c/l;-><init>(Landroid/content/Context;)V");
    }

    // The extra arguments only carry the SafeDK hooks, which must run before the delegated constructor.
    private l(final Context context, final StartTimeStats stats, final boolean sdkEnabled) {
        // The sdkEnabled flag is not forwarded here: the public two-argument constructor logs,
        // checks and times again under its own key, so a one-argument construction runs the hooks
        // for both signatures, the second nested inside the first.
        this(context, false);
    }

    public l(final Context context, final boolean inFullScreen) {
        this(context, inFullScreen,
            logAndGetStats("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/i/c/l;-><init>(Landroid/content/Context;Z)V"),
            logAndStartMeasure(
                "FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/i/c/l;-><init>(Landroid/content/Context;Z)V",
                "com.facebook.ads|Lcom/facebook/ads/internal/view/i/c/l;-><init>(Landroid/content/Context;Z)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/internal/view/i/c/l;-><init>(Landroid/content/Context;Z)V");
    }

    /**
     * When sdkEnabled is false the view is left bare: toggleIcon and circlePaint stay null, so
     * onDraw and the listeners must not run on such an instance, which the enabled checks in those
     * methods ensure.
     */
    private l(final Context context, final boolean inFullScreen, final StartTimeStats stats, final boolean sdkEnabled) {
        super(context);
        // Returning right after super(context) leaves a disabled instance with no child and no
        // paint; onMeasure also reports 0 by 0 for such an instance.
        if (!sdkEnabled) {
            return;
        }
        this.toggleIcon = new m(context, inFullScreen);
        final float screenDensity = getResources().getDisplayMetrics().density;
        // The icon is 23.76 dp converted to pixels and truncated by the int cast; at density 2.0
        // that is 47.52, so 47 px square.
        final RelativeLayout.LayoutParams iconLayoutParams =
            new RelativeLayout.LayoutParams(
                (int) (23.76 * screenDensity),
                (int) (23.76 * screenDensity));
        // CENTER_IN_PARENT is a RelativeLayout rule, so it only takes effect when the parent lays
        // out RelativeLayout params.
        iconLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.toggleIcon.setLayoutParams(iconLayoutParams);
        // Starts checked, which matches the not-playing state before any play event arrives.
        this.toggleIcon.setChecked(true);
        // By default, the icon will receive touch events first, and pass them down to the parent layout if unhandled.
        // To ensure clicking the circle triggers a click event on this view, we set the icon clickable to false.
        this.toggleIcon.setClickable(false);
        this.circlePaint = new Paint();
        this.circlePaint.setStyle(Paint.Style.FILL);
        // Full screen uses black at alpha 0x99 (153 of 255). Otherwise the fill is white, and its
        // alpha is then replaced by 204, about 80% opaque.
        if (inFullScreen) {
            this.circlePaint.setColor(0x99000000);
        } else {
            this.circlePaint.setColor(0xFFFFFFFF);
            this.circlePaint.setAlpha(204);
        }
        x.a((View) this, 0);
        if (this.toggleIcon != null) {
            addView(this.toggleIcon);
        }
        setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        // The button itself is 72 dp square, for example 144 px at density 2.0; the circle in
        // onDraw fills the smaller side of that box after padding.
        final RelativeLayout.LayoutParams layoutParams =
            new RelativeLayout.LayoutParams(
                (int) (72.0 * screenDensity),
                (int) (72.0 * screenDensity));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(layoutParams);
    }

    /**
     * Both helpers are called from constructor arguments. This one logs and returns the timing
     * singleton; the next logs and starts measuring through DexBridge, and its returned flag
     * becomes sdkEnabled.
     */
    private static StartTimeStats logAndGetStats(final String message) {
        Logger.d(message);
        return StartTimeStats.getInstance();
    }

    private static boolean logAndStartMeasure(final String message, final String key) {
        Logger.d(message);
        return DexBridge.startMeasureIfSDKEnabled(key);
    }

    /**
     * Accessor used by the listeners to reach toggleIcon; when the SDK is disabled it returns a
     * generated placeholder instead of the real icon, so calls on it do not reach toggleIcon.
     */
    static m accessToggleIcon(final l view) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/i/c/l;->a(Lcom/facebook/ads/internal/view/i/c/l;)Lcom/facebook/ads/internal/view/i/c/m;");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            return (m) DexBridge.generateEmptyObject("Lcom/facebook/ads/internal/view/i/c/m;");
        }
        // The timing brackets only the plain field read in readToggleIcon, and stopMeasure uses
        // the same signature string as startMeasure.
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads",
                "Lcom/facebook/ads/internal/view/i/c/l;->a(Lcom/facebook/ads/internal/view/i/c/l;)Lcom/facebook/ads/internal/view/i/c/m;");
        m toggle = readToggleIcon(view);
        instance.stopMeasure("Lcom/facebook/ads/internal/view/i/c/l;->a(Lcom/facebook/ads/internal/view/i/c/l;)Lcom/facebook/ads/internal/view/i/c/m;");
        return toggle;
    }

    /**
     * The four accessVideoView* methods all return getVideoView(), each wrapped in its own log
     * and timing keyed by a distinct signature string.
     */
    static a_2 accessVideoViewToCheck(final l view) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/i/c/l;->b(Lcom/facebook/ads/internal/view/i/c/l;)Lcom/facebook/ads/internal/view/i/a;");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            return (a_2) DexBridge.generateEmptyObject("Lcom/facebook/ads/internal/view/i/a;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads",
                "Lcom/facebook/ads/internal/view/i/c/l;->b(Lcom/facebook/ads/internal/view/i/c/l;)Lcom/facebook/ads/internal/view/i/a;");
        a_2 videoView = readVideoViewToCheck(view);
        instance.stopMeasure("Lcom/facebook/ads/internal/view/i/c/l;->b(Lcom/facebook/ads/internal/view/i/c/l;)Lcom/facebook/ads/internal/view/i/a;");
        return videoView;
    }

    static a_2 accessVideoViewForState(final l view) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/i/c/l;->c(Lcom/facebook/ads/internal/view/i/c/l;)Lcom/facebook/ads/internal/view/i/a;");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            return (a_2) DexBridge.generateEmptyObject("Lcom/facebook/ads/internal/view/i/a;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads",
                "Lcom/facebook/ads/internal/view/i/c/l;->c(Lcom/facebook/ads/internal/view/i/c/l;)Lcom/facebook/ads/internal/view/i/a;");
        a_2 videoView = readVideoViewForState(view);
        instance.stopMeasure("Lcom/facebook/ads/internal/view/i/c/l;->c(Lcom/facebook/ads/internal/view/i/c/l;)Lcom/facebook/ads/internal/view/i/a;");
        return videoView;
    }

    static a_2 accessVideoViewToStart(final l view) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/i/c/l;->d(Lcom/facebook/ads/internal/view/i/c/l;)Lcom/facebook/ads/internal/view/i/a;");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            return (a_2) DexBridge.generateEmptyObject("Lcom/facebook/ads/internal/view/i/a;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads",
                "Lcom/facebook/ads/internal/view/i/c/l;->d(Lcom/facebook/ads/internal/view/i/c/l;)Lcom/facebook/ads/internal/view/i/a;");
        a_2 videoView = readVideoViewToStart(view);
        instance.stopMeasure("Lcom/facebook/ads/internal/view/i/c/l;->d(Lcom/facebook/ads/internal/view/i/c/l;)Lcom/facebook/ads/internal/view/i/a;");
        return videoView;
    }

    static a_2 accessVideoViewToPause(final l view) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/i/c/l;->e(Lcom/facebook/ads/internal/view/i/c/l;)Lcom/facebook/ads/internal/view/i/a;");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            return (a_2) DexBridge.generateEmptyObject("Lcom/facebook/ads/internal/view/i/a;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads",
                "Lcom/facebook/ads/internal/view/i/c/l;->e(Lcom/facebook/ads/internal/view/i/c/l;)Lcom/facebook/ads/internal/view/i/a;");
        a_2 videoView = readVideoViewToPause(view);
        instance.stopMeasure("Lcom/facebook/ads/internal/view/i/c/l;->e(Lcom/facebook/ads/internal/view/i/c/l;)Lcom/facebook/ads/internal/view/i/a;");
        return videoView;
    }

    /**
     * These unlogged, untimed reads are called by the access wrappers only after the SDK check
     * passes; the four video-view readers are identical.
     */
    static m readToggleIcon(final l view) {
        return view.toggleIcon;
    }

    static a_2 readVideoViewToCheck(final l view) {
        return view.getVideoView();
    }

    static a_2 readVideoViewForState(final l view) {
        return view.getVideoView();
    }

    static a_2 readVideoViewToStart(final l view) {
        return view.getVideoView();
    }

    static a_2 readVideoViewToPause(final l view) {
        return view.getVideoView();
    }

    @Override
    protected void a() {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/i/c/l;->a()V");
        // With the SDK disabled only the superclass attach runs, so no event listeners or click
        // handler are installed.
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            super.a();
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/internal/view/i/c/l;->a()V");
        safedk_l_a_4c9b2e786be3f3ee4f3709b071c439ba();
        instance.stopMeasure("Lcom/facebook/ads/internal/view/i/c/l;->a()V");
    }

    @Override
    protected void b() {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/i/c/l;->b()V");
        // This mirrors a(): on the disabled path only super.b() runs.
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            super.b();
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/internal/view/i/c/l;->b()V");
        safedk_l_b_fe7c1135319b7e8eb7caa0d1071e9f54();
        instance.stopMeasure("Lcom/facebook/ads/internal/view/i/c/l;->b()V");
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/i/c/l;->onDraw(Landroid/graphics/Canvas;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            super.onDraw(canvas);
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads",
                "Lcom/facebook/ads/internal/view/i/c/l;->onDraw(Landroid/graphics/Canvas;)V");
        safedk_l_onDraw_124fc5844999bb7f69bd404819c9a963(canvas);
        instance.stopMeasure("Lcom/facebook/ads/internal/view/i/c/l;->onDraw(Landroid/graphics/Canvas;)V");
    }

    @Override
    protected void onMeasure(final int measuredWidth, final int measuredHeight) {
        // A disabled view measures as 0 by 0 and takes no space; calling setMeasuredDimension
        // satisfies onMeasure's contract without calling super.
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(measuredWidth, measuredHeight);
    }

    protected void safedk_l_a_4c9b2e786be3f3ee4f3709b071c439ba() {
        // super.a() runs first, then the three listeners are registered if a video is attached.
        // Without a video the click handler is still set, but it returns early.
        super.a();
        if (getVideoView() != null) {
            getVideoView().getEventBus().a(this.stopListener, this.playListener, this.pauseListener);
        }
        // A click starts playback from the completed, idle, paused or prepared states and pauses
        // while playing; any other state is ignored. The video view is fetched again through a
        // separate accessor for each use.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (l.accessVideoViewToCheck(l.this) == null) {
                    return;
                }
                switch (l.accessVideoViewForState(l.this).getState()) {
                    case PLAYBACK_COMPLETED:
                    case IDLE:
                    case PAUSED:
                    case PREPARED:
                        l.accessVideoViewToStart(l.this).a(com.facebook.ads.internal.view.i.a.a.b);
                        break;
                    case PLAYING:
                        l.accessVideoViewToPause(l.this).a(true);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    protected void safedk_l_b_fe7c1135319b7e8eb7caa0d1071e9f54() {
        // Teardown reverses a(): the click handler and listeners are removed before super.b(), and
        // the listeners are named for removal in the reverse of their registration order.
        this.setOnClickListener(null);
        if (getVideoView() != null) {
            getVideoView().getEventBus().b(this.pauseListener, this.playListener, this.stopListener);
        }
        super.b();
    }

    protected void safedk_l_onDraw_124fc5844999bb7f69bd404819c9a963(final Canvas canvas) {
        // The radius is half the smaller content side, using integer division. For a 144 by 144 px
        // view with 10 px padding on every side, min(124, 124) / 2 = 62, and the circle is centred
        // at (10 + 62, 10 + 62) = (72, 72).
        final int radius = Math.min(this.getWidth() - this.getPaddingLeft() - this.getPaddingRight(),
                this.getHeight() - this.getPaddingTop() - this.getPaddingBottom()) / 2;
        // The circle is drawn before super.onDraw, so anything the superclass paints lands on top
        // of it.
        canvas.drawCircle(this.getPaddingLeft() + radius, this.getPaddingTop() + radius, radius, this.circlePaint);
        super.onDraw(canvas);
    }
}
