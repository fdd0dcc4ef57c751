/*
 * Hosts the ad's interactive and end-screen child views and swaps them in and out of one container
 * as playback moves from click overlays to end cards, playable pages or landing pages. Child views
 * are built lazily by the preload helpers, configured with b_3, a_4, unitId and a listener
 * wrapping d, and attached by the show methods, which often clear all children first. Almost every
 * method first calls beginMeasure; when that returns null the method skips its logic and returns a
 * fallback value, and otherwise it ends with endMeasure on the same key. The state the methods
 * share is the seven child fields plus endscreenType, closeDelayTime, videoInteractiveType and
 * endCardShown.
 */
package com.mobvista.msdk.video.module;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mobvista.msdk.base.entity.CampaignEx;
import com.mobvista.msdk.base.utils.h;
import com.mobvista.msdk.video.js.d;
import com.mobvista.msdk.video.js.f;
import com.mobvista.msdk.video.module.a.a.g;
import com.mobvista.msdk.video.module.a.a.i;
import com.mobvista.msdk.video.module.a.a.l;
import com.mobvista.msdk.video.module.a.a_2;
import com.mobvista.msdk.video.module.b.a;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class MobvistaContainerView extends MobvistaBaseView implements d, f {
    // 模块管理类

    private static final String TAG = "MobvistaBaseView";

    /**
     * Key used both to ask DexBridge whether measurement is enabled and to group timing entries.
     */
    private static final String SDK_PACKAGE = "com.mobvista";

    /**
     * Prefixed to every method key so log lines and timing entries identify this class; the same
     * key string is used to start and to stop a measurement.
     */
    private static final String CLASS_DESCRIPTOR = "Lcom/mobvista/msdk/video/module/MobvistaContainerView;->";

    private static final String EXECUTION_PREFIX = "Mobvista|SafeDK: Execution> ";

    /**
     * Each child view field stays null until a preload or show path creates it, which is why every
     * use below checks for null first.
     */
    private MobvistaPlayableView playableView = null;

    private MobvistaClickCTAView clickCTAView = null;

    private MobvistaClickMiniCardView clickMiniCardView = null;

    private MobvistaNativeEndCardView nativeEndCardView = null;

    private MobvistaH5EndCardView h5EndCardView = null;

    private MobvistaVastEndCardView vastEndCardView = null;

    private MobvistaLandingPageView landingPageView = null;

    private String unitId;

    private int videoInteractiveType;

    /**
     * A value of 2 selects the H5 end card in showEndcard and preloadEndCard, and any other value
     * selects the native one; showNativeEndCard resets it to 1.
     */
    private int endscreenType = 1;

    /**
     * Passed unchanged to the playable view and the H5 end card as their close-button delay; -1 is
     * what they get if setCloseDelayTime is never called.
     */
    private int closeDelayTime = -1;

    /**
     * Becomes true the first time showEndcard runs past its measurement check, and nothing shown
     * here resets it.
     */
    private boolean endCardShown = false;

    /**
     * Java evaluates logConstruction before delegating, and the private constructor runs
     * startConstructionMeasure inside its super call, so both log lines and the start of
     * measurement happen before the superclass constructor; endMeasure runs once the whole chain
     * has returned.
     */
    public MobvistaContainerView(Context context) {
        this(context, logConstruction("<init>(Landroid/content/Context;)V"));
        endMeasure(StartTimeStats.getInstance(), "<init>(Landroid/content/Context;)V");
    }

    public MobvistaContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, logConstruction("<init>(Landroid/content/Context;Landroid/util/AttributeSet;)V"));
        endMeasure(StartTimeStats.getInstance(), "<init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
    }

    /**
     * The StartTimeStats parameter is not read; it only gives this overload a distinct signature
     * so the public constructor can compute the value in argument position.
     */
    private MobvistaContainerView(Context context, StartTimeStats stats) {
        super(startConstructionMeasure(context, "<init>(Landroid/content/Context;)V"));
    }

    private MobvistaContainerView(Context context, AttributeSet attrs, StartTimeStats stats) {
        super(startConstructionMeasure(context, "<init>(Landroid/content/Context;Landroid/util/AttributeSet;)V"), attrs);
    }

    /**
     * 记录构造调用并返回计时实例
     */
    private static StartTimeStats logConstruction(String method) {
        Logger.d(EXECUTION_PREFIX + CLASS_DESCRIPTOR + method);
        return StartTimeStats.getInstance();
    }

    /**
     * 记录构造调用，SDK启用时开始计时
     */
    private static Context startConstructionMeasure(Context context, String method) {
        Logger.d(EXECUTION_PREFIX + CLASS_DESCRIPTOR + method);
        DexBridge.startMeasureIfSDKEnabled(SDK_PACKAGE + "|" + CLASS_DESCRIPTOR + method);
        return context;
    }

    /**
     * 记录方法调用；SDK被禁用时返回null，否则开始计时
     */
    private static StartTimeStats beginMeasure(String method) {
        // Callers treat a null result as "disabled" and must skip endMeasure, because endMeasure
        // dereferences the instance it is given.
        Logger.d(EXECUTION_PREFIX + CLASS_DESCRIPTOR + method);
        if (!DexBridge.isSDKEnabled(SDK_PACKAGE)) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure(SDK_PACKAGE, CLASS_DESCRIPTOR + method);
        return instance;
    }

    private static void endMeasure(StartTimeStats instance, String method) {
        instance.stopMeasure(CLASS_DESCRIPTOR + method);
    }

    @Override
    public void init(Context context) {
        // When measurement is disabled the visibility is left as it was.
        StartTimeStats stats = beginMeasure("init(Landroid/content/Context;)V");
        if (stats == null) {
            return;
        }
        setVisibility(View.VISIBLE);
        endMeasure(stats, "init(Landroid/content/Context;)V");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // When disabled, only the superclass handling runs and no child view is told about the
        // change.
        StartTimeStats stats = beginMeasure("onConfigurationChanged(Landroid/content/res/Configuration;)V");
        if (stats == null) {
            super.onConfigurationChanged(newConfig);
            return;
        }
        super.onConfigurationChanged(newConfig);
        MobvistaBaseView views[] = new MobvistaBaseView[]{playableView, clickCTAView, clickMiniCardView, nativeEndCardView, h5EndCardView, vastEndCardView, landingPageView};
        for (MobvistaBaseView m : views) {
            // The mini card is always notified, even when hidden or detached; every other child is
            // notified only when it is visible, attached, and this container is not the first
            // child of its parent.
            if (m != null
                    && m instanceof MobvistaClickMiniCardView) {
                m.onSelfConfigurationChanged(newConfig);
            } else if (m != null && m.getVisibility() == View.VISIBLE && m.getParent() != null) {
                if (!isLast()) {
                    m.onSelfConfigurationChanged(newConfig);
                }
            }
        }
        endMeasure(stats, "onConfigurationChanged(Landroid/content/res/Configuration;)V");
    }

    public void preLoadData() {
        StartTimeStats stats = beginMeasure("preLoadData()V");
        if (stats == null) {
            return;
        }
        // With b_3 null nothing is preloaded, and showPlayableView and the show methods then have
        // no views to attach.
        if (b_3 != null) {
            // A value of 2 sends the campaign down the playable-only path, and the click view and
            // end card are not built.
            if (b_3.getPlayable_ads_without_video()
                    == 2) {// 只走playableView
                if (playableView == null) {
                    playableView = new MobvistaPlayableView(a_4);
                }
                playableView.setCloseDelayShowTime(closeDelayTime);
                playableView.setCampaign(b_3);
                // The playable view gets an anonymous subclass of i around d rather than the
                // caller's listener; setNotifyListener replaces it later only if the view already
                // exists at that point.
                playableView.setNotifyListener(new i(d) {
                });
                playableView.preLoadData();
            } else {
                // 当cta是1代表只有按钮样式 需要预加载
                preloadClickView(videoInteractiveType);
                // The campaign's own end type is passed here, so preloadEndCard builds the H5,
                // native, vast or landing view as that type and endscreenType direct.
                preloadEndCard(b_3.getVideo_end_type());
            }
        }
        endMeasure(stats, "preLoadData()V");
    }

    public void showPlayableView() {
        StartTimeStats stats = beginMeasure("showPlayableView()V");
        if (stats == null) {
            return;
        }
        if (b_3 != null) {
            // Clears every child first, so any click view or end card shown before is detached
            // when the playable page is shown.
            this.removeAllViews();
            this.setMatchParent();
            if (playableView == null) {
                // preLoadData only creates the playable view when getPlayable_ads_without_video()
                // is 2; for other values the field stays null and nothing is attached.
                preLoadData();
            }
            if (playableView != null) {
                this.addView(playableView);
            }
            if (playableView != null) {
                playableView.setUnitId(this.unitId);
            }
            bringToFront();
        }
        endMeasure(stats, "showPlayableView()V");
    }

    @Override
    public void showVideoClickView(int videoInteractiveType) {
        StartTimeStats stats = beginMeasure("showVideoClickView(I)V");
        if (stats == null) {
            return;
        }
        if (b_3 != null) {
            // Values other than -1, 1 and 2 match no case, and the method does nothing for them.
            switch (videoInteractiveType) {
                case -1:// 视频点击
                    // A full-screen tap can arrive after the end card is up, so no overlay change
                    // happens once the container is at index 0 or an end card has been shown.
                    if (isLast()
                            || endCardShowing()) {// 因为点击可能是全屏点击，所以判断endcard是否已经显示，已显示就不再添加cta了
                        break;
                    }

                    bringOverlaysToFront();

                    break;
                case 1:// 按钮点击
                    if (h5EndCardView != null) {
                        if (h5EndCardView.getParent() != null) {
                            // 上一个展示的是end_card公头，因为去掉公头 然后直接展示cta页面 所以需要去掉公头
                            this.removeView(h5EndCardView);
                        }
                    }
                    if (clickMiniCardView != null) {
                        // minicarview存在，需要移除，可能卡片已经在展示，需要取消掉控件
                        if (clickMiniCardView.getParent() != null) {
                            this.removeView(clickMiniCardView);
                        }
                    }
                    // The CTA is attached only if it is not already attached, so repeated button
                    // clicks neither re-add it nor reset the layout.
                    if (clickCTAView == null || clickCTAView.getParent() == null) {
                        setWrapContent();
                        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
                        // The bottom-align rule is applied only when the container's own layout
                        // params belong to a RelativeLayout; otherwise the wrap-content size is
                        // kept without the rule.
                        if (layoutParams instanceof RelativeLayout.LayoutParams) {
                            ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                        }
                        if (clickCTAView == null) {
                            // Passing -1 reaches the default branch of preloadClickView, which
                            // creates and preloads the CTA view.
                            preloadClickView(-1);
                        }
                        if (clickCTAView != null) {
                            this.addView(clickCTAView);
                        }
                    }
                    // 把自己带到最上层显示
                    if (isLast()) {
                        bringToFront();
                    }
                    break;
                case 2://卡片点击
                    if (clickCTAView != null) {
                        // 上一个展示的是cta 然后宾果卡模式需要将宾果卡添加上去
                        if (clickCTAView.getParent() != null) {
                            this.removeView(clickCTAView);
                        }
                    }
                    // Switching to the card layout makes the container fill its parent before the
                    // mini card is attached full size.
                    if (clickMiniCardView == null || clickMiniCardView.getParent() == null) {
                        this.setMatchParent();
                        this.addMiniCardView();
                    }

                    // The card counts as shown only once its page reports a successful load; until
                    // then the container stays behind the other overlays.
                    if (miniCardLoaded()) {
                        if (h5EndCardView != null) {
                            if (h5EndCardView.getParent() != null) {
                                this.removeView(h5EndCardView);
                            }
                        }

                        d.a(112, "");

                        // 上报宾果卡模式
                        if (b_3 != null) {
                            // The flag on b_3 makes this report go out at most once per campaign
                            // object, however often the card click repeats.
                            if (!b_3.isHasReportAdTrackPause()) {
                                b_3.setHasReportAdTrackPause(true);
                                a.f(a_4, b_3);
                            }
                        }
                        // 需要把自己带到最上层显示
                        this.bringToFront();
                        // 因为之前卡片已经加载完毕，这个时候一定是需要webView显示处理
                        this.webviewshow();
                        // 视图横竖切换需要强制初始化一次布局
                        this.onConfigurationChanged(getResources().getConfiguration());
                    } else {
                        // With the card not yet loaded, other overlays are moved above this
                        // container so the card stays hidden.
                        bringOverlaysToFront();
                    }
                    break;
            }

        }
        endMeasure(stats, "showVideoClickView(I)V");
    }

    /**
     * 根据类型展示：1上报错误，3 Vast endcard，4 落地页，5 点击遮罩，其余为普通endcard
     *
     * @param type endcard类型
     */
    @Override
    public void showEndcard(int type) {
        // Every branch except 1 and 5 clears the container and attaches a single full-size end
        // view.
        StartTimeStats stats = beginMeasure("showEndcard(I)V");
        if (stats == null) {
            return;
        }
        if (b_3 != null) {
            switch (type) {
                case 1:// error
                    // Types 1 and 5 only forward a code and leave the current children as they
                    // are.
                    d.a(104, "");
                    break;
                case 3:
                    this.removeAllViews();
                    this.setMatchParent();
                    if (vastEndCardView == null) {
                        // preloadEndCard(3) creates the vast view, gives it the campaign and an l
                        // listener, and starts its preload.
                        preloadEndCard(3);
                    }
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    if (vastEndCardView != null) {
                        this.addView(vastEndCardView, layoutParams);
                    }
                    vastEndCardView.notifyShowListener();
                    bringToFront();
                    break;
                case 4:// LandingPage
                    d.a(113, "");
                    this.removeAllViews();
                    this.setMatchParent();
                    if (landingPageView == null) {
                        // For type 4, preloadEndCard only sets the campaign and listener, so the
                        // landing page's preLoadData is started on the next line.
                        preloadEndCard(4);
                    }
                    landingPageView.preLoadData();
                    if (landingPageView != null) {
                        this.addView(landingPageView);
                    }
                    bringToFront();

                    break;
                case 5:// clickmask
                    d.a(106, "");
                    break;

                default:// 普通公头
                    this.removeAllViews();
                    this.setMatchParent();
                    this.bringToFront();
                    // The H5 end card is attached only if it has loaded successfully; otherwise,
                    // or when endscreenType is not 2, showNativeEndCard shows the native end card.
                    if (endscreenType == 2) {// h5

                        if (h5EndCardView == null) {
                            preloadEndCard(2);
                        }

                        if (h5EndCardView != null
                                && h5EndCardView.isLoadSuccess()) {
                            if (h5EndCardView != null) {
                                this.addView(h5EndCardView);
                            }
                            // 再强制设置一次显示
                            this.webviewshow();
                            // 视图横竖切换需要强制初始化一次布局
                            this.onConfigurationChanged(getResources().getConfiguration());
                            // 需要调用展示数据
                            h5EndCardView.excuteTask();
                        } else {// 兜底显示native
                            showNativeEndCard();
                        }
                        if (h5EndCardView != null) {
                            h5EndCardView.setUnitId(this.unitId);
                        }
                    } else {// normal
                        showNativeEndCard();
                    }

                    break;
            }

        }
        // Set even when b_3 is null or the type only forwards a code, so later video taps in
        // showVideoClickView are ignored from here on.
        endCardShown = true;
        endMeasure(stats, "showEndcard(I)V");
    }

    /**
     * endcard是否已展示
     */
    @Override
    public boolean endCardShowing() {
        // When measurement is disabled this reports false whatever the field holds.
        StartTimeStats stats = beginMeasure("endCardShowing()Z");
        if (stats == null) {
            return false;
        }
        boolean shown = endCardShown;
        endMeasure(stats, "endCardShowing()Z");
        return shown;
    }

    public boolean miniCardLoaded() {
        StartTimeStats stats = beginMeasure("miniCardLoaded()Z");
        if (stats == null) {
            return false;
        }
        // True only when the mini card exists and its own load check passes; a card that was never
        // built counts as not loaded.
        boolean loaded = clickMiniCardView != null && clickMiniCardView.isLoadSuccess();
        endMeasure(stats, "miniCardLoaded()Z");
        return loaded;
    }

    @Override
    public void toggleCloseBtn(int state) {
        StartTimeStats stats = beginMeasure("toggleCloseBtn(I)V");
        if (stats == null) {
            return;
        }
        // 存在playableview
        if (playableView != null) {
            // Only the playable view and the H5 end card receive the close-button state; the other
            // child views are not told.
            playableView.toggleCloseBtn(state);
        }
        if (h5EndCardView != null) {
            h5EndCardView.toggleCloseBtn(state);
        }
        endMeasure(stats, "toggleCloseBtn(I)V");
    }

    @Override
    public void readyStatus(int type) {
        StartTimeStats stats = beginMeasure("readyStatus(I)V");
        if (stats == null) {
            return;
        }
        // Forwarded to the H5 end card only, and dropped if it has not been built yet.
        if (h5EndCardView != null) {
            h5EndCardView.readyStatus(type);
        }
        endMeasure(stats, "readyStatus(I)V");
    }

    public void webviewshow() {
        StartTimeStats stats = beginMeasure("webviewshow()V");
        if (stats == null) {
            return;
        }
        // The array's element type makes the playable view and the mini card MobvistaH5EndCardView
        // subtypes; each one is told only if it is visible, attached, and this container is not at
        // index 0.
        MobvistaH5EndCardView h5[] = new MobvistaH5EndCardView[]{playableView, clickMiniCardView, h5EndCardView};
        for (MobvistaH5EndCardView m : h5) {
            if (m != null && m.getVisibility() == View.VISIBLE && m.getParent() != null) {
                if (!isLast()) {
                    m.webviewshow();
                }
            }
        }
        endMeasure(stats, "webviewshow()V");
    }

    public void install(CampaignEx campaignEx) {
        StartTimeStats stats = beginMeasure("install(Lcom/mobvista/msdk/base/entity/CampaignEx;)V");
        if (stats == null) {
            return;
        }
        d.a(105, campaignEx);
        endMeasure(stats, "install(Lcom/mobvista/msdk/base/entity/CampaignEx;)V");
    }

    public void orientation(Configuration newConfig) {
        StartTimeStats stats = beginMeasure("orientation(Landroid/content/res/Configuration;)V");
        if (stats == null) {
            return;
        }
        // Each visible child gets the current resource configuration, not the newConfig argument;
        // unlike webviewshow, detached children and a container at index 0 are not skipped.
        MobvistaH5EndCardView h5[] = new MobvistaH5EndCardView[]{playableView, clickMiniCardView, h5EndCardView};
        for (MobvistaH5EndCardView m : h5) {
            if (m != null && m.getVisibility() == View.VISIBLE) {
                m.orientation(this.getResources().getConfiguration());

            }
        }
        endMeasure(stats, "orientation(Landroid/content/res/Configuration;)V");
    }

    @Override
    public void setNotifyListener(final a_2 listener) {
        StartTimeStats stats = beginMeasure("setNotifyListener(Lcom/mobvista/msdk/video/module/a/a;)V");
        if (stats == null) {
            super.setNotifyListener(listener);
            return;
        }
        // The base class keeps the listener; only children that already exist are rewrapped here,
        // while children created later get wrappers around d from the preload helpers instead.
        super.setNotifyListener(listener);
        MobvistaBaseView views[] = new MobvistaBaseView[]{playableView, clickCTAView, clickMiniCardView, nativeEndCardView, h5EndCardView, vastEndCardView, landingPageView};
        for (MobvistaBaseView view : views) {
            if (view != null) {
                // The mini card gets a g wrapper holding the card itself as well as the listener;
                // every other child gets a plain i wrapper.
                if (view instanceof MobvistaClickMiniCardView) {
                    view.setNotifyListener(new g(this.clickMiniCardView, listener));
                } else {
                    view.setNotifyListener(new i(listener));
                }
            }
        }
        endMeasure(stats, "setNotifyListener(Lcom/mobvista/msdk/video/module/a/a;)V");
    }

    /**
     * 默认显示
     */
    @Override
    public void defaultShow() {
        StartTimeStats stats = beginMeasure("defaultShow()V");
        if (stats == null) {
            super.defaultShow();
            return;
        }
        super.defaultShow();
        endMeasure(stats, "defaultShow()V");
    }

    @Override
    public void addView(View child) {
        StartTimeStats stats = beginMeasure("addView(Landroid/view/View;)V");
        if (stats == null) {
            super.addView(child);
            return;
        }
        if (child != null) {
            // ViewGroup.addView throws IllegalStateException for a child that still has a parent,
            // so the child is detached first; this lets preloaded views such as the H5 end card be
            // added again after being attached elsewhere.
            removeFromParent(child);
            if (child != null) {
                super.addView(child);
            }
        } else {
            // A null child is only logged and never reaches ViewGroup.addView.
            h.d(TAG, "view is null");
        }
        endMeasure(stats, "addView(Landroid/view/View;)V");
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        StartTimeStats stats = beginMeasure("addView(Landroid/view/View;Landroid/view/ViewGroup$LayoutParams;)V");
        if (stats == null) {
            super.addView(child, params);
            return;
        }
        if (child != null) {
            removeFromParent(child);
            if (child != null) {
                super.addView(child, params);
            }
        } else {
            h.d(TAG, "view is null");
        }
        endMeasure(stats, "addView(Landroid/view/View;Landroid/view/ViewGroup$LayoutParams;)V");
    }

    public boolean canBackPress() {
        StartTimeStats stats = beginMeasure("canBackPress()Z");
        if (stats == null) {
            return false;
        }
        boolean canBackPress;
        // Checked in a fixed order, and the first existing view decides: a native end card that
        // exists always allows back, even if it is not on screen, ahead of the H5, landing and
        // playable views.
        if (this.nativeEndCardView != null) {
            canBackPress = true;
        } else if (this.h5EndCardView != null) {
            canBackPress = this.h5EndCardView.canBackPress();
        } else if (this.landingPageView != null) {
            canBackPress = this.landingPageView.canBackPress();
        } else if (playableView != null) {
            canBackPress = this.playableView.canBackPress();
        } else {
            canBackPress = false;
        }
        endMeasure(stats, "canBackPress()Z");
        return canBackPress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With measurement disabled the container measures as 0 by 0, so it takes no space in the
        // layout.
        if (!DexBridge.isSDKEnabled(SDK_PACKAGE)) {
            this.setMeasuredDimension(0, 0);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 原生公头广告展示
     */
    private void showNativeEndCard() {
        StartTimeStats stats = beginMeasure("b()V");
        if (stats == null) {
            return;
        }
        // Resetting endscreenType to 1 before preloadEndCard(2) makes its default branch build the
        // native view instead of the H5 one, and it also makes later showEndcard calls go straight
        // to the native path.
        endscreenType = 1;
        if (nativeEndCardView == null) {
            preloadEndCard(2);
        }
        if (this.nativeEndCardView != null) {
            this.addView(this.nativeEndCardView);

        }
        // Calling onConfigurationChanged with the current configuration makes the newly attached
        // children lay themselves out for the present orientation.
        onConfigurationChanged(getResources().getConfiguration());
        nativeEndCardView.notifyShowListener();
        bringToFront();
        endMeasure(stats, "b()V");
    }

    private void addMiniCardView() {
        StartTimeStats stats = beginMeasure("c()V");
        if (stats == null) {
            return;
        }
        if (clickMiniCardView == null) {

            // preloadClickView(-2) sets clickMiniCardView before it calls back into
            // addMiniCardView, so the nested call finds the field set and attaches the card
            // without looping; the attach below then detaches it and adds it again. If the
            // campaign's end type is not 2 the card stays null.
            preloadClickView(-2);

        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Full-size, centred params, so the card covers the whole container.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        if (clickMiniCardView != null) {
            this.addView(clickMiniCardView, layoutParams);

        }
        endMeasure(stats, "c()V");
    }

    /**
     * 预加载endcard
     */
    private void preloadEndCard(Integer endCardType) {
        StartTimeStats stats = beginMeasure("a(Ljava/lang/Integer;)V");
        if (stats == null) {
            return;
        }
        if (b_3 != null) {
            // A null type falls back to the campaign's own end type; for example, a null argument
            // with a campaign end type of 3 builds the vast view.
            if (endCardType == null) {
                endCardType = b_3.getVideo_end_type();
            }
            // Unless this container is already at index 0, the other overlays are moved above it
            // while the end card loads.
            if (!isLast()) {
                bringOverlaysToFront();
            }

            switch (endCardType) {
                // Type 1 builds no end view.
                case 1://开关模式
                    break;
                case 2://default endcard
                default: {
                    // The H5 end card is attached to the container as soon as it starts
                    // preloading, while the native one is only preloaded and is attached later by
                    // showNativeEndCard.
                    if (endscreenType == 2) {// 显示h5
                        if (h5EndCardView == null) {
                            h5EndCardView = new MobvistaH5EndCardView(a_4);
                        }
                        h5EndCardView.setCampaign(b_3);
                        h5EndCardView.setCloseDelayShowTime(closeDelayTime);
                        h5EndCardView.setNotifyListener(new i(d));
                        h5EndCardView.preLoadData();
                        h.a(TAG, "preload H5Endcard and addview");
                        if (h5EndCardView != null) {
                            this
                                    .addView(h5EndCardView);

                        }

                    } else {// 显示native
                        if (nativeEndCardView == null) {
                            nativeEndCardView = new MobvistaNativeEndCardView(a_4);
                        }
                        nativeEndCardView.setCampaign(b_3);

                        nativeEndCardView.setUnitId(this.unitId);
                        nativeEndCardView.setNotifyListener(new i(d));
                        nativeEndCardView.preLoadData();

                    }
                }
                break;

                // The vast view gets an l wrapper around d instead of the i wrapper the other end
                // views use.
                case 3:
                    if (vastEndCardView == null) {
                        vastEndCardView = new MobvistaVastEndCardView(a_4);
                    }
                    vastEndCardView.setCampaign(b_3);
                    vastEndCardView.setNotifyListener(new l(d));
                    vastEndCardView.preLoadData();
                    break;
                // No preLoadData is started here, and with no break this case runs on into case 5,
                // which only breaks.
                case 4://LandingPage

                    if (landingPageView == null) {
                        landingPageView = new MobvistaLandingPageView(a_4);
                    }
                    landingPageView.setCampaign(b_3);
                    landingPageView.setNotifyListener(new i(d));

                case 5://clickmask

                    break;
            }
        }
        endMeasure(stats, "a(Ljava/lang/Integer;)V");
    }

    /**
     * A ViewGroup draws its children in index order, so index 0 means this container sits beneath
     * all its siblings; a detached container, or a disabled measurement, gives false.
     */
    public boolean isLast() {
        StartTimeStats stats = beginMeasure("isLast()Z");
        if (stats == null) {
            return false;
        }
        boolean last = false;
        ViewGroup parent = ((ViewGroup) this.getParent());
        if (parent != null) {
            last = parent.indexOfChild(this) == 0;

        }
        endMeasure(stats, "isLast()Z");
        return last;
    }

    /**
     * 把父布局中不是MobvistaContainerView的兄弟视图放到最前显示
     */
    private void bringOverlaysToFront() {
        // The loop runs childCount times and reads the child at toFrontCount. For example, with
        // [container, A, B]: the container at 0 bumps the index to 1; A at 1 moves to the end,
        // giving [container, B, A]; B now at 1 moves to the end, giving [container, A, B], so both
        // siblings draw above the container.
        StartTimeStats stats = beginMeasure("d()V");
        if (stats == null) {
            return;
        }
        ViewGroup parent = ((ViewGroup) this.getParent());
        if (parent != null) {
            int toFrontCount = 0;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(toFrontCount);
                if (!(child instanceof MobvistaContainerView)) {
                    parent.bringChildToFront(child);
                } else {
                    toFrontCount++;
                }
            }
        }
        endMeasure(stats, "d()V");
    }

    /**
     * 预加载点击页面
     */
    private void preloadClickView(int videoInteractiveType) {
        // The argument selects the click view: -3 builds nothing, -2 builds the mini card, and
        // every other value, including -1 and 1, builds the CTA view.
        StartTimeStats stats = beginMeasure("a(I)V");
        if (stats == null) {
            return;
        }
        switch (videoInteractiveType) {
            case -3:// 无点击，不需要预加载
                break;
            case -2:// 卡片预加载
                // The mini card is only built when the campaign's end type is 2; otherwise the
                // field stays null.
                if (b_3 != null) {
                    if (b_3.getVideo_end_type() == 2) {
                        if (clickMiniCardView == null) {
                            clickMiniCardView = new MobvistaClickMiniCardView(a_4);
                        }
                        clickMiniCardView.setCampaign(b_3);

                        clickMiniCardView.setNotifyListener(new g(clickMiniCardView,
                                d));

                        // h5预先加载
                        clickMiniCardView.preLoadData();

                        // The field is already set at this point, so addMiniCardView attaches the
                        // card full size instead of calling back into this method.
                        this.setMatchParent();
                        addMiniCardView();
                        bringOverlaysToFront();
                    }
                }
                break;
            default:
                // The CTA view is preloaded but not attached here; showVideoClickView case 1
                // attaches it.
                if (clickCTAView == null) {
                    clickCTAView = new MobvistaClickCTAView(a_4);
                }
                clickCTAView.setCampaign(b_3);
                clickCTAView.setUnitId(this.unitId);
                clickCTAView.setNotifyListener(new i(d));
                clickCTAView.preLoadData();

                break;
        }
        endMeasure(stats, "a(I)V");
    }

    public int getVideoInteractiveType() {
        StartTimeStats stats = beginMeasure("getVideoInteractiveType()I");
        if (stats == null) {
            // Getters report a fallback value (0, false or the generated empty object) while
            // measurement is disabled, whatever the fields hold.
            return 0;
        }
        int type = videoInteractiveType;
        endMeasure(stats, "getVideoInteractiveType()I");
        return type;
    }

    /**
     * endcard是否为playable
     */
    public boolean endcardIsPlayable() {
        StartTimeStats stats = beginMeasure("endcardIsPlayable()Z");
        if (stats == null) {
            return false;
        }
        boolean playable = h5EndCardView != null && h5EndCardView.isPlayable();
        endMeasure(stats, "endcardIsPlayable()Z");
        return playable;
    }

    public String getUnitID() {
        StartTimeStats stats = beginMeasure("getUnitID()Ljava/lang/String;");
        if (stats == null) {
            // The fallback comes from DexBridge.generateEmptyObject and not from the unitId field.
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        String id = unitId;
        endMeasure(stats, "getUnitID()Ljava/lang/String;");
        return id;
    }

    public void setUnitID(String unitId) {
        StartTimeStats stats = beginMeasure("setUnitID(Ljava/lang/String;)V");
        // Setters drop the new value while measurement is disabled, so the field keeps its
        // previous value.
        if (stats == null) {
            return;
        }
        // Children get the unit id only when a preload or show path hands it to them, so a change
        // here reaches a child only the next time one of those paths runs.
        this.unitId = unitId;
        endMeasure(stats, "setUnitID(Ljava/lang/String;)V");
    }

    public void setVideoInteractiveType(int videoInteractiveType) {
        StartTimeStats stats = beginMeasure("setVideoInteractiveType(I)V");
        if (stats == null) {
            return;
        }
        this.videoInteractiveType = videoInteractiveType;
        endMeasure(stats, "setVideoInteractiveType(I)V");
    }

    public void setEndscreenType(int endscreenType) {
        StartTimeStats stats = beginMeasure("setEndscreenType(I)V");
        if (stats == null) {
            return;
        }
        // Read when an end card is preloaded or shown, so it has to be set before preLoadData for
        // the H5 end card to be built.
        this.endscreenType = endscreenType;
        endMeasure(stats, "setEndscreenType(I)V");
    }

    public void setCloseDelayTime(int closeDelayTime) {
        StartTimeStats stats = beginMeasure("setCloseDelayTime(I)V");
        if (stats == null) {
            return;
        }
        this.closeDelayTime = closeDelayTime;
        endMeasure(stats, "setCloseDelayTime(I)V");
    }

    private static void removeFromParent(View v) {
        StartTimeStats stats = beginMeasure("a(Landroid/view/View;)V");
        if (stats == null) {
            return;
        }
        // Any exception from detaching is caught and logged, so addView still goes on to attach
        // the child.
        try {
            if (v != null) {
                ViewGroup parent = ((ViewGroup) v.getParent());
                if (parent != null) {
                    parent.removeView(v);
                }
            }
        } catch (Throwable e) {
            h.c(TAG, e.getMessage(), e);
        }
        endMeasure(stats, "a(Landroid/view/View;)V");
    }


}
