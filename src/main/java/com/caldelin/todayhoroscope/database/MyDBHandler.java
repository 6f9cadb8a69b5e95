/*
 * Stores three lists in a local SQLite database and copies rows to and from DataList objects. Two
 * tables share the columns sno, audio_name and audio_link, and the third uses sno, image_name and
 * image_link, all as text. Each table has three methods: one deletes all its rows, one inserts a
 * single row, and one reads every row back into a new list. A caller typically clears a table,
 * adds rows one at a time, and later reads them all.
 */
package com.caldelin.todayhoroscope.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.caldelin.todayhoroscope.utils.DataList;

import java.util.ArrayList;

public class MyDBHandler extends SQLiteOpenHelper {

    // Database version; raising it drops and recreates all tables in onUpgrade
    private static final int DATABASE_VERSION = 3;

    // Database name
    private static final String DATABASE_NAME = "DevotionalAudioDatabase";

    // Tables name
    private static final String TABLE_AUDIO = "Audio_list";
    private static final String TABLE_SONGS = "Songslist";
    private static final String TABLE_WALLPAPER = "Wallpaper_list";

    // Columns name
    private String sno = "sno";
    private String audio_name = "audio_name";
    private String audio_link = "audio_link";
    private String image_name = "image_name";
    private String image_link = "image_link";

    public MyDBHandler(Context context) {
        // The cursor factory is null, so the default cursor is used. The helper compares
        // DATABASE_VERSION with the stored version to decide whether to run onCreate or onUpgrade.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // creating required tables
        String CREATE_AUDIO_TABLE = "CREATE TABLE " + TABLE_AUDIO + "(" + sno +
                " TEXT," + audio_name + " TEXT," + audio_link + " TEXT )";
        String CREATE_SONGS_TABLE = "CREATE TABLE " + TABLE_SONGS + "(" + sno +
                " TEXT," + audio_name + " TEXT," + audio_link + " TEXT )";
        String CREATE_WALLPAPER_TABLE = "CREATE TABLE " + TABLE_WALLPAPER + "(" + sno +
                " TEXT," + image_name + " TEXT," + image_link + " TEXT )";

        // SQLiteOpenHelper runs onCreate only when the database file does not exist yet. No table
        // has a primary key or unique constraint, so rows with the same sno are kept as separate
        // rows.
        db.execSQL(CREATE_AUDIO_TABLE);
        db.execSQL(CREATE_SONGS_TABLE);
        db.execSQL(CREATE_WALLPAPER_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // IF EXISTS lets the rebuild succeed even when a table is missing. The drop ignores
        // oldVersion, so moving from version 2 to 3 empties all three tables.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AUDIO);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SONGS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_WALLPAPER);

        onCreate(db);

    }

    public void DeleteAudioFile() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null whereClause removes every row but keeps the table.
        db.delete(TABLE_AUDIO, null, null);
    }

    public void AddAudioFile(DataList audioList) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The transaction covers one insert. setTransactionSuccessful must run before
        // endTransaction, or the row is rolled back. On failure, insert returns -1 instead of
        // throwing, so the transaction still commits without the row.
        db.beginTransaction();

        ContentValues values = new ContentValues();
        values.put(sno, audioList.getSno());
        values.put(audio_name, audioList.getAudio_name());
        values.put(audio_link, audioList.getAudio_link());
        db.insert(TABLE_AUDIO, null, values);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public ArrayList<DataList> getAllAudios() {

        ArrayList<DataList> list = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_AUDIO;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // moveToFirst is false for an empty table, so the loop is skipped and an empty list is
        // returned, not null.
        if (cursor.moveToFirst()) {
            do {
                DataList audioData = new DataList();
                // Indexes 0, 1 and 2 depend on the column order set in onCreate (sno, name, link),
                // which SELECT * keeps.
                audioData.setSno(cursor.getString(0));
                audioData.setAudio_name(cursor.getString(1));
                audioData.setAudio_link(cursor.getString(2));
                list.add(audioData);
            } while (cursor.moveToNext());
        }
        // Only the cursor is closed; the database stays open for the helper to reuse.
        cursor.close();
        return list;
    }

    public void DeleteSongsFile() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_SONGS, null, null);
    }

    public void AddSongsFile(DataList songList) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues values = new ContentValues();
        values.put(sno, songList.getSno());
        values.put(audio_name, songList.getAudio_name());
        values.put(audio_link, songList.getAudio_link());
        // The songs table has the same columns as the audio table, so the same DataList fields
        // fill either one.
        db.insert(TABLE_SONGS, null, values);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public ArrayList<DataList> getAllSongs() {

        ArrayList<DataList> list = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_SONGS;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                DataList audioData = new DataList();
                audioData.setSno(cursor.getString(0));
                audioData.setAudio_name(cursor.getString(1));
                audioData.setAudio_link(cursor.getString(2));
                list.add(audioData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    public void DeleteWallpaperFile() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_WALLPAPER, null, null);
    }

    public void AddWallpaperFile(DataList wallpaperList) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues values = new ContentValues();
        values.put(sno, wallpaperList.getSno());
        // Only the image fields of the DataList are stored here; any audio fields on the object
        // are not saved.
        values.put(image_name, wallpaperList.getImage_name());
        values.put(image_link, wallpaperList.getImage_link());
        db.insert(TABLE_WALLPAPER, null, values);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public ArrayList<DataList> getAllWallpaper() {

        ArrayList<DataList> list = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_WALLPAPER;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                DataList imageData = new DataList();
                imageData.setSno(cursor.getString(0));
                // Index 1 is image_name and index 2 is image_link, matching the wallpaper schema.
                imageData.setImage_name(cursor.getString(1));
                imageData.setImage_link(cursor.getString(2));
                list.add(imageData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

}
