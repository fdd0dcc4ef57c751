/*
 * Shows one campaign's video inside a list or full-screen host: it inflates overlay views for the
 * play button, seek bar, time labels, sound icon and an end picture, and plays into a SurfaceView
 * through a VideoFeedsPlayer. Most public and callback methods are thin wrappers. Each one logs,
 * returns early when DexBridge.isSDKEnabled is false, and otherwise times its ...Impl twin with
 * StartTimeStats, so the real behaviour lives in the Impl methods. The constructor builds the
 * views and the player, initVFPData must succeed before playVideo does anything, and setFullScreen
 * adds tap handlers and makes later plays start with sound. The view registers itself as the
 * player's PlayerListener and switches between the play area and the end layout as callbacks
 * arrive. Surface callbacks and onResume share the isFirstCreateHolder, isSurfaceHolderDestoryed
 * and isPlayCompleted flags to decide when to pause or resume.
 */
package com.mobvista.msdk.videofeeds.vfplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobvista.msdk.base.common.image.ImageLoader;
import com.mobvista.msdk.base.common.image.ImageLoaderListener;
import com.mobvista.msdk.base.entity.CampaignEx;
import com.mobvista.msdk.base.utils.LogUtil;
import com.mobvista.msdk.base.utils.ResourceUtil;
import com.mobvista.msdk.playercommon.PlayerListener;
import com.mobvista.msdk.playercommon.VideoFeedsPlayer;
import com.mobvista.msdk.videocommon.view.MyImageView;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频列表播放器
 */
public class VideoFeedsPlayerView extends LinearLayout implements PlayerListener {

    public static final String TAG = "VideoFeedsPlayerView";

    /**
     * Delay in milliseconds between showing the progress bar in full screen and hiding it again.
     * scheduleHideTimer passes it to Timer.schedule, so the bar disappears 3 seconds after a tap
     * unless another tap cancels the timer first.
     */
    public static final long INTERVAL_TIME_GONE_DUR_VIEW = 3000;

    private RelativeLayout playRoot;
    private ImageView playIcon;
    private LinearLayout surfaceContainer;
    private LinearLayout loadingContainer;
    /**
     * Holds the current-position text, the seek bar and the total duration. Full-screen taps
     * toggle it, and the main-thread handler hides it when the hide timer fires.
     */
    private LinearLayout proDurLayout;
    private ProgressBar seekBar;

    private TextView allDurText;
    /**
     * Separate bar whose visibility is changed only by showTrackProgressImpl and
     * hideTrackProgressImpl, independent of the progress callbacks.
     */
    private ProgressBar trackProgress;

    /**
     * Shown in place of playRoot when playback completes, fails or the surface is destroyed.
     * playEndPic inside it receives the image loaded in initVFPDataImpl.
     */
    private RelativeLayout playEndLayout;
    private MyImageView playEndPic;

    private TextView curPosText;

    /**
     * Stored by initVFPDataImpl and handed to player.play by playVideoImpl.
     */
    private String playUrl; // 视频地址
    private CampaignEx campaign; // 广告系列
    private SurfaceHolder surfaceHolder; // SurfaceView的holder

    /**
     * Created once in setupImpl with this view as its listener. It stays null if setup is skipped
     * or throws first, which is why most Impl methods check it before use.
     */
    private VideoFeedsPlayer player; // 播放器核心
    /**
     * Bound to the main looper, so a hide request raised on the Timer's background thread changes
     * view visibility on the UI thread.
     */
    private Handler handler;
    /**
     * Replaced by a fresh Timer on each schedule, because a cancelled java.util.Timer cannot
     * accept new tasks. stopTimerImpl cancels it but leaves the reference in place.
     */
    private Timer hideTimer; // 用于隐藏进度条延时的Timer

    /**
     * Set only after initVFPDataImpl passes its checks and hands the video to the player.
     * playVideoImpl refuses to play while it is false.
     */
    private boolean isInited = false; // 是否数据初始化正常
    private boolean isPrepared = true;
    private boolean isSurfaceReady = false;
    private boolean isFullScreen = false; // 是否为全屏模式

    /**
     * True until the first surfaceCreated call. onResumeImpl will not restart before any surface
     * has existed, and surfaceCreated uses the flag to tell a re-creation from the first creation.
     */
    private boolean isFirstCreateHolder = true; // SurfaceVie创建的时候走的第一次回调
    /**
     * Raised in surfaceDestroyed and cleared at the end of surfaceChanged. While it is raised,
     * onResumeImpl does not start the player, and the next surfaceChanged restarts playback unless
     * the video had completed.
     */
    private boolean isSurfaceHolderDestoryed = false;
    /**
     * Set by onPlayCompletedImpl and cleared when the play icon is tapped, so a surface that
     * returns after the video finished does not restart it automatically.
     */
    private boolean isPlayCompleted = false;
    private ImageView soundIcon;

