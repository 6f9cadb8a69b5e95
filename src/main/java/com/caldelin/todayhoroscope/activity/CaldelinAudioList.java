/*
 * Shows every audio row stored by MyDBHandler in a list and narrows it as the user types. The rows
 * are read once in onCreate and passed, with a placeholder-picture array of the same length, to
 * CaldelinAdapterAudioList. Each change to the search box hands the whole search text to the
 * adapter's filter, and the back control goes through onBackPressed.
 */
package com.caldelin.todayhoroscope.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.caldelin.todayhoroscope.R;
import com.caldelin.todayhoroscope.database.MyDBHandler;
import com.caldelin.todayhoroscope.fragment.CaldelinAdapterAudioList;
import com.caldelin.todayhoroscope.utils.DataList;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The stored audio list, with a search box that narrows it by name.
 */
public class CaldelinAudioList extends AppCompatActivity {

    /**
     * Kept as a field so the TextWatcher, which is created later in onCreate, can reach the
     * adapter that owns the list.
     */
    CaldelinAdapterAudioList adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_list);

        ArrayList<DataList> audios = new MyDBHandler(this).getAllAudios();
        // Every row shows the same placeholder picture.
        int[] imageList = new int[audios.size()];
        // The array has one slot per stored row, so an empty store gives an empty array and an
        // empty list.
        Arrays.fill(imageList, R.drawable.placeholder);
        adapter = new CaldelinAdapterAudioList(this, R.layout.lsv_audio_items, audios, imageList);
        ListView listView = findViewById(R.id.audio_list);
        listView.setAdapter(adapter);

        EditText search = findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s holds the whole field after the change, so the adapter receives the complete
                // query each time rather than only the edited characters.
                adapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
