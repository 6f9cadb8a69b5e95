package com.caldelin.todayhoroscope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.caldelin.todayhoroscope.R;
import com.caldelin.todayhoroscope.asyntask.ListRefreshTask;
import com.caldelin.todayhoroscope.fragment.FullScreenViewActivity;

/**
 * The home menu: one entry per screen, labelled with that screen's heading. Opening it also
 * refreshes the audio and wallpaper lists from the list server in the settings.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * The screen that each entry of R.array.home_entries opens, in the same order.
     */
    static final Class<?>[] SCREENS = {YearlyCaldelin.class, Guruperiyarchi.class, Saniperiyarchi.class,
            RaghuKethu.class, Monthlyrasipalan.class, WeeklyCaldelin.class, Natchathiram.class,
            MoonDetailsActivity.class, Monthlyrasipalan1.class, VasthuDays.class, FastingDays.class,
            CaldelinAudioList.class, FullScreenViewActivity.class, SettingsActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        ListView menu = findViewById(R.id.home_menu);
        menu.setAdapter(new ArrayAdapter<>(this, R.layout.home_item, getResources().getStringArray(R.array.home_entries)));
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                startActivity(new Intent(HomeActivity.this, SCREENS[position]));
            }
        });

        String server = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("list_server", getString(R.string.list_server));
        new ListRefreshTask(this).execute(server);
    }
}
