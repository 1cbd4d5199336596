/*
 * Keeps one shared database helper for the process and hands out the two table objects built on
 * it, so all table access goes through one connection owner.
 */
package com.dorlebex.sdk.api.general.database;

import android.content.Context;

/**
 * Entry point to the SDK's database: one manager, and one open helper, for the application.
 */
public class DatabaseManager {

    private static DatabaseManager instance;

    private final InstallClicksTable installClicksTable;
    private final LogEventsTable logEventsTable;

    private DatabaseManager(Context context) {
        DatabaseHelper helper = new DatabaseHelper(context);
        // Both tables share this one helper, so they use the same open database.
        installClicksTable = new InstallClicksTable(helper);
        logEventsTable = new LogEventsTable(helper);
    }

    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding an activity; the context
            // passed on later calls is ignored.
            instance = new DatabaseManager(context.getApplicationContext());
        }
        return instance;
    }

    public InstallClicksTable getInstallClicksTable() {
        return installClicksTable;
    }

    public LogEventsTable getLogEventsTable() {
        return logEventsTable;
    }
}
