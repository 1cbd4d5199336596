/*
 * Finishes the given activity when the player asks to be removed.
 */
package com.dorlebex.sdk.api.players.web_player;

import android.app.Activity;

/**
 * Called when the player asks to be removed (its page closed its window); finishes the activity
 * that shows it.
 */
public class WebPlayerRemoveViewListener {
    private final Activity activity;

    public WebPlayerRemoveViewListener(Activity activity) {
        this.activity = activity;
    }

    public void onRemoveViewRequest() {
        // Called from WebPlayerView's chrome client.
        activity.finish();
    }
}
