/*
 * A ListView that keeps one footer view hidden until the user stops scrolling at the end of a list
 * longer than six rows, then shows that footer and notifies a registered callback. Each public
 * entry point logs its method descriptor and checks DexBridge for whether the SDK is enabled. When
 * it is disabled, the entry point returns a fallback. Otherwise it wraps a matching do-prefixed
 * method in StartTimeStats start and stop calls. The scroll listener is installed during
 * construction and reads the footer through accessBottomView. Callers set the footer with
 * setBottomView and later call finishLoading to hide it, which lets the next bottom reach fire
 * again.
 */
package com.mintegral.msdk.appwall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.safedk.android.SafeDK;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class BottomRefreshListView extends ListView {
    /**
     * The footer is null until setBottomView reaches doSetBottomView. It is later shown by the
     * scroll listener and hidden by doFinishLoading.
     */
    private View bottomView;

    /**
     * This field is public, and the scroll listener reads it directly rather than through
     * getOnScroolBottomListener, so the SDK-enabled check does not apply to that read.
     */
    public BottomRefreshListView.OnScrollToBottomListener onScroolBottomListener;

    /**
     * This is a plain read with no logging. It is used by accessBottomView inside its measured
     * section.
     */
    static View readBottomView(BottomRefreshListView listView) {
        return listView.bottomView;
    }

    /**
     * The trailing StartTimeStats parameter only makes these private overloads distinct from the
     * public constructors and is not read. Logging happens inside the super argument because
     * nothing may run before the superclass constructor. If startMeasureIfSDKEnabled returns
     * false, construction ends without installing the scroll listener.
     */
    private BottomRefreshListView(Context context, StartTimeStats stats) {
        super(logExecution(context, "Lcom/mintegral/msdk/appwall/BottomRefreshListView;-><init>(Landroid/content/Context;)V"));
        if (!DexBridge.startMeasureIfSDKEnabled("com.mintegral.msdk|Lcom/mintegral/msdk/appwall/BottomRefreshListView;-><init>(Landroid/content/Context;)V")) {
            return;
        }
        this.initScrollListener();
    }

    private BottomRefreshListView(Context context, AttributeSet attrs, StartTimeStats stats) {
        super(logExecution(context, "Lcom/mintegral/msdk/appwall/BottomRefreshListView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V"), attrs);
        if (!DexBridge.startMeasureIfSDKEnabled("com.mintegral.msdk|Lcom/mintegral/msdk/appwall/BottomRefreshListView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V")) {
            return;
        }
        this.initScrollListener();
    }

    private BottomRefreshListView(Context context, AttributeSet attrs, int defStyle, StartTimeStats stats) {
        super(logExecution(context, "Lcom/mintegral/msdk/appwall/BottomRefreshListView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V"), attrs, defStyle);
        if (!DexBridge.startMeasureIfSDKEnabled("com.mintegral.msdk|Lcom/mintegral/msdk/appwall/BottomRefreshListView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V")) {
            return;
        }
        this.initScrollListener();
    }

    // Logs a constructor call before the superclass constructor runs
    private static Context logExecution(Context context, String signature) {
        Logger.d("Mintegral|SafeDK: Execution> " + signature);
        return context;
    }

    // Logs a constructor call and returns the measuring instance before delegating
    private static StartTimeStats logAndGetStats(String signature) {
        Logger.d("Mintegral|SafeDK: Execution> " + signature);
        return StartTimeStats.getInstance();
    }

    /**
     * Hiding the footer again matters because the idle check only fires while the footer is not
     * VISIBLE, so this re-arms bottom detection.
     */
    public void doFinishLoading() {
        this.bottomView.setVisibility(View.GONE);
    }

    public View doGetBottomView() {
        return this.bottomView;
    }

    /**
     * The view is added as a list footer but starts hidden; the scroll listener
     * shows it when the bottom is reached. Calling this twice adds a second footer, and only the
     * newest view is kept in the field.
     */
    public void doSetBottomView(View view) {
        this.bottomView = view;
        this.addFooterView(view);
        view.setVisibility(View.GONE);
    }

    private void doInitScrollListener() {
        // The listener keeps a reference to this list. A ListView holds a single OnScrollListener,
        // so a later setOnScrollListener call by a caller would replace it and stop bottom
        // detection.
        this.setOnScrollListener(new BottomScrollListener(this));
    }

    public OnScrollToBottomListener doGetOnScroolBottomListener() {
        return this.onScroolBottomListener;
    }

    public void doSetOnScroolBottomListener(BottomRefreshListView.OnScrollToBottomListener listener) {
        this.onScroolBottomListener = listener;
    }

    public BottomRefreshListView(Context context) {
        // logAndGetStats runs as an argument before the private constructor, so the log line comes
        // first. The stopMeasure here uses the same descriptor as the startMeasureIfSDKEnabled
        // call inside the private constructor, closing that measurement after the whole chain has
        // run.
        this(context, logAndGetStats("Lcom/mintegral/msdk/appwall/BottomRefreshListView;-><init>(Landroid/content/Context;)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/appwall/BottomRefreshListView;-><init>(Landroid/content/Context;)V");
    }

    public BottomRefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, logAndGetStats("Lcom/mintegral/msdk/appwall/BottomRefreshListView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/appwall/BottomRefreshListView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
    }

    public BottomRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, logAndGetStats("Lcom/mintegral/msdk/appwall/BottomRefreshListView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/appwall/BottomRefreshListView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
    }

    /**
     * When the SDK is disabled this returns a new View instead of the footer. A new View is
     * VISIBLE by default, so the listener's not-VISIBLE test fails and no callback fires.
     */
    static View accessBottomView(BottomRefreshListView listView) {
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/BottomRefreshListView;->a(Lcom/mintegral/msdk/appwall/BottomRefreshListView;)Landroid/view/View;");
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            return new View(SafeDK.getInstance().getApplicationContext());
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mintegral.msdk",
                "Lcom/mintegral/msdk/appwall/BottomRefreshListView;->a(Lcom/mintegral/msdk/appwall/BottomRefreshListView;)Landroid/view/View;");
        View view = readBottomView(listView);
        instance.stopMeasure("Lcom/mintegral/msdk/appwall/BottomRefreshListView;->a(Lcom/mintegral/msdk/appwall/BottomRefreshListView;)Landroid/view/View;");
        return view;
    }

    private void initScrollListener() {
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/BottomRefreshListView;->a()V");
        // With the SDK disabled no scroll listener is set, so bottom detection never runs for this
        // instance.
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/appwall/BottomRefreshListView;->a()V");
        this.doInitScrollListener();
        instance.stopMeasure("Lcom/mintegral/msdk/appwall/BottomRefreshListView;->a()V");
    }

    public void finishLoading() {
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/BottomRefreshListView;->finishLoading()V");
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mintegral.msdk",
                "Lcom/mintegral/msdk/appwall/BottomRefreshListView;->finishLoading()V");
        this.doFinishLoading();
        instance.stopMeasure("Lcom/mintegral/msdk/appwall/BottomRefreshListView;->finishLoading()V");
    }

    public View getBottomView() {
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/BottomRefreshListView;->getBottomView()Landroid/view/View;");
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            // The fallback is a detached View built from the application context. Changing its
            // visibility has no effect on the list's real footer.
            return new View(SafeDK.getInstance().getApplicationContext());
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mintegral.msdk",
                "Lcom/mintegral/msdk/appwall/BottomRefreshListView;->getBottomView()Landroid/view/View;");
        View view = this.doGetBottomView();
        instance.stopMeasure("Lcom/mintegral/msdk/appwall/BottomRefreshListView;->getBottomView()Landroid/view/View;");
        return view;
    }

    public OnScrollToBottomListener getOnScroolBottomListener() {
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/BottomRefreshListView;->getOnScroolBottomListener()Lcom/mintegral/msdk/appwall/BottomRefreshListView$a;");
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            // When the SDK is disabled this returns null even if a listener has been stored, so
            // callers must handle null.
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mintegral.msdk",
                "Lcom/mintegral/msdk/appwall/BottomRefreshListView;->getOnScroolBottomListener()Lcom/mintegral/msdk/appwall/BottomRefreshListView$a;");
        OnScrollToBottomListener listener = this.doGetOnScroolBottomListener();
        instance.stopMeasure("Lcom/mintegral/msdk/appwall/BottomRefreshListView;->getOnScroolBottomListener()Lcom/mintegral/msdk/appwall/BottomRefreshListView$a;");
        return listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With the SDK disabled the list measures as zero by zero and takes no space in its
        // parent. Unlike the other overrides, this path does no logging or measurement.
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            this.setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setBottomView(View view) {
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/BottomRefreshListView;->setBottomView(Landroid/view/View;)V");
        // When disabled this is a no-op: no footer is added and the field keeps its previous
        // value.
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mintegral.msdk",
                "Lcom/mintegral/msdk/appwall/BottomRefreshListView;->setBottomView(Landroid/view/View;)V");
        this.doSetBottomView(view);
        instance.stopMeasure("Lcom/mintegral/msdk/appwall/BottomRefreshListView;->setBottomView(Landroid/view/View;)V");
    }

    public void setOnScroolBottomListener(BottomRefreshListView.OnScrollToBottomListener listener) {
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/BottomRefreshListView;->setOnScroolBottomListener(Lcom/mintegral/msdk/appwall/BottomRefreshListView$a;)V");
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mintegral.msdk",
                "Lcom/mintegral/msdk/appwall/BottomRefreshListView;->setOnScroolBottomListener(Lcom/mintegral/msdk/appwall/BottomRefreshListView$a;)V");
        this.doSetOnScroolBottomListener(listener);
        instance.stopMeasure("Lcom/mintegral/msdk/appwall/BottomRefreshListView;->setOnScroolBottomListener(Lcom/mintegral/msdk/appwall/BottomRefreshListView$a;)V");
    }

    private static final class BottomScrollListener implements AbsListView.OnScrollListener {
        private int lastVisibleIndex;
        /**
         * This is the list whose footer and callback are read each time scrolling stops.
         */
        final BottomRefreshListView refreshListView;

        BottomScrollListener(BottomRefreshListView listView) {
            refreshListView = listView;
        }

        @Override
        public final void onScrollStateChanged(AbsListView view, int scrollState) {
            switch(scrollState) {
                // The check runs only once the list has come to rest, not on every frame.
                case SCROLL_STATE_IDLE:
                    // The list must be at its last position and hold more than six rows. For
                    // example, with a count of 10 and a last visible position of 9 the check
                    // passes, but a count of 6 never qualifies. The footer must also exist and not
                    // already be VISIBLE, so the callback fires once per reach until finishLoading
                    // hides it. Each accessBottomView call logs and measures separately, up to
                    // four times here.
                    if(view.getLastVisiblePosition() == view.getCount() - 1 && view.getCount() > 6 && BottomRefreshListView.accessBottomView(refreshListView) != null && BottomRefreshListView.accessBottomView(refreshListView).getVisibility() != View.VISIBLE) {
                        if(BottomRefreshListView.accessBottomView(refreshListView) != null) {
                            BottomRefreshListView.accessBottomView(refreshListView).setVisibility(View.VISIBLE);
                        }

                        // The callback is optional. Without it the footer is still shown, but
                        // nothing else happens.
                        if(refreshListView.onScroolBottomListener != null) {
                            refreshListView.onScroolBottomListener.onBottomReached();
                        }
                    }
                default:
            }
        }

        @Override
        public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The index is first plus visible minus two. For example, firstVisibleItem 3 with
            // visibleItemCount 5 gives 3 + 5 - 1 - 1 = 6.
            this.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1 - 1;
        }
    }

    /**
     * The callback is invoked from onScrollStateChanged on the UI thread, right after the footer
     * has been made visible.
     */
    public interface OnScrollToBottomListener {
        void onBottomReached();
    }
}
