/*
 * Click listener that finishes the given activity.
 */
package com.dorlebex.sdk.api.players.web_player;

import android.app.Activity;
import android.view.View;

/**
 * The player's close button finishes the activity that shows it.
 */
public class WebPlayerCloseClickListener implements View.OnClickListener {
    private final Activity activity;

    public WebPlayerCloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // finish closes the activity, and with it the player it shows.
        activity.finish();
    }
}
