/*
 * Keeps log events waiting to be sent in a SQLite table reached through the shared DatabaseHelper,
 * and hands them out oldest first in batches. The methods fit a cycle: addEvent stores one JSON
 * text, hasEvents asks whether anything is queued, getOldestEvents reads a batch keyed by row id,
 * and removeEvents deletes the ids of a batch once it is handled. Events added while a batch is
 * out get higher ids, so they stay queued for a later batch.
 */
package com.dorlebex.sdk.api.general.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Logged events waiting to be sent, each kept as its JSON text. Row ids grow with every insert, so
 * the lowest ids are the oldest events.
 */
public class LogEventsTable {

    static final String TABLE_NAME = "log_events";

    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_DATA = "data";

    /**
     * AUTOINCREMENT in SQLite never reuses an id, even after rows are deleted, which keeps id
     * order equal to insert order.
     */
    static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_DATA + " TEXT NOT NULL)";

    private final DatabaseHelper helper;

    LogEventsTable(DatabaseHelper helper) {
        this.helper = helper;
    }

    public void addEvent(String data) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_DATA, data);
        helper.getWritableDatabase().insert(TABLE_NAME, null, values);
    }

    public boolean hasEvents() {
        return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), TABLE_NAME) > 0;
    }

    /**
     * Up to maxCount of the oldest events, oldest first, by row id.
     */
    public LinkedHashMap<Long, String> getOldestEvents(int maxCount) {
        LinkedHashMap<Long, String> events = new LinkedHashMap<Long, String>();
        // The limit is passed as text; a maxCount of 0 gives an empty map. Example: with ids 5, 6
        // and 9 stored, getOldestEvents(2) returns {5, 6}, and after removeEvents on those two the
        // next call returns {9}.
        Cursor cursor = helper.getReadableDatabase().query(TABLE_NAME, new String[]{COLUMN_ID, COLUMN_DATA},
                null, null, null, null, COLUMN_ID + " ASC", String.valueOf(maxCount));
        try {
            while (cursor.moveToNext()) {
                // Column 0 is the id and column 1 the data, in the projection's order; the
                // LinkedHashMap keeps the ascending order of the query.
                events.put(cursor.getLong(0), cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    public void removeEvents(List<Long> ids) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // All deletes commit together; if one throws, none of them take effect. An id that is no
        // longer in the table deletes nothing.
        db.beginTransaction();
        try {
            for (Long id : ids) {
                db.delete(TABLE_NAME, COLUMN_ID + " = ?", new String[]{String.valueOf(id)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
