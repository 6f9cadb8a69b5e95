/*
 * Lists twelve zodiac entries for the year's Rahu–Ketu transit. When one is tapped, it reads that
 * sign's prediction text from the local database through MessagesAdapter and opens
 * SaniperiyarchiView with the text, the sign title and a heading that carries the current year.
 * Each of the twelve layouts is tied to the title at the matching index. The lookup leaves its
 * result in the des field, and the click handler then puts that field into the Intent. A banner ad
 * loads on creation, and leaving the screen goes through an interstitial ad whose listener decides
 * when the activity finishes.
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

/**
 * Screen that pairs row layouts with sign titles, queries per-sign text on tap, and finishes only
 * from the interstitial ad callbacks.
 */
public class RaghuKethu extends AppCompatActivity {

    /**
     * Order matters here: index i is the title for layout i+1 and also the key passed to
     * getYearlyRahuKetu, so reordering changes which row opens which sign.
     */
    public String[] titles = {"மேஷம்", "ரிஷபம்", "மிதுனம்", "கடகம்", "சிம்மம்", "கன்னி", "துலாம்", "விருச்சிகம்", "தனுசு", "மகரம்", "கும்பம்", "மீனம்"};
    ArrayList<Message> content;
    /**
     * Written by getWord as a side effect and read right afterwards by each click handler. It
     * holds the prediction text of the last row the query returned, and keeps its earlier value
     * (null before the first lookup) when a query returns no rows.
     */
    String des;
    MessagesAdapter adp;
    DataBaseHelper databaseHandler;
    String[] content1;
    LinearLayout layout1, layout2, layout3,
            layout4, layout5, layout6, layout7,
            layout8, layout9, layout10, layout11, layout12;
    /**
     * heading is built once in onCreate and reused by every click, while name is overwritten for
     * each row read in getWord.
     */
    String name, heading;
    /**
     * Created in onCreate and loaded only when the user goes back, so it is non-null by the time
     * onBackPressed runs.
     */
    private InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity stays open until adListener calls
        // finish, either after the ad fails to load or after it is closed.
        loadInterstitialAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.caldelin_content);
        // Kept for the null checks in the click handlers; the queries themselves go through adp.
        databaseHandler = new DataBaseHelper(this);
        content = new ArrayList<>();
        adp = new MessagesAdapter(this);
        BannerView bannerView = findViewById(R.id.hw_banner_view);
        // Sets the banner to refresh on a 60-second interval; it loads with a default AdParam, the
        // same way the interstitial does.
        bannerView.setBannerRefresh(60);
        AdParam adParam = new AdParam.Builder().build();
        bannerView.loadAd(adParam);

        // The listener must be attached before onBackPressed ever calls loadAd, otherwise a loaded
        // ad would never be shown and the screen would never finish.
        interstitialAd = new InterstitialAd(RaghuKethu.this);
        interstitialAd.setAdId(getString(R.string.interstitialAd));
        interstitialAd.setAdListener(adListener);

        content1 = new String[]{"http://www.horoscope-feed.example/push/rahuketu-peyarchi-palangal/mesha", "http://www.horoscope-feed.example/push/rahuketu-peyarchi-palangal/rishaba",
                "http://www.horoscope-feed.example/push/rahuketu-peyarchi-palangal/mithuna", "http://www.horoscope-feed.example/push/rahuketu-peyarchi-palangal/karkata",
                "http://www.horoscope-feed.example/push/rahuketu-peyarchi-palangal/simha", "http://www.horoscope-feed.example/push/rahuketu-peyarchi-palangal/kanya",
                "http://www.horoscope-feed.example/push/rahuketu-peyarchi-palangal/tula", "http://www.horoscope-feed.example/push/rahuketu-peyarchi-palangal/vrischika",
                "http://www.horoscope-feed.example/push/rahuketu-peyarchi-palangal/dhanus", "http://www.horoscope-feed.example/push/rahuketu-peyarchi-palangal/makara",
                "http://www.horoscope-feed.example/push/rahuketu-peyarchi-palangal/kumbha", "http://www.horoscope-feed.example/push/rahuketu-peyarchi-palangal/meena"};


        // Each layoutN is matched to titles[N-1] by the click listeners below.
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

        // This screen hides the caldelin_songs view in the caldelin_content layout.
        findViewById(R.id.caldelin_songs).setVisibility(View.GONE);
        // The heading year comes from the device clock at creation time, formatted as four digits,
        // so a screen left open across a year change keeps the old year.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy");
        String formattedDate = df.format(c.getTime());

        ImageView imageView = findViewById(R.id.images_id);
        imageView.setImageResource(R.drawable.banner_4);

        TextView textView = findViewById(R.id.textView);
        textView.setText(formattedDate + "  வருட ராகு - கேது பெயர்ச்சி ராசிபலன்கள்");
        // Same string as the visible title, stored so the detail screen can show it as its
        // heading.
        heading = formattedDate + "  வருட ராகு - கேது பெயர்ச்சி ராசிபலன்கள்";
        adp = new MessagesAdapter(RaghuKethu.this);

        // On tap, the handler first queries the sign's rows, which fills des, and then launches
        // the detail screen with des, the sign title and the heading. getWord must run before the
        // Intent extras are read, so these two steps cannot be swapped.
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (databaseHandler != null) {
                    if (titles != null) {
                        // The returned list is kept in content, but only the des side effect
                        // reaches the Intent.
                        content = getWord(titles[0]);
                    }
                    // The extra keys description, name and heading are what SaniperiyarchiView
                    // receives, and the Intent is built on the application context.
                    startActivity(new Intent(getApplicationContext(), SaniperiyarchiView.class)
                            .putExtra("description", des)
                            .putExtra("name", titles[0])
                            .putExtra("heading", heading));
                }
            }
        });

        // Same flow as layout1 but with titles[1]; layouts 3 to 12 follow with indexes 2 to 11.
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {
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
            public void onClick(View view) {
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
            public void onClick(View view) {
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
            public void onClick(View view) {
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
            public void onClick(View view) {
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
            public void onClick(View view) {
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
            public void onClick(View view) {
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
            public void onClick(View view) {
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
            public void onClick(View view) {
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
        // Last row, index 11, which is the final valid index of the twelve-entry titles array.
        layout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // The on-screen back button shares the hardware back path, so it too goes through the
        // interstitial before finishing.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Opens the adapter, reads every row returned for rasiName into Message objects, then closes
     * the cursor and the adapter before returning. On zero rows it returns an empty list and
     * leaves name and des unchanged.
     */
    private ArrayList<Message> getWord(String rasiName) {
        ArrayList<Message> words = new ArrayList<>();
        adp.open();
        Cursor itemCursor = adp.getYearlyRahuKetu(rasiName);
        // Positions on the first row. With no rows this does nothing useful, and the loop below is
        // skipped because getCount is 0.
        itemCursor.moveToFirst();

        // Iterates by count rather than by the result of moveToNext; each pass reads the current
        // row and then advances.
        for (int i = 0; i < itemCursor.getCount(); i++) {
            Message message = new Message();
            name = itemCursor.getString(itemCursor.getColumnIndex("rasi_name"));
            // Both rasi_name and rahu_ketu_palan must be columns of the query result. With several
            // rows, des ends up holding the last row's text, e.g. three rows leave des set from
            // the third.
            des = itemCursor.getString(itemCursor.getColumnIndex("rahu_ketu_palan"));

            message.setRasi_name(name);
            message.setRahuKetuPalan(des);
            words.add(message);
            itemCursor.moveToNext();
        }
        // The cursor is closed before the adapter; an exception thrown in the loop above would
        // skip both closes.
        itemCursor.close();
        adp.close();
        return words;
    }

    /**
     * Shows the interstitial ad once it is loaded and closes the activity when it fails or is closed.
     */
    private final AdListener adListener = new AdListener() {
        // Showing right after the load means the ad appears as soon as loading completes after a
        // back press; nothing else calls showInterstitialAd.
        @Override
        public void onAdLoaded() {
            // Called when an ad is loaded.
            showInterstitialAd();
            Log.e("AdListener", "onAdLoaded: loaded successfully.");
        }

        // A failed load finishes at once, so the user still leaves the screen without seeing an
        // ad.
        @Override
        public void onAdFailed(int errorCode) {
            // Called when an ad fails to be loaded.
            finish();
            Log.e("AdListener", "onAdFailed: ad fails to be loaded.");
        }

        // Closing the ad is the normal exit path after a successful show.
        @Override
        public void onAdClosed() {
            // Called when an ad is closed.
            Log.e("AdListener", "onAdClosed: ad is closed.");
            finish();
        }
    };

    /**
     * Each back press starts a new load request, and the listener shows the ad or finishes the
     * activity depending on the outcome.
     */
    private void loadInterstitialAd() {
        AdParam adParam = new AdParam.Builder().build();
        interstitialAd.loadAd(adParam);
        Log.e("AdListener", "loadInterstitialAd(): function called");
    }

    private void showInterstitialAd() {
        // isLoaded guards against showing before loading completes; when it returns false nothing
        // is shown and no finish happens here.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show(RaghuKethu.this);
            Log.e("AdListener", "showInterstitialAd(): function called");
        }
    }
}
