/*
 * Holds one batch of pending events: the database row ids, used to delete the batch after sending,
 * and the JSON array that is sent.
 */
package com.dorlebex.events;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A bulk of pending events read from the database, sent to the server as one request. The row ids
 * tell removeEvents which events the bulk holds.
 */
public class EventBulk {

    /**
     * Can be longer than events, since unreadable rows keep their id so that they are removed too.
     */
    private final List<Long> eventIds;
    private final JSONArray events;

    EventBulk(List<Long> eventIds, JSONArray events) {
        this.eventIds = eventIds;
        this.events = events;
    }

    List<Long> getEventIds() {
        return eventIds;
    }

    /**
     * The JSON that is sent: {"events":[{...}, ...]}, oldest event first. Null if it can't be
     * built.
     */
    @Override
    public String toString() {
        try {
            JSONObject bulk = new JSONObject();
            // For example, a single Install event gives {"events":[{"eventType":"Install",...}]}.
            bulk.put("events", events);
            return bulk.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
