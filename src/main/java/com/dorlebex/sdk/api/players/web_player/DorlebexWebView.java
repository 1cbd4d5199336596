/*
 * A WebView subclass used by the SDK wherever it shows web content.
 */
package com.dorlebex.sdk.api.players.web_player;

import android.content.Context;
import android.webkit.WebView;

/**
 * The SDK's web view, used by the web player and by the bottom bar's policy page.
 */
public class DorlebexWebView extends WebView {

    public DorlebexWebView(Context context) {
        super(context);
    }
}
