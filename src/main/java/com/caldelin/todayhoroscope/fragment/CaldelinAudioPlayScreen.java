/*
 * Streams one stored audio item and lets the user pause and resume it. onCreate finds the row by
 * sno among all rows from MyDBHandler, shows its name and prepares its link asynchronously. The
 * prepared listener starts playback and enables the button, and each click then toggles between
 * pause and start. onDestroy releases the player.
 */
package com.caldelin.todayhoroscope.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.caldelin.todayhoroscope.R;
import com.caldelin.todayhoroscope.database.MyDBHandler;
import com.caldelin.todayhoroscope.utils.DataList;

import java.io.IOException;

/**
 * Plays the stored audio whose sno is the "Radio_id" extra, with a play/pause control. The
 * "Radio_position" extra is a position in a possibly filtered list, so the sno finds the row.
 */
public class CaldelinAudioPlayScreen extends AppCompatActivity {

    MediaPlayer mediaPlayer;
    Button playPause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_play);

        String id = getIntent().getStringExtra("Radio_id");
        DataList audio = null;
        // Scans every stored row. If several rows share the sno, the last matching one is used.
        for (DataList item : new MyDBHandler(this).getAllAudios()) {
            if (item.getSno().equals(id)) {
                audio = item;
            }
        }
        TextView name = findViewById(R.id.audio_name);
        name.setText(audio.getAudio_name());
        playPause = findViewById(R.id.play_pause);

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                playPause.setText(R.string.pause);
                playPause.setEnabled(true);
            }
        });
        try {
            mediaPlayer.setDataSource(audio.getAudio_link());
            // prepareAsync returns at once, so the screen does not wait on the network; playback
            // begins in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }

        playPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playPause.setText(R.string.play);
                } else {
                    mediaPlayer.start();
                    playPause.setText(R.string.pause);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Release frees the player's native resources, and the player must not be used after this
        // call.
        mediaPlayer.release();
        super.onDestroy();
    }
}
