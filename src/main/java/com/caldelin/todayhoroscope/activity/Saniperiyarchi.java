/*
 * Shows twelve tappable panels, one per zodiac sign, under a heading built from the current year,
 * and opens SaniperiyarchiView with that sign's text from the local database. Each panel's click
 * handler calls getWord with the matching entry of titles. getWord queries the MessagesAdapter
 * and, as a side effect, leaves the last row's text in the field des, which the handler then puts
 * into the Intent. Back navigation does not close the screen directly: it requests an interstitial
 * ad, and the activity finishes only from the ad listener when the ad is closed or fails to load.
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
import android.widget.ImageView;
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

public class Saniperiyarchi extends AppCompatActivity {

    /**
     * getWord writes name and des for every row it reads, so after a lookup they hold the
     * rasi_name and palan of the last row. When the query returns no rows, des keeps its previous
     * value, which is null before any tap.
     */
    String name;
    String des;
    String heading;
    /**
     * Receives the list getWord returns on each tap; the launched screen gets des, the sign name
     * and heading as extras rather than this list.
     */
    ArrayList<Message> content;
    MessagesAdapter adp;
    DataBaseHelper databaseHandler;
    String[] content1;
    /**
     * layoutN opens the sign at titles[N - 1], so layout1 maps to titles[0] and layout12 to
     * titles[11].
     */
    LinearLayout layout1, layout2, layout3, layout4, layout5, layout6, layout7, layout8, layout9, layout10, layout11, layout12;

    /**
     * Twelve sign names in panel order; each one is both the lookup key passed to getYearlySani
     * and the name extra sent to SaniperiyarchiView.
     */
    public String[] titles = {"மேஷம்", "ரிஷபம்", "மிதுனம்", "கடகம்", "சிம்மம்", "கன்னி", "துலாம்", "விருச்சிகம்", "தனுசு", "மகரம்", "கும்பம்", "மீனம்"};
    private InterstitialAd interstitialAd;

    /**
     * Does not call super, so the system back action no longer finishes the activity by itself;
     * finishing waits for adListener's onAdClosed or onAdFailed. Each press starts a new ad load.
     */
    @Override
    public void onBackPressed() {
        loadInterstitialAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.caldelin_content);

        databaseHandler = new DataBaseHelper(this);
        content = new ArrayList<Message>();
        adp = new MessagesAdapter(this);

        //Banner Ads
        BannerView bannerView = findViewById(R.id.hw_banner_view);
        // The banner reloads every 60 seconds, and the request uses a default AdParam with nothing
        // added.
        bannerView.setBannerRefresh(60);
        AdParam adParam = new AdParam.Builder().build();
        bannerView.loadAd(adParam);

        //InterstitialAd
        interstitialAd = new InterstitialAd(this);
        // The listener is attached here, before any loadAd call, so every load started from back
        // navigation reports to adListener.
        interstitialAd.setAdId(getString(R.string.interstitialAd));
        interstitialAd.setAdListener(adListener);

        content1 = new String[]{
                "http://www.horoscope-site.example/push/sanipeyarchi-palangal/mesha",
                "http://www.horoscope-site.example/push/sanipeyarchi-palangal/rishaba",
                "http://www.horoscope-site.example/push/sanipeyarchi-palangal/mithuna",
                "http://www.horoscope-site.example/push/sanipeyarchi-palangal/karkata",
                "http://www.horoscope-site.example/push/sanipeyarchi-palangal/simha",
                "http://www.horoscope-site.example/push/sanipeyarchi-palangal/kanya",
                "http://www.horoscope-site.example/push/sanipeyarchi-palangal/tula",
                "http://www.horoscope-site.example/push/sanipeyarchi-palangal/vrischika",
                "http://www.horoscope-site.example/push/sanipeyarchi-palangal/dhanus",
                "http://www.horoscope-site.example/push/sanipeyarchi-palangal/makara",
                "http://www.horoscope-site.example/push/sanipeyarchi-palangal/kumbha",
                "http://www.horoscope-site.example/push/sanipeyarchi-palangal/meena",
        };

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

        // The shared caldelin_content layout holds a view this screen does not use; GONE hides it
        // and also frees its space.
        findViewById(R.id.caldelin_songs).setVisibility(View.GONE);

        Calendar c = Calendar.getInstance();
        // The pattern yyyy gives the four-digit year from the device clock, so the caption always
        // shows the year in which the screen is opened.
        SimpleDateFormat df = new SimpleDateFormat("yyyy");
        String formattedDate = df.format(c.getTime());

        ImageView images = findViewById(R.id.images_id);
        images.setImageResource(R.drawable.banner_4);

        TextView textView = findViewById(R.id.textView);
        textView.setText(formattedDate + "  வருட சனி-பெயர்ச்சி ராசிபலன்கள்");

        // Same text as the on-screen title, kept in a field so every click handler can forward it
        // as the heading extra.
        heading = formattedDate + "  வருட சனி-பெயர்ச்சி ராசிபலன்கள்";
        adp = new MessagesAdapter(this);

        // All twelve handlers share this shape and differ only in the titles index. For example, a
        // tap on layout3 calls getWord(titles[2]); if the query yields one row, des becomes that
        // row's palan. SaniperiyarchiView then opens with description set to it, name set to
        // titles[2] and heading set to the year caption.
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (databaseHandler != null) {
                    if (titles != null) {
                        // getWord must run before the Intent is built, because the description
                        // extra reads des, which getWord sets as a side effect; otherwise the text
                        // from the previous tap, or null, would be sent.
                        content = getWord(titles[0]);
                    }
                    startActivity(new Intent(getApplicationContext(), SaniperiyarchiView.class)
                            .putExtra("description", des)
                            .putExtra("name", titles[0])
                            .putExtra("heading", heading));
                }
            }
        });

        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (databaseHandler != null) {
                    if (titles != null) {
                        content = getWord(titles[1]);
                    }
                    startActivity(new Intent(getApplicationContext(), SaniperiyarchiView.class)
                            .putExtra("description", des)
                            .putExtra("name", titles[1])
                            .putExtra("heading", heading));
                }
            }
        });

        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (databaseHandler != null) {
                    if (titles != null) {
                        content = getWord(titles[2]);
                    }
                    startActivity(new Intent(getApplicationContext(), SaniperiyarchiView.class)
                            .putExtra("description", des)
                            .putExtra("name", titles[2])
                            .putExtra("heading", heading));
                }
            }
        });

        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (databaseHandler != null) {
                    if (titles != null) {
                        content = getWord(titles[3]);
                    }
                    startActivity(new Intent(getApplicationContext(), SaniperiyarchiView.class)
                            .putExtra("description", des)
                            .putExtra("name", titles[3])
                            .putExtra("heading", heading));
                }
            }
        });

        layout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (databaseHandler != null) {
                    if (titles != null) {
                        content = getWord(titles[4]);
                    }
                    startActivity(new Intent(getApplicationContext(), SaniperiyarchiView.class)
                            .putExtra("description", des)
                            .putExtra("name", titles[4])
                            .putExtra("heading", heading));
                }
            }
        });

        layout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (databaseHandler != null) {
                    if (titles != null) {
                        content = getWord(titles[5]);
                    }
                    startActivity(new Intent(getApplicationContext(), SaniperiyarchiView.class)
                            .putExtra("description", des)
                            .putExtra("name", titles[5])
                            .putExtra("heading", heading));
                }
            }
        });

        layout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (databaseHandler != null) {
                    if (titles != null) {
                        content = getWord(titles[6]);
                    }
                    startActivity(new Intent(getApplicationContext(), SaniperiyarchiView.class)
                            .putExtra("description", des)
                            .putExtra("name", titles[6])
                            .putExtra("heading", heading));
                }
            }
        });

        layout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (databaseHandler != null) {
                    if (titles != null) {
                        content = getWord(titles[7]);
                    }
                    startActivity(new Intent(getApplicationContext(), SaniperiyarchiView.class)
                            .putExtra("description", des)
                            .putExtra("name", titles[7])
                            .putExtra("heading", heading));
                }
            }
        });

        layout9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (databaseHandler != null) {
                    if (titles != null) {
                        content = getWord(titles[8]);
                    }
                    startActivity(new Intent(getApplicationContext(), SaniperiyarchiView.class)
                            .putExtra("description", des)
                            .putExtra("name", titles[8])
                            .putExtra("heading", heading));
                }
            }
        });

        layout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (databaseHandler != null) {
                    if (titles != null) {
                        content = getWord(titles[9]);
                    }
                    startActivity(new Intent(getApplicationContext(), SaniperiyarchiView.class)
                            .putExtra("description", des)
                            .putExtra("name", titles[9])
                            .putExtra("heading", heading));
                }
            }
        });

        layout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (databaseHandler != null) {
                    if (titles != null) {
                        content = getWord(titles[10]);
                    }
                    startActivity(new Intent(getApplicationContext(), SaniperiyarchiView.class)
                            .putExtra("description", des)
                            .putExtra("name", titles[10])
                            .putExtra("heading", heading));
                }
            }
        });

        layout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (databaseHandler != null) {
                    if (titles != null) {
                        content = getWord(titles[11]);
                    }
                    startActivity(new Intent(getApplicationContext(), SaniperiyarchiView.class)
                            .putExtra("description", des)
                            .putExtra("name", titles[11])
                            .putExtra("heading", heading));
                }
            }
        });

        // Routes the on-screen back control through onBackPressed, so it follows the same
        // ad-then-finish path as the system back action.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Only starts the request; the ad is shown later from onAdLoaded, because the load completes
     * asynchronously.
     */
    private void loadInterstitialAd() {
        AdParam adRequest = new AdParam.Builder().build();
        interstitialAd.loadAd(adRequest);
        Log.e("AdListener", "loadInterstitialAd(): function called");
    }

    //code to show Interstitial AD.
    private void showInterstitialAd() {
        // Shows the ad only once one has finished loading; isLoaded keeps show from being called
        // on an InterstitialAd with nothing loaded.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show(this);
            Log.e("AdListener", "showInterstitialAd(): function called");
        }
    }

    //code to finish the current activity
    private final AdListener adListener = new AdListener() {
        // Drives the flow started by loadInterstitialAd: a successful load shows the ad, while a
        // failed load or a closed ad finishes the activity, which is how back navigation ends this
        // screen.
        @Override
        public void onAdLoaded() {
            showInterstitialAd();
            Log.e("AdListener", "onAdLoaded: loaded successfully.");
        }

        @Override
        public void onAdFailed(int errorCode) {
            // A failed load closes the screen at once, so back navigation still leaves the screen
            // when no ad can be loaded.
            finish();
            Log.e("AdListener", "onAdFailed: ad fails to be loaded.");
        }

        @Override
        public void onAdClosed() {
            Log.e("AdListener", "onAdClosed: ad is closed.");
            finish();
        }

    };

    /**
     * Opens the adapter, reads every row of getYearlySani(title) into a Message list, and closes
     * the cursor and then the adapter before returning. Besides returning the list, it overwrites
     * the fields name and des with each row in turn, which is how the click handlers obtain the
     * description text. An empty result gives an empty list and leaves both fields unchanged.
     */
    private ArrayList<Message> getWord(String title) {
        ArrayList<Message> words = new ArrayList<Message>();

        adp.open();
        Cursor cr1 = adp.getYearlySani(title);

        // Positions the cursor on the first row so that the first getString reads row 0; on an
        // empty cursor the loop below runs zero times.
        cr1.moveToFirst();

        // The loop bounds come from getCount rather than from moveToNext's return value, and the
        // cursor advances once at the end of each pass.
        for (int i = 0; i < cr1.getCount(); i++) {

            Message ms = new Message();
            name = cr1.getString(cr1.getColumnIndex("rasi_name"));
            des = cr1.getString(cr1.getColumnIndex("palan"));
            ms.setRasi_name(name);
            ms.setPalan(des);
            words.add(ms);
            cr1.moveToNext();
        }
        // Closed in reverse order of opening: the cursor first, then the adapter opened at the
        // start of this method.
        cr1.close();
        adp.close();

        return words;

    }
}
