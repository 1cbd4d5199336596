/*
 * Robolectric tests that start WebPlayerActivity with a content item and an online-game player
 * type in the intent extras, then check the view tree it builds, its window flags, the events it
 * logs and what closes or tears it down. start() builds the activity and returns the first child
 * of the content frame; in these tests that player's child 0 is the web view and child 1 is the
 * close button. Every test after start() drives the lifecycle through the shared controller field,
 * so start() must run before controller is used.
 */
package com.dorlebex.sdk.api.players.web_player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dorlebex.events.EventTracker;
import com.dorlebex.events.SyncEventService;
import com.dorlebex.sdk.api.structure.PanelContentItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebPlayerActivityTest {
    /**
     * Loopback address: nothing has to listen there, because Robolectric's web view only records
     * the URL it is asked to load.
     */
    private static final String URL = "http://127.0.0.1:8080/game.html";
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<WebPlayerActivity> controller;

    private WebPlayerView start() {
        // Both extras go in under literal keys, so these must match the keys the activity reads;
        // the item's adv3 argument is the text resumeLogsEventsAndPauseSyncs later finds in the
        // logged events.
        Intent intent = new Intent(app, WebPlayerActivity.class)
                .putExtra("EXTRA_CONTENT_ITEM_KEY", new PanelContentItem("item7", "Game", URL, "adv3", null, null, null, false, 0, 0))
                .putExtra("EXTRA_WEB_PLAYER_TYPE_KEY", WebPlayerType.ONLINE_GAME);
        // setup() runs create, start, postCreate, resume and visible, so any logging done on
        // resume has already happened when start() returns.
        controller = Robolectric.buildActivity(WebPlayerActivity.class, intent).setup();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        return (WebPlayerView) content.getChildAt(0);
    }

    @Test
    public void showsItemFullScreen() {
        DorlebexWebView webView = (DorlebexWebView) start().getChildAt(0);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        int flags = controller.get().getWindow().getAttributes().flags;
        // FLAG_FULLSCREEN is one bit of the window flags, so the mask test passes whatever other
        // flags are set.
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void resumeLogsEventsAndPauseSyncs() {
        start();
        // Reads the tracker's pending events without removing them; the bulk's text must hold both
        // the screen name and adv3.
        String bulk = EventTracker.getInstance().getEventsBulk(app).toString();
        assertTrue(bulk, bulk.contains("Online Games Player View") && bulk.contains("adv3"));
        controller.pause();
        // getNextStartedService takes the earliest service start not yet read, so SyncEventService
        // must be the first service started since launch.
        Intent sync = shadowOf(app).getNextStartedService();
        assertEquals(SyncEventService.class.getName(), sync.getComponent().getClassName());
    }

    @Test
    public void closeButtonFinishes() {
        start().getChildAt(1).performClick();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void pageClosingWindowFinishes() {
        DorlebexWebView webView = (DorlebexWebView) start().getChildAt(0);
        // Calls the chrome client directly, the way a page calling window.close() would reach it.
        webView.getWebChromeClient().onCloseWindow(webView);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void withoutExtrasFinishesBeforeAnyView() {
        WebPlayerActivity activity = Robolectric.buildActivity(WebPlayerActivity.class,
                new Intent(app, WebPlayerActivity.class)).create().get();
        assertTrue(activity.isFinishing());
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void destroyReleasesWebView() {
        WebPlayerView player = start();
        DorlebexWebView webView = (DorlebexWebView) player.getChildAt(0);
        // Full teardown in lifecycle order; afterwards the web view must be destroyed and detached
        // from the player.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(webView).wasDestroyCalled());
        assertNull(webView.getParent());
    }
}
