/*
 * Shows a full-screen WebPlayerView for a content item and player type passed as intent extras,
 * and finishes at once if either is missing. While open it uses sensor orientation and restores
 * the original request on destroy. onResume logs an activity start and a "Web Player" view event
 * named after the player type. onPause logs the matching activity end with the start time kept in
 * eventStartTime, then requests an event sync.
 */
package com.dorlebex.sdk.api.players.web_player;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dorlebex.events.EventTracker;
import com.dorlebex.events.SyncEventService;
import com.dorlebex.sdk.api.general.utils.Logger;
import com.dorlebex.sdk.api.general.utils.ScreenUtils;
import com.dorlebex.sdk.api.structure.PanelContentItem;

public class WebPlayerActivity extends FragmentActivity {
	private static final String TAG = WebPlayerActivity.class.getSimpleName();


	private WebPlayerView webPlayerView;


	private int originalOrientation;
	private PanelContentItem contentItem;
	private WebPlayerType playerType;

	/** report Event Variables */
	private long eventStartTime;

	/**
	 * Must run only after contentItem and playerType are known to be non-null. onCreate checks
	 * both before calling it.
	 */
	private void setupPlayer() {



        webPlayerView = new WebPlayerView(this, playerType);
		webPlayerView.loadContent(contentItem.getData(), contentItem.getId(), contentItem.getAdvertiserId());
        webPlayerView.setOnCloseButtonClickListenr(new WebPlayerCloseClickListener(this));
        webPlayerView.setOnRemoveViewRequestListener(new WebPlayerRemoveViewListener(this));

	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


        // Full screen is reapplied on each configuration change.
        ScreenUtils.enterFullScreen(getWindow());
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);



		ScreenUtils.enterFullScreen(getWindow());

		// The requested orientation is saved before the sensor request so that onDestroy can pass it back.
		originalOrientation = getRequestedOrientation();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);


		// Read Params...
		Intent intent = getIntent();
		if (intent != null) {
			contentItem = (PanelContentItem) intent.getSerializableExtra("EXTRA_CONTENT_ITEM_KEY");
            playerType = (WebPlayerType) intent.getSerializableExtra("EXTRA_WEB_PLAYER_TYPE_KEY");

			if (contentItem != null && playerType != null) {
				setupPlayer();

				// The view exists only after setupPlayer, so this order is required.
				setContentView(webPlayerView);
			}
			else {
				finish();
			}
		}
		else {
			finish();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Runs even when onCreate finished early, because originalOrientation is saved before any
		// finish call.
		setRequestedOrientation(originalOrientation);
		if (webPlayerView != null) {

			try {
				// Any exception from detaching is logged and swallowed, so teardown still
				// completes.
				webPlayerView.onDetach();
			} catch (Exception e) { Logger.printVerboseLog(TAG, "Error when trying to onDetach: " + e.getMessage()); }
		}
	}

	@Override
	public void onPause() {


        // eventStartTime is the value returned by logActivityStart in the last onResume, which
        // pairs this end with that start.
        EventTracker.getInstance().logActivityEnd(this, EventTracker.ACTIVITY_LOG_LEVEL, eventStartTime);
        EventTracker.getInstance().syncEvents(this, SyncEventService.SYNC_EVENTS);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

        String affName = "";
        String name = "";
		// A player type with no case here leaves both names as empty strings.
		switch (playerType) {
            case WEB_BROWSER:
                affName = "Web Player Web Browser";
                name = "Website View";
                break;
            case EXTERNAL_LINK:
                affName = "Web Player External Link";
                name = "Web External Link View";
                break;
            case ONLINE_GAME:
                affName = "Web Player Online Game";
                name = "Online Games Player View";
                break;
        }

		// report event for start the web player
        eventStartTime = EventTracker.getInstance().logActivityStart(
                this,
                EventTracker.ACTIVITY_LOG_LEVEL,
                affName);

        EventTracker.getInstance().logEvent(
                this,
                EventTracker.DEFAULT_LOG_LEVEL,
                1,
                EventTracker.DEFAULT_EVENT_TYPE,
                "Web Player",
                name,
                contentItem.getAdvertiserId(),
                contentItem.getId());
	}
}
