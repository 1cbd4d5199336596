/*
 * Reads and writes User rows through DatabaseHandler. Each method opens the database, does one
 * operation and closes it again, so no connection is held between calls. Reads take the lowest-id
 * row, and writes build their columns with toValues.
 */
package com.dalrivio.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalrivio.android.data.domain.User;

/**
 * Reads and writes the single player row of the User table.
 */
public class UserDao {

    private DatabaseHandler databaseHandler;

    public UserDao(Context context) {
        this.databaseHandler = new DatabaseHandler(context);
    }

    /**
     * The first stored user, or null before anything is stored.
     */
    public User getOurUser() {
        SQLiteDatabase db = databaseHandler.getWritableDb();
        // Sorting by User.ID with limit "1" makes "first" the row with the lowest id, not the
        // latest one written.
        Cursor cursor = db.query(User.TABLE, null, null, null, null, null, User.ID, "1");
        try {
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if a column is missing; the finally block still
                // closes the cursor and then the database.
                return new User(cursor.getInt(cursor.getColumnIndexOrThrow(User.ID)),
                        cursor.getString(cursor.getColumnIndexOrThrow(User.UUID)),
                        cursor.getInt(cursor.getColumnIndexOrThrow(User.HS)),
                        cursor.getInt(cursor.getColumnIndexOrThrow(User.RU)));
            }
            return null;
        } finally {
            cursor.close();
            db.close();
        }
    }

    public void add(User user) {
        SQLiteDatabase db = databaseHandler.getWritableDb();
        // The id is not part of the values, so the table assigns it on insert.
        db.insert(User.TABLE, null, toValues(user));
        db.close();
    }

    public void update(User user) {
        SQLiteDatabase db = databaseHandler.getWritableDb();
        // Matches by the user's id; if no row has that id, nothing changes and no row is added.
        db.update(User.TABLE, toValues(user), User.ID + " = ?", new String[] { String.valueOf(user.getId()) });
        db.close();
    }

    /**
     * The high score goes into User.HS and getResultsUnlocked into User.RU; the id is left out so
     * that both insert and update can share these values.
     */
    private ContentValues toValues(User user) {
        ContentValues values = new ContentValues();
        values.put(User.UUID, user.getUuid());
        values.put(User.HS, user.getHighScore());
        values.put(User.RU, user.getResultsUnlocked());
        return values;
    }
}
