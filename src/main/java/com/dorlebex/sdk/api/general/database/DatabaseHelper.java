/*
 * Opens the SDK's SQLite file and creates its two tables the first time the file is made.
 */
package com.dorlebex.sdk.api.general.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's own SQLite database, apart from the host app's databases.
 */
class DatabaseHelper extends SQLiteOpenHelper {

    static final String DATABASE_NAME = "dorlebex_sdk.db";
    private static final int DATABASE_VERSION = 1;

    DatabaseHelper(Context context) {
        // The null cursor factory gives the default cursors.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the file doesn't exist yet, so tables added later won't be
        // created for existing installs unless onUpgrade adds them.
        db.execSQL(InstallClicksTable.CREATE_TABLE);
        db.execSQL(LogEventsTable.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }
}
