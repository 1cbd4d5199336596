/*
 * Answers every link request with false, which tells the web view to load the page itself rather
 * than pass it to another app.
 */
package com.dorlebex.sdk.api.ui_views;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the policy page's links inside the bar's web view instead of handing them to a browser.
 */
class PolicyWebViewClient extends WebViewClient {
    final DorlebexBottomBar bar;

    PolicyWebViewClient(DorlebexBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
