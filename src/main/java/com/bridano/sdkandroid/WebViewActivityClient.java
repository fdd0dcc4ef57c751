/*
 * WebViewClient for the in-app browser activity. It passes resource loads, intercepted requests
 * and URL overrides through the bundled ad-network monitoring libraries. When a page finishes it
 * sets the activity's toolbar title, and it logs load failures as error events tagged with the ad
 * unit and session. onPageFinished wraps the real handling in handlePageFinished so that timing
 * can be measured around it.
 */
package com.bridano.sdkandroid;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.partials.VoodooAdsNetworkBridge;
import com.safedk.android.utils.Logger;
import com.bridano.sdkandroid.core.EventTracker;
import com.bridano.sdkandroid.core.BaseVideoManager;

class WebViewActivityClient extends WebViewClient {

    final WebViewActivity activity;

    WebViewActivityClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override // android.webkit.WebViewClient
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        CreativeInfoManager.onResourceLoaded("com.bridano", view, url);
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        Logger.d("VoodooAds|SafeDK: Execution> Lcom/bridano/sdkandroid/ddkcsjstft;->onPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");
        VoodooAdsNetworkBridge.webViewOnPageFinished(view, url);
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.bridano", "Lcom/bridano/sdkandroid/ddkcsjstft;->onPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");
        handlePageFinished(view, url);
        instance.stopMeasure("Lcom/bridano/sdkandroid/ddkcsjstft;->onPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");
    }

    /**
     * The superclass onPageFinished is called here rather than in the wrapper. The title is
     * resolved once and cached on the activity: an existing non-empty title wins, then the content
     * info's title, then the page's own title.
     */
    public void handlePageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (this.activity.toolbar != null) {
            if (this.activity.title == null || this.activity.title.length() == 0) {
                this.activity.title = this.activity.contentInfo.getTitle() == null ? view.getTitle() : this.activity.contentInfo.getTitle();
            }
            this.activity.toolbar.setTitle(this.activity.title);
        }
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView not to load the URL itself, leaving the navigation to
        // the bridge call.
        VoodooAdsNetworkBridge.webviewLoadUrl(view, url);
        return true;
    }

    @Override // android.webkit.WebViewClient
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The default intercept result is passed through the manager, and whatever it returns is
        // the response the WebView uses.
        return CreativeInfoManager.onWebViewResponse("com.bridano", url, super.shouldInterceptRequest(view, url));
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Every identifier used in the event is checked first. If any one is missing, the error is
        // dropped without logging.
        if (!(this.activity.adUnit == null || this.activity.adUnit.getId() == null || this.activity.contentInfo == null || BaseVideoManager.getInstance() == null || BaseVideoManager.getInstance().getSession() == null || BaseVideoManager.getInstance().getSession().getKey() == null)) {
            EventTracker.log(EventTracker.Category.ERROR, EventTracker.EventLevel.Error, this.activity.adUnit.getId(), "2506 : WebView load failed", "WebViewActivity - " + failingUrl + " - " + errorCode + " - " + description + " - " + this.activity.contentInfo.getUrl() + " - " + this.activity.contentInfo.getId(), BaseVideoManager.getInstance().getSession().getKey());
        }
    }
}
