/*
 * Opens the local SQLite database through SQLiteOpenHelper and creates its single User table, with
 * columns named by the User constants.
 */
package com.dalrivio.android.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalrivio.android.data.domain.User;

/**
 * Database connector with all tables.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "waatdb";


    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id column is the integer primary key; resultsUnlocked defaults to 0 when an insert
        // omits it.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + User.TABLE + "("
                + User.ID + " INTEGER PRIMARY KEY," + User.UUID + " TEXT,"
                + User.HS + " INTEGER ," + User.RU + " INTEGER DEFAULT 0)";
        db.execSQL(CREATE_CONTACTS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading from version 13 or lower drops the table and recreates it empty, so stored
        // user rows are lost.
        if (db != null && oldVersion <= 13) {
            String sql = "drop table if exists '" + User.TABLE + "'";
            db.execSQL(sql);
            onCreate(db);
        }
    }

    public SQLiteDatabase getWritableDb(){
        return this.getWritableDatabase();
    }
}
