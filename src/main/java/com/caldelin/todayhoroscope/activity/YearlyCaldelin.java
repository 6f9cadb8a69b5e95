/*
 * Shows a screen of twelve tappable rows, one per zodiac sign, under a heading with the current
 * year, plus a banner ad and an interstitial ad shown on leaving. Tapping row k looks up that
 * sign's yearly reading through MessagesAdapter, using titles[k-1] as the key, and opens
 * YearlyCaldelinViewActivity with the sign name and the reading as extras. getWord hands the
 * reading back through the des field as a side effect, so each click handler must call it before
 * it builds its Intent. Leaving, by the system back action or the on-screen back view, only starts
 * an interstitial load; the adListener callbacks then decide when the activity finishes.
 */
package com.caldelin.todayhoroscope.activity;

import adapter.DataBaseHelper;
import adapter.Message;
import adapter.MessagesAdapter;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.banner.BannerView;
import com.caldelin.todayhoroscope.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class YearlyCaldelin extends AppCompatActivity {
    /**
     * Index i belongs to layout(i+1). The same string is the lookup key passed to
     * getYearlyCaldeLin and the "name" extra, so the order and spelling must match both the
     * layouts and the stored rows.
     */
    public String[] titles = {"மேஷம்","ரிஷபம்","மிதுனம்","கடகம்","சிம்மம்","கன்னி","துலாம்","விருச்சிகம்","தனுசு","மகரம்","கும்பம்","மீனம்"};
    /**
     * Receives the Message list built by getWord on each row tap; it is replaced on every tap.
     */
    ArrayList<Message> content = null;
    MessagesAdapter adp;
    DataBaseHelper databaseHandler;
    /**
     * Set inside getWord's cursor loop, so after a query they hold the last row's values; des is
     * what the click handlers pass on as the "description" extra.
     */
    String name, des;
    /**
     * One tappable row per sign, found in onCreate; layoutN pairs with titles[N-1].
     */
    LinearLayout layout1,layout2,layout3,layout4,layout5,layout6,layout7,layout8,layout9,layout10,layout11,layout12;
    String[] content1;
    /**
     * Created in onCreate and loaded only on back, so it is non-null whenever loadInterstitialAd
     * runs.
     */
    private InterstitialAd interstitialAd;
    /**
     * Drives the leave flow: a load leads to show, and both close and load failure end the
     * activity.
     */
    private final AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            // Showing happens here, not in loadInterstitialAd, because the ad is only ready once
            // this callback fires.
            showInterstitialAd();
            Log.e("AdListener", "onAdLoaded: loaded successfully.");
        }
        @Override
        public void onAdFailed(int i) {
            // Without this the activity would never close when no ad can be served, since
            // onBackPressed no longer calls super.
            finish();
            Log.e("AdListener", "onAdFailed: ad fails to be loaded.");
        }
        @Override
        public void onAdClosed() {
            Log.e("AdListener", "onAdClosed: ad is closed.");
            // The user leaves the screen only after dismissing the ad.
            finish();
        }
    };

    // Back shows an interstitial first; the activity finishes once it closes or fails to load
    @Override
    public void onBackPressed() {
        // Does not call super, so a back press alone never finishes the activity; finishing waits
        // for an AdListener callback.
        loadInterstitialAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findViewById below, which all read views from this layout.
        setContentView(R.layout.caldelin_content);
        // Created once here; the click handlers' non-null check passes for every tap after
        // onCreate.
        databaseHandler = new DataBaseHelper(this);
        content = new ArrayList<>();
        adp = new MessagesAdapter(this);

        BannerView hwBannerView = findViewById(R.id.hw_banner_view);
        // The banner reloads itself at an interval of 60 while the screen is shown; loadAd below
        // starts the first request.
        hwBannerView.setBannerRefresh(60);
        AdParam adParam = new AdParam.Builder().build();
        hwBannerView.loadAd(adParam);

        interstitialAd = new InterstitialAd(this);
        // The ad unit id comes from a string resource, so it can change without code edits.
        interstitialAd.setAdId(getString(R.string.interstitialAd));
        // The listener must be attached before any loadAd call, or the load result would not reach
        // the finish logic.
        interstitialAd.setAdListener(adListener);

        content1 = new String[] {
        "http://www.rasi-feed.example/push/yearly-rasi-palan/mesha",
        "http://www.rasi-feed.example/push/yearly-rasi-palan/rishaba",
        "http://www.rasi-feed.example/push/yearly-rasi-palan/mithuna",
        "http://www.rasi-feed.example/push/yearly-rasi-palan/karkata",
        "http://www.rasi-feed.example/push/yearly-rasi-palan/simha",
        "http://www.rasi-feed.example/push/yearly-rasi-palan/kanya",
        "http://www.rasi-feed.example/push/yearly-rasi-palan/tula",
        "http://www.rasi-feed.example/push/yearly-rasi-palan/vrischika",
        "http://www.rasi-feed.example/push/yearly-rasi-palan/dhanus",
        "http://www.rasi-feed.example/push/yearly-rasi-palan/makara",
        "http://www.rasi-feed.example/push/yearly-rasi-palan/kumbha",
        "http://www.rasi-feed.example/push/yearly-rasi-palan/meena"};

        // Buttons get or hide
        layout1 = findViewById(R.id.layout1);
        layout2 = findViewById(R.id.layout2);
        layout3 = findViewById(R.id.layout3);
        layout4 = findViewById(R.id.layout4);
        layout5 = findViewById(R.id.layout5);
        layout6 = findViewById(R.id.layout6);
        layout7 = findViewById(R.id.layout7);
        layout8 = findViewById(R.id.layout8);
        layout9 = findViewById(R.id.layout9);
        layout10 = findViewById(R.id.layout10);
        layout11 = findViewById(R.id.layout11);
        layout12 = findViewById(R.id.layout12);
        // The shared content layout has this view, which this screen does not use, so it is
        // hidden.
        findViewById(R.id.caldelin_songs).setVisibility(View.GONE);

        Calendar c = Calendar.getInstance();
        // Only the year is formatted, using the device's current time and default locale.
        SimpleDateFormat df = new SimpleDateFormat("yyyy");
        String formattedDate = df.format(c.getTime());
        TextView caldelinDate = findViewById(R.id.textView);
        // The heading is the four-digit year, two spaces, then the fixed Tamil suffix.
        caldelinDate.setText(formattedDate +"  வருட ராசிபலன்கள்");

        // Calling database get data
        adp = new MessagesAdapter(this);
        // Each row handler follows the same steps with its own index: query the sign, then start
        // the detail screen with the name and the des left by that query.
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(databaseHandler != null)
                {
                    if (titles != null) {
                        // For layout1 the key is titles[0]; this call also sets des, which the
                        // Intent on the next line reads.
                        content = getWord(titles[0]);
                    }
                    // If the query returned no rows, des still holds whatever an earlier tap set,
                    // or null on the first tap.
                    Intent i = new Intent(getApplicationContext(), YearlyCaldelinViewActivity.class).putExtra("description", des).putExtra("name",titles[0]);
                    startActivity(i);
                }
            }
        });
        // Same steps as layout1, with index 1.
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(databaseHandler != null)
                {
                    if (titles != null) {
                        content = getWord(titles[1]);
                    }
                    Intent i = new Intent(getApplicationContext(), YearlyCaldelinViewActivity.class).putExtra("description", des).putExtra("name",titles[1]);
                    startActivity(i);
                }
            }
        });
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(databaseHandler != null)
                {
                    if (titles != null) {
                        content = getWord(titles[2]);
                    }
                    Intent i = new Intent(getApplicationContext(), YearlyCaldelinViewActivity.class).putExtra("description", des).putExtra("name",titles[2]);
                    startActivity(i);
                }
            }
        });
        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(databaseHandler != null)
                {
                    if (titles != null) {
                        content = getWord(titles[3]);
                    }
                    Intent i = new Intent(getApplicationContext(), YearlyCaldelinViewActivity.class).putExtra("description", des).putExtra("name",titles[3]);
                    startActivity(i);
                }
            }
        });
        layout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(databaseHandler != null)
                {
                    if (titles != null) {
                        content = getWord(titles[4]);
                    }
                    Intent i = new Intent(getApplicationContext(), YearlyCaldelinViewActivity.class).putExtra("description", des).putExtra("name",titles[4]);
                    startActivity(i);
                }
            }
        });
        layout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(databaseHandler != null)
                {
                    if (titles != null) {
                        content = getWord(titles[5]);
                    }
                    Intent i = new Intent(getApplicationContext(), YearlyCaldelinViewActivity.class).putExtra("description", des).putExtra("name",titles[5]);
                    startActivity(i);
                }
            }
        });
        layout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(databaseHandler != null)
                {
                    if (titles != null) {
                        content = getWord(titles[6]);
                    }
                    Intent i = new Intent(getApplicationContext(), YearlyCaldelinViewActivity.class).putExtra("description", des).putExtra("name",titles[6]);
                    startActivity(i);
                }
            }
        });
        layout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(databaseHandler != null)
                {
                    if (titles != null) {
                        content = getWord(titles[7]);
                    }
                    Intent i = new Intent(getApplicationContext(), YearlyCaldelinViewActivity.class).putExtra("description", des).putExtra("name",titles[7]);
                    startActivity(i);
                }
            }
        });
        layout9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(databaseHandler != null)
                {
                    if (titles != null) {
                        content = getWord(titles[8]);
                    }
                    Intent i = new Intent(getApplicationContext(), YearlyCaldelinViewActivity.class).putExtra("description", des).putExtra("name",titles[8]);
                    startActivity(i);
                }
            }
        });
        layout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(databaseHandler != null)
                {
                    if (titles != null) {
                        content = getWord(titles[9]);
                    }
                    Intent i = new Intent(getApplicationContext(), YearlyCaldelinViewActivity.class).putExtra("description", des).putExtra("name",titles[9]);
                    startActivity(i);
                }
            }
        });
        layout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(databaseHandler != null)
                {
                    if (titles != null) {
                        content = getWord(titles[10]);
                    }
                    Intent i = new Intent(getApplicationContext(), YearlyCaldelinViewActivity.class).putExtra("description", des).putExtra("name",titles[10]);
                    startActivity(i);
                }
            }
        });
        // Last row, index 11, the end of the titles array.
        layout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(databaseHandler != null)
                {
                    if (titles != null) {
                        content = getWord(titles[11]);
                    }
                    Intent i = new Intent(getApplicationContext(), YearlyCaldelinViewActivity.class).putExtra("description", des).putExtra("name",titles[11]);
                    startActivity(i);
                }
            }
        });
        //onClick Back button
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes the on-screen back view through the same ad-then-finish flow as the
                // system back action.
                onBackPressed();
            }
        });
    }
    // Getting Caldelin Details
    private ArrayList<Message> getWord(String text) {
        // Builds one Message per matching row; an empty cursor gives an empty list and leaves name
        // and des unchanged.
        ArrayList<Message> words = new ArrayList<Message>();
        // The adapter is opened and closed on every call, so no connection stays open between
        // taps.
        adp.open();
        Cursor cursor = adp.getYearlyCaldeLin(text);
        // Positions the cursor on the first row; the loop below is bounded by getCount, so a
        // cursor with no rows never reads a column.
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            Message d = new Message();
            // Columns are found by name, so the query in getYearlyCaldeLin must return rasi_name
            // and rasi_palan.
            name = cursor.getString(cursor.getColumnIndex("rasi_name"));
            // Overwritten on each pass, so with two matching rows des ends as the second row's
            // reading.
            des = cursor.getString(cursor.getColumnIndex("rasi_palan"));
            d.setRasi_name(name);
            d.setRasi_palan(des);
            words.add(d);
            // Advancing at the end of the body keeps the read position in step with i; after the
            // last row the cursor moves past the end and is not read again.
            cursor.moveToNext();
        }
        // The cursor is closed before the adapter, since it depends on the adapter's open
        // connection.
        cursor.close();
        adp.close();
        return words;
    }

    private void loadInterstitialAd() {
        AdParam adParam = new AdParam.Builder().build();
        // Loading is asynchronous; the result comes back through adListener, which shows the ad or
        // finishes.
        interstitialAd.loadAd(adParam);
        Log.e("AdListener", "loadInterstitialAd(): function called");
    }

    private void showInterstitialAd() {
        // The isLoaded check keeps show from running on an ad that is not ready; if it fails,
        // nothing is shown here.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show(this);
            Log.e("AdListener", "showInterstitialAd(): function called");
        }
    }
}
