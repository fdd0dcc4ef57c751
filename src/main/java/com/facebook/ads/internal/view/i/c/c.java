/*
 * Displays the time left in the attached video as a zero-padded minutes:seconds string. A listener
 * for event type o is subscribed on the video view's event bus in a() and removed in b(). On each
 * such event it reads the duration and current position from the video view and writes the
 * formatted difference into a TextView child. The constructor creates that TextView and stores the
 * format only while DexBridge reports the SDK as enabled, and the lifecycle hooks and the color
 * setter repeat that check before doing real work.
 */
package com.facebook.ads.internal.view.i.c;

import android.content.Context;
import android.widget.TextView;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Shows the remaining play time of the video as mm:ss, optionally inside a format text.
 */
public class c extends com.facebook.ads.internal.view.i.a.c {
    /**
     * Typed listener: a() returns the event class that the bus routes on, and a(event) refreshes
     * the text. The remaining time is duration minus current position; for example, 30000 - 12500
     * = 17500 ms is shown as 00:17.
     */
    private com.facebook.ads.internal.o.f<com.facebook.ads.internal.view.i.b.o> countdownListener = new com.facebook.ads.internal.o.f<com.facebook.ads.internal.view.i.b.o>() {
        @Override
        public Class<com.facebook.ads.internal.view.i.b.o> a() {
            return com.facebook.ads.internal.view.i.b.o.class;
        }

        @Override
        public void a(com.facebook.ads.internal.view.i.b.o event) {
            // Events that arrive with no video view attached are ignored, leaving the previous
            // text in place.
            if(getVideoView() == null) {
                return;
            }

            countdownText.setText(formatCountdown(getVideoView().getDuration() - getVideoView().getCurrentPositionInMillis()));
        }
    };
    /**
     * Child view showing the countdown; it is created only when the SDK was enabled at
     * construction.
     */
    private TextView countdownText;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            setMeasuredDimension(0, 0);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private String countdownFormat;

    public c(Context context, String format) {
        super(context);
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/i/c/c;-><init>(Landroid/content/Context;Ljava/lang/String;)V");
        StartTimeStats instance = StartTimeStats.getInstance();
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/i/c/c;-><init>(Landroid/content/Context;Ljava/lang/String;)V");
        // The text view is only set up while the SDK is enabled
        if (DexBridge.startMeasureIfSDKEnabled("com.facebook.ads|Lcom/facebook/ads/internal/view/i/c/c;-><init>(Landroid/content/Context;Ljava/lang/String;)V")) {
            countdownText = new TextView(context);
            countdownFormat = format;
            if (countdownText != null) {
                addView(countdownText);
            }
        }
        instance.stopMeasure("Lcom/facebook/ads/internal/view/i/c/c;-><init>(Landroid/content/Context;Ljava/lang/String;)V");
    }

    @Override
    protected void a() {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/i/c/c;->a()V");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            super.a();
        } else {
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/internal/view/i/c/c;->a()V");
        registerListenersImpl();
        instance.stopMeasure("Lcom/facebook/ads/internal/view/i/c/c;->a()V");
    }
    }

    /**
     * Superclass setup runs first, and subscribing needs a video view; without one the text is
     * never updated.
     */
    protected void registerListenersImpl() {
        super.a();
        if (getVideoView() != null) {
            getVideoView().getEventBus().a(countdownListener);
        }
    }

    @Override
    protected void b() {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/i/c/c;->b()V");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            super.b();
        } else {
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/internal/view/i/c/c;->b()V");
        unregisterListenersImpl();
        instance.stopMeasure("Lcom/facebook/ads/internal/view/i/c/c;->b()V");
    }
    }

    /**
     * Removes the listener before superclass teardown, the reverse of the registration order.
     */
    protected void unregisterListenersImpl() {
        if (getVideoView() != null) {
            getVideoView().getEventBus().b(countdownListener);
        }
        super.b();
    }

    public void setCountdownTextColor(final int color) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/i/c/c;->setCountdownTextColor(I)V");
        // Ignored while the SDK is disabled, in which case the constructor did not create the text
        // view.
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/internal/view/i/c/c;->setCountdownTextColor(I)V");
        setCountdownTextColorImpl(color);
        instance.stopMeasure("Lcom/facebook/ads/internal/view/i/c/c;->setCountdownTextColor(I)V");
    }

    /**
     * Applies the color directly, without the SDK check done by setCountdownTextColor.
     */
    public void setCountdownTextColorImpl(final int color) {
        this.countdownText.setTextColor(color);
    }

    private String formatCountdown(long milliseconds) {
        // Zero or negative remainders, such as a position past the reported duration, show 00:00.
        if(milliseconds <= 0) {
            return "00:00";
        }

        // Minutes are not capped at 59, so 3,725,000 ms gives 62 minutes. The seconds come from
        // the remainder within the current minute, here 5,000 ms, so the result is 62:05.
        long minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds % (1000 * 60));

        // Locale.US keeps ASCII digits whatever the device locale. With a non-empty format, every
        // occurrence of {{REMAINING_TIME}} is replaced, so "Ends in {{REMAINING_TIME}}" becomes
        // "Ends in 00:17".
        return this.countdownFormat.isEmpty()
                ? String.format(Locale.US,"%02d:%02d", minutes, seconds)
                : this.countdownFormat.replace("{{REMAINING_TIME}}", String.format(Locale.US,"%02d:%02d", minutes, seconds));
    }
}