    public VideoFeedsPlayerView(Context context) {
        // Java requires this(...) to be the first statement, so logging inside its argument is the
        // only way to log before the private constructor runs. The returned StartTimeStats merely
        // selects the private overload, and timing stops once that constructor returns.
        this(context, logExecution("Mobvista|SafeDK: Execution> Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;-><init>(Landroid/content/Context;)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;-><init>(Landroid/content/Context;)V");
    }

    public VideoFeedsPlayerView(Context context, AttributeSet attrs) {
        // Same pattern as the one-argument constructor, with the attributes passed on to the
        // LinearLayout super call.
        this(context, attrs, logExecution("Mobvista|SafeDK: Execution> Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
    }

    private VideoFeedsPlayerView(Context context, StartTimeStats stats) {
        super(context);
        Logger.d("Mobvista|SafeDK: Execution> Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;-><init>(Landroid/content/Context;)V");
        // When measurement is not enabled the constructor stops here, so setup never runs and the
        // child views and player stay null.
        if (!DexBridge.startMeasureIfSDKEnabled("com.mobvista|Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;-><init>(Landroid/content/Context;)V")) {
            return;
        }

        setup();
    }

    private VideoFeedsPlayerView(Context context, AttributeSet attrs, StartTimeStats stats) {
        super(context, attrs);
        Logger.d("Mobvista|SafeDK: Execution> Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
        if (!DexBridge.startMeasureIfSDKEnabled("com.mobvista|Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V")) {
            return;
        }

        setup();
    }

    /**
     * 记录构造调用, 返回用于计时的统计对象
     */
    private static StartTimeStats logExecution(String message) {
        // Logs the message and returns the shared StartTimeStats instance so the call can sit
        // inside a constructor argument.
        Logger.d(message);
        return StartTimeStats.getInstance();
    }

    /**
     * 设置
     */
    private void setup() {
        // Logs, skips setup when the SDK is disabled, and otherwise times setupImpl between
        // startMeasure and stopMeasure under one key string.
        Logger.d("Mobvista|SafeDK: Execution> Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->a()V");
        if (!DexBridge.isSDKEnabled("com.mobvista")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mobvista", "Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->a()V");
        setupImpl();
        instance.stopMeasure("Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->a()V");
    }

    private void setupImpl() {
        try {
            // Created before the views are looked up. handleMessage ignores the message contents
            // and simply hides proDurLayout if it exists.
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // 延时到达后隐藏进度条
                    if (proDurLayout != null) {
                        proDurLayout.setVisibility(GONE);
                    }
                }
            };

            // Any exception while inflating or looking up these views is caught at the bottom and
            // printed, so later fields, including the player, can remain null.
            int layoutResId = ResourceUtil.getResId(getContext(), "mobvista_feeds_player_view", "layout");
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflated without a parent and attached below with explicit MATCH_PARENT sizes, so
            // the layout root's own layout parameters are not applied.
            View root = inflater.inflate(layoutResId, null);
            if (root != null) {
                playRoot = (RelativeLayout) root.findViewById(ResourceUtil.getResId(getContext(), "mobvista_feeds_rl_playroot",
                        "id"));
                surfaceContainer = (LinearLayout) root.findViewById(ResourceUtil.getResId(getContext(), "mobvista_feeds_ll_sur_container",
                        "id"));
                loadingContainer = (LinearLayout) root.findViewById(ResourceUtil.getResId(getContext(), "mobvista_feeds_ll_loading",
                        "id"));
                proDurLayout = (LinearLayout) root.findViewById(ResourceUtil.getResId(getContext(), "mobvista_feeds_ll_pro_dur", "id"));
                curPosText = (TextView) root.findViewById(ResourceUtil.getResId(getContext(), "mobvista_feeds_tv_cur_pos", "id"));
                seekBar = (ProgressBar) root.findViewById(ResourceUtil.getResId(getContext(), "mobvista_feeds_progress", "id"));
                allDurText = (TextView) root.findViewById(ResourceUtil.getResId(getContext(), "mobvista_feeds_tv_alldur", "id"));
                soundIcon = (ImageView) root.findViewById(ResourceUtil.getResId(getContext(), "mobvista_feeds_iv_sound", "id"));
                trackProgress = (ProgressBar) root.findViewById(ResourceUtil.getResId(getContext(), "mobvista_feeds_probar", "id"));

                playEndLayout = (RelativeLayout) root.findViewById(ResourceUtil.getResId(getContext(), "mobvista_feeds_rl_playend", "id"));
                playEndPic = (MyImageView) root.findViewById(ResourceUtil.getResId(getContext(), "mobvista_feeds_iv_playend_pic", "id"));

                playIcon = (ImageView) root.findViewById(ResourceUtil.getResId(getContext(), "mobvista_feeds_iv_play", "id"));
                // The listener first clears the completed flag and shows the play area, so a
                // finished or failed video leaves the end layout before the toggle picks pause or
                // start.
                playIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isPlayCompleted = false;
                        showPlayRoot();
                        if (isPlaying())
                            pause();
                        else
                            start();
                    }
                });

                // The surface goes into surfaceContainer before the root is attached to this
                // layout. Its callbacks then feed the player its surface holder.
                addSurfaceView();

                if (root != null)
                    addView(root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }

            // Because the player is created after the views, an exception above leaves it null.
            // Once created, it reports back through this view's PlayerListener methods.
            player = new VideoFeedsPlayer();
            player.setListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Timed wrapper. Calling it again after removeSurface puts a fresh SurfaceView and callback
     * into the container.
     */
    public void addSurfaceView() {
        Logger.d("Mobvista|SafeDK: Execution> Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->addSurfaceView()V");
        if (!DexBridge.isSDKEnabled("com.mobvista")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mobvista",
                "Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->addSurfaceView()V");
        addSurfaceViewImpl();
        instance.stopMeasure("Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->addSurfaceView()V");
    }

    public void addSurfaceViewImpl() {
        try {
            LogUtil.debug(TAG, "addSurfaceView");
            // 创建surfaceview
            SurfaceView surface = new SurfaceView(getContext());
            // The holder is stored at once, and surfaceCreated later hands the live holder to the
            // player.
            surfaceHolder = surface.getHolder();
            // The push-buffers type only matters on old Android releases; newer ones set the type
            // automatically and ignore this call.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // 保持屏幕常亮
            surfaceHolder.setKeepScreenOn(true);
            // A new SurfaceCallback per SurfaceView, so each added surface reports its lifecycle
            // into the shared flags.
            surfaceHolder.addCallback(new SurfaceCallback());

            // Relies on setup having filled surfaceContainer. If it is null, the exception is
            // printed and no surface is added.
            surfaceContainer.addView(surface);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * surfaceview 监听
     */
    private final class SurfaceCallback implements SurfaceHolder.Callback {
        /**
         * Passes the created holder to the player. In full screen only, it restarts playback when
         * this is a re-creation after a destroy and the play area is visible.
         */
        @Override
        public final void surfaceCreated(SurfaceHolder holder) {
            try {

                LogUtil.debug(TAG, "surfaceCreated");
                // 设置SurfaceHolder
                if (player != null) {
                    if (holder != null) {

                        // Keeps the field in step with the holder that was actually created, which
                        // the player renders into.
                        surfaceHolder = holder;
                        player.setSurfaceHolder(holder);
                    }
                }

                // Example: in full screen the surface is destroyed and later recreated.
                // isFirstCreateHolder is false and isSurfaceHolderDestoryed is true, so start runs
                // if playRoot is visible. In list mode isFullScreen is false and this branch never
                // runs.
                if (isFullScreen && !isFirstCreateHolder && isSurfaceHolderDestoryed) {
                    if (playRoot.getVisibility() == VISIBLE)
                        start();
                }

                // Cleared after the check above, so the very first creation is never treated as a
                // resume.
                isFirstCreateHolder = false;

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Runs when the surface goes away, for example when the view is detached or removeSurface
         * empties the container.
         */
        @Override
        public final void surfaceDestroyed(SurfaceHolder holder) {
            try {
                LogUtil.debug(TAG, "surfaceDestroyed ");
                // Raised before pausing, so onResumeImpl stays idle until surfaceChanged clears
                // the flag.
                isSurfaceHolderDestoryed = true;

                // Pauses the player directly, without the timed pause() wrapper.
                player.pause();

                // Switches to the end layout, which hides playRoot. The visibility checks in
                // surfaceCreated and onResumeImpl then see playRoot as not visible until
                // showPlayRoot runs again.
                showPlayEndView();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Fires after creation and on size changes. A surface that returns after a destroy resumes
         * playback here, unless the video had completed.
         */
        @Override
        public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            try {
                LogUtil.debug(TAG, "surfaceChanged");
                // Example: the video is at 00:20 when the surface is destroyed (flag raised), then
                // created and changed again. The flag is set and the video is not completed, so
                // start resumes it. After completion, isPlayCompleted blocks this restart.
                if (isSurfaceHolderDestoryed && !isPlayCompleted)
                    start();

                // Cleared on every change, so only the first change after a destroy can trigger
                // the restart.
                isSurfaceHolderDestoryed = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Timed wrapper; pair it with addSurfaceView to give the player a new surface.
     */
    public void removeSurface() {
        Logger.d("Mobvista|SafeDK: Execution> Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->removeSurface()V");
        if (!DexBridge.isSDKEnabled("com.mobvista")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mobvista",
                "Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->removeSurface()V");
        removeSurfaceImpl();
        instance.stopMeasure("Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->removeSurface()V");
    }

    public void removeSurfaceImpl() {
        try {
            LogUtil.debug(TAG, "removeSurface");
            // Removes every child, including any SurfaceView added earlier. Detaching a
            // SurfaceView destroys its surface, which runs that surface's surfaceDestroyed,
            // pausing playback and showing the end layout.
            surfaceContainer.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFullScreen() {
        Logger.d("Mobvista|SafeDK: Execution> Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->setFullScreen()V");
        if (!DexBridge.isSDKEnabled("com.mobvista")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mobvista",
                "Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->setFullScreen()V");
        setFullScreenImpl();
        instance.stopMeasure("Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->setFullScreen()V");
    }

    public void setFullScreenImpl() {
        // Nothing here resets the flag. It makes playVideoImpl open the sound and lets
        // surfaceCreated restart playback, and it needs setup to have run because playRoot and
        // soundIcon are used directly.
        isFullScreen = true;

        // Taps on the video area toggle the progress bar. Hiding it cancels the pending timer;
        // showing it starts a new 3-second hide countdown.
        playRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击显示进度条, 延时后自动隐藏
                if (proDurLayout.getVisibility() == VISIBLE) {
                    // Cancels the pending hide, so no timer task is left running after the bar was
                    // hidden by hand.
                    stopTimer();
                    proDurLayout.setVisibility(GONE);
                } else {
                    proDurLayout.setVisibility(VISIBLE);
                    // scheduleHideTimer cancels the previous timer first, so repeated taps restart
                    // the countdown instead of stacking timers.
                    scheduleHideTimer(VideoFeedsPlayerView.this);
                }
            }
        });

        // The icon's tag records the muted state, and a null or false tag counts as sound on.
        // Example: the first tap sees a null tag, stores true and calls closeSound; the second tap
        // sees true, stores false and calls openSound.
        soundIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                boolean isVoiceOff = tag instanceof Boolean && (Boolean) tag;
                if (isVoiceOff) {
                    v.setTag(false);
                    openSound();
                } else {
                    v.setTag(true);
                    closeSound();
                }
            }
        });
    }

    private void stopTimer() {
        Logger.d("Mobvista|SafeDK: Execution> Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->b()V");
        if (!DexBridge.isSDKEnabled("com.mobvista")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mobvista", "Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->b()V");
        stopTimerImpl();
        instance.stopMeasure("Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->b()V");
    }

    private void stopTimerImpl() {
        try {
            // Works when no timer exists yet; cancelling an already cancelled Timer has no further
            // effect.
            if (hideTimer != null) {
                hideTimer.cancel();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns false without doing anything when the SDK is disabled; otherwise it returns
     * initVFPDataImpl's result.
     */
    public boolean initVFPData(String url, CampaignEx cam, PlayerListener listener, String imageUrl) {
        Logger.d("Mobvista|SafeDK: Execution> Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->initVFPData(Ljava/lang/String;Lcom/mobvista/msdk/base/entity/CampaignEx;Lcom/mobvista/msdk/playercommon/c;Ljava/lang/String;)Z");
        if (!DexBridge.isSDKEnabled("com.mobvista")) {
            return false;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mobvista",
                "Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->initVFPData(Ljava/lang/String;Lcom/mobvista/msdk/base/entity/CampaignEx;Lcom/mobvista/msdk/playercommon/c;Ljava/lang/String;)Z");
        boolean result = initVFPDataImpl(url, cam, listener, imageUrl);
        instance.stopMeasure("Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->initVFPData(Ljava/lang/String;Lcom/mobvista/msdk/base/entity/CampaignEx;Lcom/mobvista/msdk/playercommon/c;Ljava/lang/String;)Z");
        return result;
    }

    /**
     * 为VideoFeedsPlayerView初始化需要的数据
     */
    public boolean initVFPDataImpl(String url, CampaignEx cam, PlayerListener listener, final String imageUrl) {
        // Both inputs are required. An empty url or a null campaign returns false and leaves
        // isInited as it was, so playVideo stays a no-op unless an earlier init succeeded.
        if (TextUtils.isEmpty(url)) {
            LogUtil.debug(TAG, "playUrl==null");
            return false;
        }

        if (cam == null) {
            LogUtil.debug(TAG, "campaign==null");
            return false;
        }

        playUrl = url;
        campaign = cam;
        try {
            if (campaign != null) {
                // An explicit imageUrl takes priority. A null or empty one falls back to the
                // campaign's own image URL, and if both are empty nothing is loaded.
                String iUrl = TextUtils.isEmpty(imageUrl) ? campaign.getImageUrl() : imageUrl;
                if (!TextUtils.isEmpty(iUrl) && getContext() != null) {
                    // The image loads asynchronously. Only a successful non-null bitmap is shown,
                    // failures leave the end picture unchanged, and any exception here is caught
                    // so init still reaches the player.
                    ImageLoader.getInstance(getContext()).load(iUrl,
                            new ImageLoaderListener() {
                                @Override
                                public void onSuccessLoad(Bitmap bitmap, String loadedUrl) {
                                    if (playEndPic != null && bitmap != null) {
                                        playEndPic.setImageBitmap(bitmap);
                                    }
                                }

                                @Override
                                public void onFailedLoad(String message, String loadedUrl) {
                                }
                            });
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // The player receives the campaign's encoded video URL, the loading container and the
        // caller's listener. That listener is separate from this view, which registered itself
        // through setListener during setup.
        player.init(cam.getVideoUrlEncode(), loadingContainer, listener);

        // Reached only after player.init returns without throwing.
        isInited = true;
        return true;
    }

    public void playVideo(int position) {
        Logger.d("Mobvista|SafeDK: Execution> Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->playVideo(I)V");
        if (!DexBridge.isSDKEnabled("com.mobvista")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mobvista",
                "Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->playVideo(I)V");
        playVideoImpl(position);
        instance.stopMeasure("Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->playVideo(I)V");
    }

    /**
     * 开始播放视频
     */
    public void playVideoImpl(int positon) {
        // Both guards just log and return, so calling playVideo before a successful initVFPData
        // has no effect.
        if (player == null) {
            LogUtil.debug(TAG, "player init error 播放失败");
            return;
        }

        if (!isInited) {
            LogUtil.debug(TAG, "vfp init failed 播放失败");
            return;
        }

        // Sound follows the mode at the moment play is called: full screen plays with sound, list
        // mode plays muted. The sound icon's tag is not updated here.
        if (isFullScreen)
            player.openSound();
        else
            player.closeSound();

        // Uses the URL stored by initVFPDataImpl and passes the position through unchanged.
        player.play(playUrl, positon);
    }

    public void pause() {
        Logger.d("Mobvista|SafeDK: Execution> Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->pause()V");
        if (!DexBridge.isSDKEnabled("com.mobvista")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mobvista", "Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->pause()V");
        pauseImpl();
        instance.stopMeasure("Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->pause()V");
    }

    /**
     * Pauses only when a player exists. Exceptions are printed, so callers get no sign of failure.
     */
    public void pauseImpl() {
        try {
            if (player != null) {
                player.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start() {
        Logger.d("Mobvista|SafeDK: Execution> Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->start()V");
        if (!DexBridge.isSDKEnabled("com.mobvista")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mobvista", "Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->start()V");
        startImpl();
        instance.stopMeasure("Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->start()V");
    }

    /**
     * Resumes through player.start with no position. The play icon and the surface callbacks use
     * this path.
     */
    public void startImpl() {
        try {
            if (player != null) {
                player.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start(int position) {
        Logger.d("Mobvista|SafeDK: Execution> Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->start(I)V");
        if (!DexBridge.isSDKEnabled("com.mobvista")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mobvista", "Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->start(I)V");
        startImpl(position);
        instance.stopMeasure("Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->start(I)V");
    }

    /**
     * Overload that hands the given start position to the player unchanged.
     */
    public void startImpl(int position) {
        try {
            if (player != null) {
                player.start(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从后台到前台
     */
    public void onResume() {
        Logger.d("Mobvista|SafeDK: Execution> Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->onResume()V");
        if (!DexBridge.isSDKEnabled("com.mobvista")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mobvista",
                "Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->onResume()V");
        onResumeImpl();
        instance.stopMeasure("Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->onResume()V");
    }

    public void onResumeImpl() {
        try {
            // Resumes only when a surface has been created at least once and is not currently
            // destroyed. Otherwise surfaceChanged handles the restart when the surface returns.
            LogUtil.debug(TAG, "mRlPlayRoot.isShown():" + (playRoot.getVisibility() == VISIBLE)
                    + " mIsSurfaceHolderDestoryed:" + isSurfaceHolderDestoryed + " mIsFirstCreateHolder:"
                    + isFirstCreateHolder);
            // 可见则播放
            if (player != null && !isFirstCreateHolder && !isSurfaceHolderDestoryed) {
                // playRoot is hidden whenever the end layout is shown, so a finished or failed
                // video is not restarted by onResume.
                if (playRoot.getVisibility() == VISIBLE)
                    player.start();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        Logger.d("Mobvista|SafeDK: Execution> Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->release()V");
        if (!DexBridge.isSDKEnabled("com.mobvista")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mobvista",
                "Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->release()V");
        releaseImpl();
        instance.stopMeasure("Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->release()V");
    }

    /**
     * Releases the player first and then cancels the hide timer. Throwable is caught, so errors
     * from either step are printed instead of thrown to the caller.
     */
    public void releaseImpl() {
        try {
            if (player != null) {
                player.release();
            }

            stopTimer();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public int getCurPosition() {
        Logger.d("Mobvista|SafeDK: Execution> Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->getCurPosition()I");
        if (!DexBridge.isSDKEnabled("com.mobvista")) {
            return 0;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mobvista",
                "Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->getCurPosition()I");
        int ret = getCurPositionImpl();
        instance.stopMeasure("Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->getCurPosition()I");
        return ret;
    }

    /**
     * Returns 0 when the player is missing or throws, so 0 can mean either the start of the video
     * or a failure.
     */
    public int getCurPositionImpl() {
        int ret = 0;
        try {
            if (player != null) {
                ret = player.getCurPosition();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    public void openSound() {
        Logger.d("Mobvista|SafeDK: Execution> Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->openSound()V");
        if (!DexBridge.isSDKEnabled("com.mobvista")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mobvista",
                "Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->openSound()V");
        openSoundImpl();
        instance.stopMeasure("Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->openSound()V");
    }

    /**
     * Unmutes through the player without touching the sound icon's tag.
     */
    public void openSoundImpl() {
        try {
            if (player != null)
                player.openSound();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void closeSound() {
        Logger.d("Mobvista|SafeDK: Execution> Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->closeSound()V");
        if (!DexBridge.isSDKEnabled("com.mobvista")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mobvista",
                "Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->closeSound()V");
        closeSoundImpl();
        instance.stopMeasure("Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->closeSound()V");
    }

    /**
     * Mutes through the player. Like openSoundImpl, it leaves the icon's tag alone.
     */
    public void closeSoundImpl() {
        try {
            if (player != null)
                player.closeSound();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * SDK未启用时不占用布局空间
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With the SDK disabled the view measures to 0 by 0, so it takes no space in its parent
        // while staying attached.
        if (!DexBridge.isSDKEnabled("com.mobvista")) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /*---------------------------------------------回调------------------------------------------*/

    @Override
    public void onPlayStarted(int allDuration) {
        Logger.d("Mobvista|SafeDK: Execution> Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->onPlayStarted(I)V");
        if (!DexBridge.isSDKEnabled("com.mobvista")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mobvista",
                "Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->onPlayStarted(I)V");
        onPlayStartedImpl(allDuration);
        instance.stopMeasure("Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->onPlayStarted(I)V");
    }

    /**
     * 播放开始回调
     */
    public void onPlayStartedImpl(int allDuration) {
        LogUtil.debug(TAG, "onPlayStarted allDuration:" + allDuration);
        // Each start brings back the play area and hides the end layout, including after a replay
        // begun from the end screen.
        showPlayRoot();
    }

    @Override
    public void onPlayProgressMS(int cur, int all) {
        Logger.d("Mobvista|SafeDK: Execution> Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->onPlayProgressMS(II)V");
        if (!DexBridge.isSDKEnabled("com.mobvista")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mobvista",
                "Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->onPlayProgressMS(II)V");
        onPlayProgressMSImpl(cur, all);
        instance.stopMeasure("Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->onPlayProgressMS(II)V");
    }

    /**
     * 播放进度回调(MS)
     *
     * @param cur 当前进度
     * @param all 总共进度
     */
    public void onPlayProgressMSImpl(int cur, int all) {

        // Millisecond progress is only logged; the on-screen bar is driven by the seconds callback
        // below.
        LogUtil.debug(TAG, "onPlayProgressMS");
    }

    @Override
    public void onPlayProgress(int cur, int all) {
        Logger.d("Mobvista|SafeDK: Execution> Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->onPlayProgress(II)V");
        if (!DexBridge.isSDKEnabled("com.mobvista")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mobvista",
                "Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->onPlayProgress(II)V");
        onPlayProgressImpl(cur, all);
        instance.stopMeasure("Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->onPlayProgress(II)V");
    }

    /**
     * 播放进度回调(秒)
     */
    public void onPlayProgressImpl(int cur, int all) {
        LogUtil.debug(TAG, "onPlayProgresscur PlayPosition:" + cur + " allDuration:" + all);
        // Every progress tick re-shows the play area, so an end layout shown while the player
        // still reports progress gets replaced.
        showPlayRoot();
        // cur and all are seconds and are multiplied by 1000 for formatTime. Example: cur 75 sets
        // the seek bar to 75 and the label to 01:15 (75000 ms).
        if (cur >= 0) {
            seekBar.setProgress(cur);
            String curTime = formatTime(cur * 1000);
            if (!TextUtils.isEmpty(curTime))
                curPosText.setText(curTime);
        }

        // A total of zero or less is ignored, leaving the previous max and duration text. A
        // positive total sets the seek bar range in seconds.
        if (all > 0) {
            seekBar.setMax(all);
            String allTime = formatTime(all * 1000);
            if (!TextUtils.isEmpty(allTime))
                allDurText.setText(allTime);
        }
    }

    @Override
    public void onPlayCompleted() {
        Logger.d("Mobvista|SafeDK: Execution> Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->onPlayCompleted()V");
        if (!DexBridge.isSDKEnabled("com.mobvista")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mobvista",
                "Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->onPlayCompleted()V");
        onPlayCompletedImpl();
        instance.stopMeasure("Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->onPlayCompleted()V");
    }

    /**
     * 播放完成回调
     */
    public void onPlayCompletedImpl() {
        try {
            LogUtil.debug(TAG, "=========onPlayCompleted");
            // Stops surfaceChanged from restarting playback when a surface returns; a tap on the
            // play icon clears it.
            isPlayCompleted = true;
            // Completion uses the same end layout as errors and surface loss.
            showPlayEndView();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showPlayEndView() {
        Logger.d("Mobvista|SafeDK: Execution> Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->showPlayEndView()V");
        if (!DexBridge.isSDKEnabled("com.mobvista")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mobvista",
                "Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->showPlayEndView()V");
        showPlayEndViewImpl();
        instance.stopMeasure("Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->showPlayEndView()V");
    }

    public void showPlayEndViewImpl() {
        // INVISIBLE keeps playRoot's layout space, so the view does not change size when
        // switching. A null playRoot throws here, and callers such as onPlayCompletedImpl catch
        // that.
        playRoot.setVisibility(INVISIBLE);
        playEndLayout.setVisibility(VISIBLE);
    }

    private void showPlayRoot() {
        Logger.d("Mobvista|SafeDK: Execution> Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->c()V");
        if (!DexBridge.isSDKEnabled("com.mobvista")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mobvista", "Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->c()V");
        showPlayRootImpl();
        instance.stopMeasure("Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->c()V");
    }

    /**
     * 让播放界面显示
     */
    private void showPlayRootImpl() {
        // Mirror of showPlayEndViewImpl. The playRoot visibility set here is what onResumeImpl and
        // surfaceCreated check before restarting.
        playRoot.setVisibility(VISIBLE);
        playEndLayout.setVisibility(INVISIBLE);
    }

    @Override
    public void onPlayError(String errorMsg) {
        Logger.d("Mobvista|SafeDK: Execution> Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->onPlayError(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.mobvista")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mobvista",
                "Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->onPlayError(Ljava/lang/String;)V");
        onPlayErrorImpl(errorMsg);
        instance.stopMeasure("Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->onPlayError(Ljava/lang/String;)V");
    }

    /**
     * 播放出错回调
     */
    public void onPlayErrorImpl(String errorMsg) {
        try {

            // An error ends in the same end layout as completion, but isPlayCompleted stays false,
            // so a returning surface can still restart playback.
            showPlayEndView();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPlaySetDataSourceError(String errorMsg) {
        Logger.d("Mobvista|SafeDK: Execution> Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->onPlaySetDataSourceError(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.mobvista")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mobvista",
                "Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->onPlaySetDataSourceError(Ljava/lang/String;)V");
        onPlaySetDataSourceErrorImpl(errorMsg);
        instance.stopMeasure("Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->onPlaySetDataSourceError(Ljava/lang/String;)V");
    }

    /**
     * 播放源设置出错回调
     */
    public void onPlaySetDataSourceErrorImpl(String errorMsg) {
        try {
            // Data-source failures are handled like playback errors: the end layout is shown and
            // the message text is not used.
            showPlayEndView();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /*---------------------------------------------util------------------------------------------*/

    private static String formatTime(int timeMs) {
        Logger.d("Mobvista|SafeDK: Execution> Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->a(I)Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.mobvista")) {
            // With the SDK disabled the result comes from DexBridge.generateEmptyObject.
            // onPlayProgressImpl sets a label only when the result is not empty.
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mobvista",
                "Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->a(I)Ljava/lang/String;");
        String s = formatTimeImpl(timeMs);
        instance.stopMeasure("Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->a(I)Ljava/lang/String;");
        return s;
    }

    /**
     * @param timeMs 毫秒
     * @return 格式化时间
     */
    private static String formatTimeImpl(int timeMs) {
        String s = "";
        try {
            // DateFormat.format treats the value as a point in time, so only minutes and seconds
            // appear and durations of an hour or more wrap. Example: 3,725,000 ms (62 min 5 s)
            // formats as 02:05.
            CharSequence t = DateFormat.format("mm:ss", timeMs);
            // On an exception or a null result, s keeps its initial value, which callers skip
            // because it is empty.
            if (t != null) {
                s = t.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return s;
    }

    private boolean isPlaying() {
        Logger.d("Mobvista|SafeDK: Execution> Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->d()Z");
        if (!DexBridge.isSDKEnabled("com.mobvista")) {
            return false;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mobvista", "Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->d()Z");
        boolean ret = isPlayingImpl();
        instance.stopMeasure("Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->d()Z");
        return ret;
    }

    /**
     * @return 当前播放状态
     */
    private boolean isPlayingImpl() {
        // Reports false when the player is missing or throws, so the play icon then calls start
        // rather than pause.
        boolean ret = false;
        try {
            if (player != null) {
                ret = player.isPlaying();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    public void showTrackProgress() {
        Logger.d("Mobvista|SafeDK: Execution> Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->showTrackProgress()V");
        if (!DexBridge.isSDKEnabled("com.mobvista")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mobvista",
                "Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->showTrackProgress()V");
        showTrackProgressImpl();
        instance.stopMeasure("Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->showTrackProgress()V");
    }

    public void showTrackProgressImpl() {
        try {
            // Changes only this bar's visibility; playback and the seek bar are unaffected.
            trackProgress.setVisibility(VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void hideTrackProgress() {
        Logger.d("Mobvista|SafeDK: Execution> Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->hideTrackProgress()V");
        if (!DexBridge.isSDKEnabled("com.mobvista")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mobvista",
                "Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->hideTrackProgress()V");
        hideTrackProgressImpl();
        instance.stopMeasure("Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->hideTrackProgress()V");
    }

    public void hideTrackProgressImpl() {
        try {
            // GONE also removes the bar from layout, unlike the INVISIBLE used for playRoot.
            trackProgress.setVisibility(GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Static helper that works on the given view's fields. The task reads view.handler only when
     * it fires and skips sending if the handler is null.
     */
    private static void scheduleHideTimer(final VideoFeedsPlayerView view) {
        try {
            // Cancelling first means a second tap within 3 seconds restarts the countdown instead
            // of leaving two hide tasks pending.
            view.stopTimer();
            // A new Timer is needed each time because a cancelled one cannot be reused. Each Timer
            // runs its task on its own background thread.
            view.hideTimer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // 切回主线程隐藏进度条
                    Handler timerHandler = view.handler;
                    if (timerHandler != null) {
                        // handleMessage ignores the message value. Posting through the main-looper
                        // handler moves the visibility change onto the UI thread.
                        timerHandler.sendEmptyMessage(0);
                    }
                }
            };
            // Runs the task once, INTERVAL_TIME_GONE_DUR_VIEW milliseconds from now.
            view.hideTimer.schedule(task, INTERVAL_TIME_GONE_DUR_VIEW);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnBufferingEnd() {
        Logger.d("Mobvista|SafeDK: Execution> Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->OnBufferingEnd()V");
        if (!DexBridge.isSDKEnabled("com.mobvista")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mobvista",
                "Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->OnBufferingEnd()V");
        OnBufferingEndImpl();
        instance.stopMeasure("Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->OnBufferingEnd()V");
    }

    /**
     * Buffering end causes no UI change here; the loading container was handed to the player in
     * initVFPDataImpl.
     */
    public void OnBufferingEndImpl() {

    }

    @Override
    public void OnBufferingStart(String sourceNo) {
        Logger.d("Mobvista|SafeDK: Execution> Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->OnBufferingStart(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.mobvista")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mobvista",
                "Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->OnBufferingStart(Ljava/lang/String;)V");
        OnBufferingStartImpl(sourceNo);
        instance.stopMeasure("Lcom/mobvista/msdk/videofeeds/vfplayer/VideoFeedsPlayerView;->OnBufferingStart(Ljava/lang/String;)V");
    }

    /**
     * Buffering start is likewise ignored, including its sourceNo value.
     */
    public void OnBufferingStartImpl(String sourceNo) {
    }

}
