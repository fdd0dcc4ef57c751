/*
 * Draws a horizontal progress bar: a filled rectangle from the left edge whose width is the view
 * width times the fraction of the video played. a(videoView) stores the video and subscribes two
 * listeners: one recomputes the fraction from position and duration, and the other resets it to 0.
 * Both listeners call postInvalidate, and draw then paints the bar. b(videoView) unsubscribes and
 * clears the stored video. Each entry point logs, checks through DexBridge whether the SDK is
 * enabled and times the call; a disabled instance attaches nothing and measures to zero.
 */
package com.facebook.ads.internal.view.i.c;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.ads.internal.view.i.a_2;
import com.facebook.ads.internal.view.i.b.p;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class n extends View implements com.facebook.ads.internal.view.i.a.b {

  /**
   * Null before attach and after b(); both listeners skip their work while it is null.
   */
  @Nullable
  private a_2 videoView;
  /**
   * Played fraction read by draw, written by the listeners through accessSetProgress.
   */
  private float progress;
  private final p progressListener =
      new p() {

        @Override
        public void a(com.facebook.ads.internal.view.i.b.o event) {
          if (n.accessVideoView(n.this) != null) {
            final int duration = n.accessVideoView(n.this).getDuration();
            // duration > 0 guards the division. For example, 15000 ms played of 60000 ms gives
            // 0.25, while a zero or negative duration gives 0. The float cast on the position
            // makes this a float division instead of an integer one.
            if (duration > 0) {
              n.accessSetProgress(n.this, (float) n.accessVideoView(n.this).getCurrentPositionInMillis() / duration);
            } else {
              n.accessSetProgress(n.this, 0.0f);
            }
            // postInvalidate, unlike invalidate, may be called from any thread, so the redraw can
            // be requested from whichever thread delivers the event.
            n.this.postInvalidate();
          }
        }
      };

  private final com.facebook.ads.internal.view.i.b.d pauseListener =
      new com.facebook.ads.internal.view.i.b.d() {
        @Override
        public void a(com.facebook.ads.internal.view.i.b.c event) {
          if (n.accessVideoView(n.this) != null) {
            // This event empties the bar instead of keeping the last position.
            n.accessSetProgress(n.this, 0.0f);
            n.this.postInvalidate();
          }
        }
      };

  /**
   * The paint is styled and barRect is created only when the SDK is enabled; on a disabled
   * instance barRect stays null, and draw's enabled check keeps it unused.
   */
  private final Paint barPaint = new Paint();
  private Rect barRect;

  public n(Context context) {
    // Both helpers run as constructor arguments, so the log and the timer start come before
    // super(context); stopMeasure closes the timing afterwards.
    this(
        context,
        logAndGetStats("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/i/c/n;-><init>(Landroid/content/Context;)V"),
        logAndStartMeasure(
            "FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/i/c/n;-><init>(Landroid/content/Context;)V",
            "com.facebook.ads|Lcom/facebook/ads/internal/view/i/c/n;-><init>(Landroid/content/Context;)V"));
    StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/internal/view/i/c/n;-><init>(Landroid/content/Context;)V");
  }

  // The extra arguments only carry the SafeDK hooks, which must run before the superclass constructor.
  private n(Context context, StartTimeStats stats, boolean sdkEnabled) {
    super(context);
    if (!sdkEnabled) {
      return;
    }
    this.barPaint.setStyle(Paint.Style.FILL);
    this.barPaint.setColor(0xff6e99f8);
    this.barRect = new Rect();
  }

  private static StartTimeStats logAndGetStats(String message) {
    Logger.d(message);
    return StartTimeStats.getInstance();
  }

  private static boolean logAndStartMeasure(String message, String key) {
    Logger.d(message);
    return DexBridge.startMeasureIfSDKEnabled(key);
  }

  /**
   * Returns the value written, or 0 without writing anything when the SDK is disabled; the
   * listeners ignore the result.
   */
  static float accessSetProgress(n view, float progress) {
    Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/i/c/n;->a(Lcom/facebook/ads/internal/view/i/c/n;F)F");
    if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
      return 0.0f;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.ads",
        "Lcom/facebook/ads/internal/view/i/c/n;->a(Lcom/facebook/ads/internal/view/i/c/n;F)F");
    float result = writeProgress(view, progress);
    instance.stopMeasure("Lcom/facebook/ads/internal/view/i/c/n;->a(Lcom/facebook/ads/internal/view/i/c/n;F)F");
    return result;
  }

  static a_2 accessVideoView(n view) {
    Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/i/c/n;->a(Lcom/facebook/ads/internal/view/i/c/n;)Lcom/facebook/ads/internal/view/i/a;");
    if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
      return (a_2) DexBridge.generateEmptyObject("Lcom/facebook/ads/internal/view/i/a;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.ads",
        "Lcom/facebook/ads/internal/view/i/c/n;->a(Lcom/facebook/ads/internal/view/i/c/n;)Lcom/facebook/ads/internal/view/i/a;");
    a_2 videoView = readVideoView(view);
    instance.stopMeasure("Lcom/facebook/ads/internal/view/i/c/n;->a(Lcom/facebook/ads/internal/view/i/c/n;)Lcom/facebook/ads/internal/view/i/a;");
    return videoView;
  }

  static float writeProgress(n view, float progress) {
    view.progress = progress;
    return progress;
  }

  static a_2 readVideoView(n view) {
    return view.videoView;
  }

  /**
   * Attach entry point; does nothing when the SDK is disabled, so videoView stays null and no
   * events arrive.
   */
  @Override
  public void a(a_2 videoView) {
    Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/i/c/n;->a(Lcom/facebook/ads/internal/view/i/a;)V");
    if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
      return;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.ads",
        "Lcom/facebook/ads/internal/view/i/c/n;->a(Lcom/facebook/ads/internal/view/i/a;)V");
    safedk_n_a_8c47766e9001a0aab620ba9481f947cb(videoView);
    instance.stopMeasure("Lcom/facebook/ads/internal/view/i/c/n;->a(Lcom/facebook/ads/internal/view/i/a;)V");
  }

  @Override
  public void b(a_2 videoView) {
    Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/i/c/n;->b(Lcom/facebook/ads/internal/view/i/a;)V");
    if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
      return;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.ads",
        "Lcom/facebook/ads/internal/view/i/c/n;->b(Lcom/facebook/ads/internal/view/i/a;)V");
    safedk_n_b_9e62b9e02652ff467553ac6edc51faca(videoView);
    instance.stopMeasure("Lcom/facebook/ads/internal/view/i/c/n;->b(Lcom/facebook/ads/internal/view/i/a;)V");
  }

  @Override
  public void draw(Canvas canvas) {
    Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/view/i/c/n;->draw(Landroid/graphics/Canvas;)V");
    if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
      super.draw(canvas);
      return;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.ads",
        "Lcom/facebook/ads/internal/view/i/c/n;->draw(Landroid/graphics/Canvas;)V");
    safedk_n_draw_22e6936aee6c3311697e9fce24571f95(canvas);
    instance.stopMeasure("Lcom/facebook/ads/internal/view/i/c/n;->draw(Landroid/graphics/Canvas;)V");
  }

  @Override
  protected void onMeasure(int measuredWidth, int measuredHeight) {
    if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
      setMeasuredDimension(0, 0);
      return;
    }
    super.onMeasure(measuredWidth, measuredHeight);
  }

  /**
   * The video must be non-null; videoView is set before subscribing so the first event already
   * sees it.
   */
  public void safedk_n_a_8c47766e9001a0aab620ba9481f947cb(a_2 videoView) {
    this.videoView = videoView;
    videoView.getEventBus().a(this.progressListener, this.pauseListener);
  }

  /**
   * Unsubscribes before clearing videoView, the reverse of attach order.
   */
  public void safedk_n_b_9e62b9e02652ff467553ac6edc51faca(a_2 videoView) {
    videoView.getEventBus().b(this.pauseListener, this.progressListener);
    this.videoView = null;
  }

  public void safedk_n_draw_22e6936aee6c3311697e9fce24571f95(Canvas canvas) {
    // barRect is reused on every draw. Its width is the view width times progress, truncated; for
    // example, 400 px at 0.25 gives a rect from 0 to 100 at full height.
    this.barRect.set(0, 0, (int) (this.getWidth() * this.progress), this.getHeight());
    canvas.drawRect(this.barRect, this.barPaint);
    // The bar is painted before super.draw, so the View's own drawing happens after it.
    super.draw(canvas);
  }
}
