/*
 * Builds a full-size player: a web view with JavaScript and DOM storage on, and a 32 dp close
 * button drawn by ExitButtonDrawable over the top right corner. The close button's click listener
 * and the remove view listener come from outside through the setters. loadContent starts the page,
 * and onDetach ends the player's use by removing and destroying the web view.
 */
package com.dorlebex.sdk.api.players.web_player;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlebex.sdk.api.general.utils.DimensionUtils;
import com.dorlebex.sdk.api.ui_views.custom_drawables.ExitButtonDrawable;

/**
 * A web view filling the player, with a close button over its top right corner. A page that
 * closes its window (window.close()) raises the remove view request.
 */
public class WebPlayerView extends RelativeLayout {

    private DorlebexWebView webView;
    private ImageView closeButton;
    /**
     * Null until setOnRemoveViewRequestListener is called; a window close before that is dropped.
     */
    private WebPlayerRemoveViewListener removeViewListener;

    public WebPlayerView(Context context, WebPlayerType type) {
        super(context);
        setBackgroundColor(Color.BLACK);

        webView = new DorlebexWebView(context);
        // JavaScript and DOM storage are turned on for the pages the player loads.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A client of its own keeps links and redirects inside the player.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                if (removeViewListener != null) {
                    removeViewListener.onRemoveViewRequest();
                }
            }
        });
        // Added first, the web view sits below the close button, which is drawn on top of it.
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Example: at density 2 the button is 64 pixels square, 16 pixels from the top and right
        // edges.
        int size = DimensionUtils.dpToPx(context, 32);
        int margin = DimensionUtils.dpToPx(context, 8);
        closeButton = new ImageView(context);
        closeButton.setImageDrawable(new ExitButtonDrawable(context, Color.WHITE));
        LayoutParams closeParams = new LayoutParams(size, size);
        closeParams.addRule(ALIGN_PARENT_TOP);
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        closeParams.setMargins(0, margin, margin, 0);
        addView(closeButton, closeParams);
    }

    /**
     * Loads the item's data (its address) in the web view.
     */
    public void loadContent(String data, String id, String advertiserId) {
        // The item's data string is used directly as the URL to load.
        webView.loadUrl(data);
    }

    public void setOnCloseButtonClickListenr(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void setOnRemoveViewRequestListener(WebPlayerRemoveViewListener listener) {
        this.removeViewListener = listener;
    }

    /**
     * Removes the web view and releases it; the player is not used after this.
     */
    public void onDetach() {
        // The web view is taken out of the layout before destroy, as WebView requires.
        removeView(webView);
        webView.destroy();
    }
}
