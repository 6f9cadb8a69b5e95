/*
 * Refreshes the stored audio and wallpaper lists from a server on a background thread.
 * doInBackground fetches each JSON list in turn through fetch. Only after a whole list has been
 * read and parsed does it delete the old rows in MyDBHandler and insert the new ones. The two
 * lists are independent: a failure for one is logged and does not stop the other.
 */
package com.caldelin.todayhoroscope.asyntask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.caldelin.todayhoroscope.database.MyDBHandler;
import com.caldelin.todayhoroscope.utils.DataList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Fetches audio.json and wallpaper.json from the list server given to execute. Each list that
 * arrives whole replaces the stored one; a list that fails keeps what is stored.
 */
public class ListRefreshTask extends AsyncTask<String, Void, Void> {
    /**
     * Built on the application context, so the task does not hold the Activity that started it
     * while it runs.
     */
    private final MyDBHandler myDBHandler;

    public ListRefreshTask(Context context) {
        myDBHandler = new MyDBHandler(context.getApplicationContext());
    }

    @Override
    protected Void doInBackground(String... servers) {
        try {
            // The server string is joined directly to the file name, so it needs a trailing slash.
            // A server value ending in "/" gives that value followed by audio.json.
            ArrayList<DataList> audios = fetch(servers[0] + "audio.json");
            // The delete comes only after fetch returns, so a network or JSON error leaves the old
            // rows in place.
            myDBHandler.DeleteAudioFile();
            for (DataList audio : audios) {
                myDBHandler.AddAudioFile(audio);
            }
        } catch (IOException | JSONException e) {
            Log.e("ListRefreshTask", "audio list kept: " + e);
        }
        try {
            ArrayList<DataList> wallpapers = fetch(servers[0] + "wallpaper.json");
            myDBHandler.DeleteWallpaperFile();
            for (DataList wallpaper : wallpapers) {
                myDBHandler.AddWallpaperFile(wallpaper);
            }
        } catch (IOException | JSONException e) {
            Log.e("ListRefreshTask", "wallpaper list kept: " + e);
        }
        return null;
    }

    /**
     * Reads a JSON array of objects whose keys are the DataList fields.
     */
    private ArrayList<DataList> fetch(String url) throws IOException, JSONException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // try-with-resources closes the stream even when a read throws.
        try (InputStream in = new URL(url).openStream()) {
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                body.write(buffer, 0, count);
            }
        }
        // The body is decoded as UTF-8 in one piece after all bytes have arrived. A multi-byte
        // character split across two 4096-byte reads therefore still decodes correctly.
        JSONArray array = new JSONArray(new String(body.toByteArray(), StandardCharsets.UTF_8));
        ArrayList<DataList> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            DataList data = new DataList();
            // sno is required, and a missing one throws JSONException, which drops the whole list.
            // The other keys become null when absent.
            data.setSno(item.getString("sno"));
            data.setAudio_name(item.optString("audio_name", null));
            data.setAudio_link(item.optString("audio_link", null));
            data.setImage_name(item.optString("image_name", null));
            data.setImage_link(item.optString("image_link", null));
            list.add(data);
        }
        return list;
    }
}
