/*
 * Chrome client that shows page loading in the owning web view activity's toolbar: a localized
 * loading label with the percentage while loading, then the page title once loading reaches 100.
 * When a title arrives, the activity stores the title from its page settings, or the title the web
 * view reports when settings give none.
 */
package com.bridano.sdkandroid;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewChromeClient extends WebChromeClient {
    WebViewChromeClient(final WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(final WebView view, final int newProgress) {
        // Toolbar updates are skipped when the activity has no toolbar.
        if (this.activity.toolbar != null) {
            activity.toolbar.setTitle(activity.localizer.getString("android_webview_loading")
                                      + " ("
                                      + newProgress
                                      + "%) ");
        }

        // At 100 the loading label set just above is replaced; a null or empty page title leaves
        // an empty toolbar title.
        if (newProgress == 100 && this.activity.toolbar != null) {
            this.activity.toolbar.setTitle(((this.activity.pageTitle == null
                                             || this.activity.pageTitle.length() == 0)
                                            ? ""
                                            : this.activity.pageTitle));
        }
    }

    @Override
    public void onReceivedTitle(final WebView view, final String title) {
        super.onReceivedTitle(view, title);

        // A title from page settings takes priority over the title the loaded page reports.
        this.activity.pageTitle = ((this.activity.pageSettings.getTitle() == null) ? view.getTitle() : this.activity
                .pageSettings.getTitle());
    }

    final WebViewActivity activity;
}
