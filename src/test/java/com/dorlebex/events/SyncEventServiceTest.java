/*
 * Robolectric tests of event syncing and install-click handling in SyncEventService and
 * EventTracker, run against a local HTTP event server whose address is passed through a system
 * property. sync() asks the tracker to start the service, then runs the started intent's handler
 * directly on the test thread, so each test sees the whole upload finished. Before each test, the
 * database manager's singleton is cleared by reflection, because every test gets a new
 * application. Install clicks are inserted straight into the SDK's SQLite file.
 */
package com.dorlebex.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.dorlebex.sdk.api.DorlebexSDK;
import com.dorlebex.sdk.api.general.database.DatabaseManager;
import com.dorlebex.sdk.api.server_connect.ApiManager;
import com.dorlebex.server.EventServerStandIn;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SyncEventServiceTest {

    private Application app;
    private EventServerStandIn server;
    private final EventTracker tracker = EventTracker.getInstance();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each test has a new application: drop the manager (and database) of the one before.
        Field manager = DatabaseManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
        // Port 0 lets the server take any free port, which is read back with getPort.
        server = new EventServerStandIn(0);
        // Uploads reach the local server through this property; tearDown clears it so it does not
        // carry into other tests.
        System.setProperty(ApiManager.SERVER_PROPERTY, "http://127.0.0.1:" + server.getPort() + "/");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ApiManager.SERVER_PROPERTY);
    }

    private void handle(Intent intent) {
        // Calling onHandleIntent directly runs the work synchronously instead of on the service's
        // worker thread.
        Robolectric.buildIntentService(SyncEventService.class, intent).create().get().onHandleIntent(intent);
    }

    private void sync() {
        tracker.syncEvents(app, SyncEventService.SYNC_EVENTS);
        // Takes the intent the tracker asked to start; it is null if no service was started.
        handle(shadowOf(app).getNextStartedService());
    }

    private void logImpressions(int count) {
        for (int i = 0; i < count; i++) {
            // Each impression gets a distinct name, 'e' followed by its index, so tests can check
            // the order.
            tracker.logEvent(app, "Impression", "e" + i, "imp", "id" + i, i);
        }
    }

    @Test
    public void syncSendsAllPendingEventsInBulksThenNothing() throws Exception {
        // The local server accepts these non-empty credentials; the refused test below uses empty
        // ones.
        DorlebexSDK.initialize(app, "pub", "tok");
        long start = tracker.logActivityStart(app, EventTracker.ACTIVITY_LOG_LEVEL, "Web Player Online Game");
        tracker.logEvent(app, EventTracker.DEFAULT_LOG_LEVEL, 1, EventTracker.DEFAULT_EVENT_TYPE, "Web Player",
                "Online Games Player View", "adv", "g1");
        // Two fewer impressions than a bulk, so adding the activity start, the web event and the
        // activity end gives MAX_BULK_SIZE + 1 events.
        logImpressions(EventTracker.MAX_BULK_SIZE - 2);
        tracker.logActivityEnd(app, EventTracker.ACTIVITY_LOG_LEVEL, start);

        sync();

        // MAX_BULK_SIZE + 1 events take two requests: one full bulk and one holding the last
        // event.
        assertEquals(2, server.getRequestCount());
        assertEquals(EventTracker.MAX_BULK_SIZE + 1, server.getEvents().size());
        // Index 1 is the web event, right after the activity start, so events are sent in the
        // order they were logged.
        JSONObject web = server.getEvents().get(1);
        assertEquals("Web Player", web.getString("category"));
        assertEquals("g1", web.getString("id"));
        // The last event, the activity end, carries the start time that logActivityStart returned.
        assertEquals(start, server.getEvents().get(EventTracker.MAX_BULK_SIZE).getLong("startTime"));
        assertFalse(tracker.hasPendingEvents(app));

        sync();
        // With nothing pending, a second sync sends no request.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void refusedSyncTriesTwiceAndKeepsEventsPending() {
        DorlebexSDK.initialize(app, "", "");
        logImpressions(1);

        sync();

        // Empty credentials are refused; a count of two requests shows one retry before giving up.
        assertEquals(2, server.getRequestCount());
        assertTrue(server.getEvents().isEmpty());
        // Refused events stay stored for a later sync.
        assertTrue(tracker.hasPendingEvents(app));
    }

    private Intent installIntent(String pkg, String timeStamp) {
        // This call opens the SDK's database, so the table exists before the raw insert.
        tracker.hasPendingEvents(app); // creates the SDK's database
        ContentValues click = new ContentValues();
        click.put("package_name", pkg);
        click.put("time_stamp", timeStamp);
        click.put("advertiser_id", "adv");
        SQLiteDatabase db = app.openOrCreateDatabase("dorlebex_sdk.db", 0, null);
        db.insert("install_clicks", null, click);
        db.close();
        // The intent names the update-install sync type and the package to look up in the table.
        return new Intent(app, SyncEventService.class)
                .putExtra(SyncEventService.SYNC_TYPE_KEY, SyncEventService.UPDATE_INSTALL_EVENT)
                .putExtra(SyncEventService.PACKAGE_NAME_KEY, pkg);
    }

    @Test
    public void freshInstallClickLogsInstallEventAndIsRemoved() throws Exception {
        // A click one minute old counts as fresh.
        handle(installIntent("com.game", String.valueOf(System.currentTimeMillis() - 60000)));

        JSONObject event = new JSONObject(tracker.getEventsBulk(app).toString()).getJSONArray("events")
                .getJSONObject(0);
        assertEquals("Install", event.getString("eventType"));
        assertEquals("com.game", event.getString("packageName"));
        assertEquals("adv", event.getString("advertiserId"));
        // The click row is deleted once it has been handled.
        assertNull(DatabaseManager.getInstance(app).getInstallClicksTable().getItem("com.game"));
    }

    @Test
    public void staleOrUnreadableInstallClickLogsNothingAndIsRemoved() {
        // Forty-nine hours in milliseconds is 176,400,000, which is older than the service
        // accepts.
        long hours49 = 49L * 60 * 60 * 1000;
        handle(installIntent("com.old", String.valueOf(System.currentTimeMillis() - hours49)));
        // A time stamp that is not a number must not throw, and the click is dropped in the same
        // way.
        handle(installIntent("com.bad", "yesterday"));

        assertFalse(tracker.hasPendingEvents(app));
        assertNull(DatabaseManager.getInstance(app).getInstallClicksTable().getItem("com.old"));
        assertNull(DatabaseManager.getInstance(app).getInstallClicksTable().getItem("com.bad"));
    }

    @Test
    public void bulkHoldsOldestEventsAndRemoveEventsRemovesOnlyThatBulk() throws Exception {
        logImpressions(EventTracker.MAX_BULK_SIZE + 1);
        EventBulk bulk = tracker.getEventsBulk(app);
        JSONArray events = new JSONObject(bulk.toString()).getJSONArray("events");
        // A bulk holds at most MAX_BULK_SIZE events, oldest first.
        assertEquals(EventTracker.MAX_BULK_SIZE, events.length());
        assertEquals("e0", events.getJSONObject(0).getString("name"));
        // Logged after the bulk was taken, so this event is not part of it.
        tracker.logEvent(app, "Impression", "late", "imp", "late", 0);

        // Removes only the events in that bulk, leaving the last impression and the late event.
        tracker.removeEvents(app, bulk);

        events = new JSONObject(tracker.getEventsBulk(app).toString()).getJSONArray("events");
        assertEquals(2, events.length());
        // The impression left over from before comes first, then the late event.
        assertEquals("e" + EventTracker.MAX_BULK_SIZE, events.getJSONObject(0).getString("name"));
        assertEquals("late", events.getJSONObject(1).getString("name"));
    }
}
