/*
 * Stores install clicks keyed by package name and reads or removes them by that key. Every column
 * is TEXT, including the timestamp. Reads use the helper's readable database and deletes its
 * writable one; cursors are closed before returning.
 */
package com.dorlebex.sdk.api.general.database;

import android.database.Cursor;

import com.dorlebex.sdk.api.structure.InstallClickData;

/**
 * Clicks that lead to an app install, one row a package.
 */
public class InstallClicksTable {

    static final String TABLE_NAME = "install_clicks";

    private static final String COLUMN_PACKAGE_NAME = "package_name";
    private static final String COLUMN_TIME_STAMP = "time_stamp";
    private static final String COLUMN_ITEM_TYPE = "item_type";
    private static final String COLUMN_LOCATION_IN_FEED = "location_in_feed";
    private static final String COLUMN_APP_NAME = "app_name";
    private static final String COLUMN_ADVERTISER_ID = "advertiser_id";

    /**
     * package_name is the primary key, so the table holds at most one row per package.
     */
    static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
            + COLUMN_PACKAGE_NAME + " TEXT PRIMARY KEY, "
            + COLUMN_TIME_STAMP + " TEXT, "
            + COLUMN_ITEM_TYPE + " TEXT, "
            + COLUMN_LOCATION_IN_FEED + " TEXT, "
            + COLUMN_APP_NAME + " TEXT, "
            + COLUMN_ADVERTISER_ID + " TEXT)";

    private final DatabaseHelper helper;

    InstallClicksTable(DatabaseHelper helper) {
        this.helper = helper;
    }

    /**
     * The click recorded for packageName, or null when there is none.
     */
    public InstallClickData getItem(String packageName) {
        // The columns are listed explicitly, so getString indexes 0 to 5 follow this order and
        // must match InstallClickData's constructor arguments.
        Cursor cursor = helper.getReadableDatabase().query(TABLE_NAME,
                new String[]{COLUMN_PACKAGE_NAME, COLUMN_TIME_STAMP, COLUMN_ITEM_TYPE,
                        COLUMN_LOCATION_IN_FEED, COLUMN_APP_NAME, COLUMN_ADVERTISER_ID},
                COLUMN_PACKAGE_NAME + " = ?", new String[]{packageName}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return new InstallClickData(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5));
            }
            return null;
        } finally {
            // Closed in finally, so the cursor is released even if building the data throws.
            cursor.close();
        }
    }

    public void removeItem(String packageName) {
        // Deleting a package with no row changes nothing and raises no error.
        helper.getWritableDatabase().delete(TABLE_NAME, COLUMN_PACKAGE_NAME + " = ?", new String[]{packageName});
    }
}
