/*
 * Ties the system audio focus to playback of the attached video view. When the SDK is enabled, a()
 * subscribes three listeners on the video view's event bus. The play listener requests
 * music-stream focus using a change listener held weakly in audioFocusListenerRef. The pause and
 * stop listeners, and detaching from the window, abandon focus with that same listener. Losing
 * focus posts to the main looper and calls a(false) on the video view. Each lifecycle hook first
 * checks DexBridge.isSDKEnabled and otherwise falls back to the plain superclass behaviour, with
 * StartTimeStats timing recorded around the real work.
 */
package com.facebook.ads.internal.view.i.c;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.lang.ref.WeakReference;

/**
 * Requests audio focus when the video plays and gives it up again on pause, stop and detach.
 */
public class b extends com.facebook.ads.internal.view.i.a.c {
    /**
     * Weakly held focus listener shared by the request and every abandon call, since
     * abandonAudioFocus releases focus for the listener object it is given. It is null until the
     * first play event, and abandon calls pass null while it is unset or cleared.
     */
    private WeakReference<AudioManager.OnAudioFocusChangeListener> audioFocusListenerRef = null;
    /**
     * Gives focus back when playback pauses; the manager is looked up from the application context
     * on every call rather than cached.
     */
    private com.facebook.ads.internal.view.i.b.d pauseListener = new com.facebook.ads.internal.view.i.b.d() {
        @Override
        public void a(com.facebook.ads.internal.view.i.b.c pauseEvent) {
            ((AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE))
                    .abandonAudioFocus(audioFocusListenerRef == null ? null : audioFocusListenerRef.get());
        }
    };

    /**
     * Performs the same focus release as the pause listener, run when playback stops.
     */
    private com.facebook.ads.internal.view.i.b.j stopListener = new com.facebook.ads.internal.view.i.b.j() {
        @Override
        public void a(com.facebook.ads.internal.view.i.b.i stopEvent) {
            ((AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE))
                    .abandonAudioFocus(audioFocusListenerRef == null ? null : audioFocusListenerRef.get());
        }
    };

    private com.facebook.ads.internal.view.i.b.l playListener = new com.facebook.ads.internal.view.i.b.l() {
        @Override
        public void a(com.facebook.ads.internal.view.i.b.k playEvent) {

            // A new change listener is built only when none exists or the weak reference has been
            // cleared, so repeated play events reuse one listener and later abandon calls pass
            // that same object.
            if (audioFocusListenerRef == null || audioFocusListenerRef.get() == null) {
                audioFocusListenerRef = new WeakReference<>(new AudioManager.OnAudioFocusChangeListener() {
                    @Override
                    public void onAudioFocusChange(final int focusChange) {
                        // The view check and the call into the video view run on the main looper,
                        // whatever thread delivered the focus callback.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Pause the video once focus is lost (any non-positive change)
                                if (getVideoView() == null || focusChange > 0) {
                                    // Gains such as AUDIOFOCUS_GAIN (1) leave playback alone, as
                                    // does a missing video view; losses (-1, -2, -3) fall through
                                    // to a(false).
                                    return;
                                }
                                getVideoView().a(false);
                            }
                        });
                    }
                });
            }
            ((AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE))
                    .requestAudioFocus(
                            audioFocusListenerRef.get(),
                            AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN);
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // While the SDK is disabled the view reports a 0 by 0 size and takes no layout space;
        // otherwise normal measuring applies.
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            setMeasuredDimension(0, 0);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * The constructor only logs and records a start-time measurement; the three listeners are
     * already built by the field initialisers before this body runs.
     */
    public b(Context context) {
        super(context);
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/i/c/b;-><init>(Landroid/content/Context;)V");
        StartTimeStats instance = StartTimeStats.getInstance();
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/i/c/b;-><init>(Landroid/content/Context;)V");
        DexBridge.startMeasureIfSDKEnabled("com.facebook.ads|Lcom/facebook/ads/internal/view/i/c/b;-><init>(Landroid/content/Context;)V");
        instance.stopMeasure("Lcom/facebook/ads/internal/view/i/c/b;-><init>(Landroid/content/Context;)V");
    }

    @Override
    protected void a() {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/i/c/b;->a()V");
        // With the SDK disabled only the superclass hook runs and no listener is subscribed, so
        // play events never request focus.
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            super.a();
        } else {
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/internal/view/i/c/b;->a()V");
        registerListenersImpl();
        instance.stopMeasure("Lcom/facebook/ads/internal/view/i/c/b;->a()V");
    }
    }

    /**
     * Superclass setup runs before subscribing; with no video view attached nothing is subscribed
     * and focus is never requested.
     */
    protected void registerListenersImpl() {
        super.a();
        if (getVideoView() != null) {
            getVideoView().getEventBus().a(playListener, pauseListener, stopListener);
        }
    }

    @Override
    protected void b() {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/i/c/b;->b()V");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            super.b();
        } else {
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/internal/view/i/c/b;->b()V");
        unregisterListenersImpl();
        instance.stopMeasure("Lcom/facebook/ads/internal/view/i/c/b;->b()V");
    }
    }

    /**
     * Unsubscribes in the reverse order of registration and only then runs superclass teardown;
     * the bus is skipped when no video view is attached.
     */
    protected void unregisterListenersImpl() {
        if (getVideoView() != null) {
            getVideoView().getEventBus().b(stopListener, pauseListener, playListener);
        }
        super.b();
    }

    @Override
    protected void onDetachedFromWindow() {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/i/c/b;->onDetachedFromWindow()V");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            super.onDetachedFromWindow();
        } else {
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/internal/view/i/c/b;->onDetachedFromWindow()V");
        onDetachedFromWindowImpl();
        instance.stopMeasure("Lcom/facebook/ads/internal/view/i/c/b;->onDetachedFromWindow()V");
    }
    }

    /**
     * Releases focus on detach even when no pause or stop event arrived, so a view removed
     * mid-playback does not keep holding focus.
     */
    protected void onDetachedFromWindowImpl() {
        ((AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE))
                .abandonAudioFocus(audioFocusListenerRef == null ? null : audioFocusListenerRef.get());
        super.onDetachedFromWindow();
    }
}
