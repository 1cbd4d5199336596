/*
 * Turns SDK events into JSON rows in the log events table and hands them out again in oldest-first
 * batches for sending. Every log method goes through addEvent, which adds type, level and
 * timestamp. getEventsBulk and removeEvents form the send cycle: take a batch, send it, then
 * delete exactly those row ids. syncEvents only starts the service that does the work.
 */
package com.dorlebex.events;

import android.content.Context;
import android.content.Intent;

import com.dorlebex.sdk.api.general.database.DatabaseManager;
import com.dorlebex.sdk.api.general.database.LogEventsTable;
import com.dorlebex.sdk.api.general.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Logs the SDK's events into its database, where they wait until SyncEventService sends them.
 */
public class EventTracker {

    private static final String TAG = EventTracker.class.getSimpleName();

    public static final int DEFAULT_LOG_LEVEL = 1;
    public static final int ACTIVITY_LOG_LEVEL = 2;
    public static final String DEFAULT_EVENT_TYPE = "Event";

    private static final String ACTIVITY_START_EVENT_TYPE = "ActivityStart";
    private static final String ACTIVITY_END_EVENT_TYPE = "ActivityEnd";
    private static final String INSTALL_EVENT_TYPE = "Install";

    /** The most events that one bulk, and so one request, holds. */
    static final int MAX_BULK_SIZE = 50;

    private static EventTracker instance;

    /**
     * Lazily creates one shared tracker; synchronized so concurrent first calls can't create two.
     */
    public static synchronized EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    /**
     * Logs the start of a screen and returns its start time, which logActivityEnd takes back.
     */
    public long logActivityStart(Context context, int level, String name) {
        long startTime = System.currentTimeMillis();
        addEvent(context, level, ACTIVITY_START_EVENT_TYPE, "name", name, "startTime", startTime);
        return startTime;
    }

    public void logActivityEnd(Context context, int level, long startTime) {
        // The duration is wall-clock milliseconds since the matching start, e.g. start 1000 and
        // end 4500 give 3500.
        addEvent(context, level, ACTIVITY_END_EVENT_TYPE, "startTime", startTime,
                "duration", System.currentTimeMillis() - startTime);
    }

    public void logEvent(Context context, int level, int count, String eventType, String category, String name,
                         String advertiserId, String id) {
        addEvent(context, level, eventType, "count", count, "category", category, "name", name,
                "advertiserId", advertiserId, "id", id);
    }

    public void logEvent(Context context, String category, String name, String impressionData, String id,
                         int position) {
        // Always logs a count of 1 at the default level and type.
        addEvent(context, DEFAULT_LOG_LEVEL, DEFAULT_EVENT_TYPE, "count", 1, "category", category, "name", name,
                "impressionData", impressionData, "id", id, "position", position);
    }

    public void logInstallEvent(Context context, String packageName, String advertiserId, String appId,
                                String locationInFeed) {
        addEvent(context, DEFAULT_LOG_LEVEL, INSTALL_EVENT_TYPE, "packageName", packageName,
                "advertiserId", advertiserId, "id", appId, "locationInFeed", locationInFeed);
    }

    public boolean hasPendingEvents(Context context) {
        return DatabaseManager.getInstance(context).getLogEventsTable().hasEvents();
    }

    /**
     * The oldest pending events, at most MAX_BULK_SIZE of them, or null when none is pending.
     */
    public EventBulk getEventsBulk(Context context) {
        LinkedHashMap<Long, String> rows =
                DatabaseManager.getInstance(context).getLogEventsTable().getOldestEvents(MAX_BULK_SIZE);
        // Null rather than an empty bulk, so callers can stop sending when this returns null.
        if (rows.isEmpty()) {
            return null;
        }
        List<Long> ids = new ArrayList<Long>();
        JSONArray events = new JSONArray();
        for (Map.Entry<Long, String> row : rows.entrySet()) {
            // An unreadable row stays in the bulk's ids without being sent, so it is removed with it.
            ids.add(row.getKey());
            try {
                events.put(new JSONObject(row.getValue()));
            } catch (JSONException e) {
                Logger.printErrorLog(TAG, "Unreadable log event: " + row.getValue());
            }
        }
        return new EventBulk(ids, events);
    }

    public void removeEvents(Context context, EventBulk bulk) {
        // Deletes only the ids read into this bulk, so events logged while it was being sent stay
        // pending.
        DatabaseManager.getInstance(context).getLogEventsTable().removeEvents(bulk.getEventIds());
    }

    /**
     * Starts SyncEventService with syncType, SyncEventService.SYNC_EVENTS or UPDATE_INSTALL_EVENT.
     */
    public void syncEvents(Context context, int syncType) {
        Intent intent = new Intent(context, SyncEventService.class);
        intent.putExtra(SyncEventService.SYNC_TYPE_KEY, syncType);
        context.startService(intent);
    }

    /**
     * Stores one event: its type, level and time, then fields as name and value pairs. A null value
     * leaves its field out.
     */
    private void addEvent(Context context, int level, String eventType, Object... fields) {
        try {
            JSONObject event = new JSONObject();
            event.put("eventType", eventType);
            event.put("level", level);
            event.put("timeStamp", System.currentTimeMillis());
            // Even indexes are keys and odd indexes their values, so the fields must come in
            // pairs.
            for (int i = 0; i < fields.length; i += 2) {
                event.put((String) fields[i], fields[i + 1]);
            }
            // The event is stored as its JSON text, which getEventsBulk parses back.
            DatabaseManager.getInstance(context).getLogEventsTable().addEvent(event.toString());
        } catch (JSONException e) {
            // A failed event is only logged, so callers never see an exception.
            Logger.printErrorLog(TAG, "Couldnt log event " + eventType + ": " + e.getMessage());
        }
    }
}
