/*
 * Creates and opens the SQLite database that holds the News table of notifications, and inserts
 * rows into it. The schema is created on first open. addContact writes the five text fields of a
 * News object and leaves id to AUTOINCREMENT.
 */
package com.caldelin.todayhoroscope.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the notifications that opened the app, one row each in the News table.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "NewsDatabase";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE News (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, message TEXT,"
                + " link TEXT, image TEXT, date TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops every stored row and recreates the table empty.
        db.execSQL("DROP TABLE IF EXISTS News");
        onCreate(db);
    }

    /**
     * Inserts one row into the named table.
     */
    public void addContact(News news, String table) {
        ContentValues values = new ContentValues();
        values.put("title", news.title);
        values.put("message", news.message);
        values.put("link", news.link);
        values.put("image", news.image);
        values.put("date", news.date);
        // getWritableDatabase opens the database, or creates it on first use by running onCreate,
        // before the row is inserted into the given table.
        getWritableDatabase().insert(table, null, values);
    }
}
