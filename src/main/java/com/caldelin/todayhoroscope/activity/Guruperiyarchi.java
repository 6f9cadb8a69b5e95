/*
 * Lists the twelve yearly Guru prediction entries and opens a detail screen for the one tapped,
 * with an interstitial ad shown on the way out. Each tap passes one title to getWord, which reads
 * rows from the message adapter and leaves the last prediction text in the shared des field. The
 * click handler then puts des, the title and the shared heading into an Intent for
 * SaniperiyarchiView, so getWord must run before that Intent is built. Pressing back, or tapping
 * the back view, loads an interstitial ad, and the ad listener's callbacks end the activity.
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
 * Activity that ties the twelve layout rows to titles by index: layout1 uses titles[0] and
 * layout12 uses titles[11].
 */
public class Guruperiyarchi extends AppCompatActivity {

    String[] content1;
     /**
      * Prediction text from the last row read by getWord, or null before any query runs. A query
      * with no rows leaves the value from the previous tap in place.
      */
     String des;
    /**
     * Screen title built once in onCreate from the current four-digit year plus a fixed suffix,
     * and sent unchanged with every detail Intent.
     */
    String heading;
    LinearLayout layout1,layout2,layout3,layout4,layout5,layout6,layout7,layout8,layout9,layout10,layout11,layout12;
    /**
     * Overwritten by getWord with the rasi_name column of each row it reads. It is distinct from
     * getWord's own name parameter.
     */
    String name;
    DataBaseHelper databaseHandler;
    /**
     * Receives the list returned by each getWord call, but the Intents carry only des and never
     * this list.
     */
    ArrayList<Message> content;
    /**
     * Adapter whose open/close pair wraps every getWord query.
     */
    MessagesAdapter adp;

    /**
     * Replaces the default back behaviour: the activity does not finish here, but only later, in
     * onAdFailed or onAdClosed on the ad listener.
     */
    @Override
    public void onBackPressed() {
        loadInterstitialAd();
    }

    /**
     * Twelve titles used both as the lookup key for getYearlyGuru and as the "name" extra. The
     * order must match layout1 to layout12.
     */
    public String[] titles={"மேஷம்","ரிஷபம்","மிதுனம்","கடகம்","சிம்மம்","கன்னி",
            "துலாம்","விருச்சிகம்","தனுசு","மகரம்","கும்பம்","மீனம்"};
    /**
     * Sets up the banner and interstitial ads, the header image and text, and a click listener for
     * each of the twelve rows.
     */
    @Override
    protected void onCreate ( Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.caldelin_content);

        databaseHandler=new DataBaseHelper(this);
        content=new ArrayList<Message>();
        adp=new MessagesAdapter(this);

        BannerView bannerView =findViewById(R.id.hw_banner_view);
        // The banner reloads itself every 60 seconds after the first loadAd.
        bannerView.setBannerRefresh(60);
        AdParam adParam=new AdParam.Builder().build();
        bannerView.loadAd(adParam);

        // Obtain an InterstitialAd object.
        interstitialAd = new InterstitialAd(this);
        // Ad unit id comes from a string resource. The adListener field is already built at this
        // point, because field initializers run before onCreate.
        String intAdId = getString(R.string.interstitialAd);
        interstitialAd.setAdId(intAdId);

        // Set an ad listener for the InterstitialAd object.
        interstitialAd.setAdListener(adListener);


        content1=new String[]{"http://www.horoscope-feed.example/push/gurupeyarchi-palangal/mesha","http://www.horoscope-feed.example/push/gurupeyarchi-palangal/rishaba",
                "http://www.horoscope-feed.example/push/gurupeyarchi-palangal/mithuna","http://www.horoscope-feed.example/push/gurupeyarchi-palangal/karkata",
                "http://www.horoscope-feed.example/push/gurupeyarchi-palangal/simha","http://www.horoscope-feed.example/push/gurupeyarchi-palangal/kanya",
                "http://www.horoscope-feed.example/push/gurupeyarchi-palangal/tula","http://www.horoscope-feed.example/push/gurupeyarchi-palangal/vrischika",
                "http://www.horoscope-feed.example/push/gurupeyarchi-palangal/dhanus","http://www.horoscope-feed.example/push/gurupeyarchi-palangal/makara",
                "http://www.horoscope-feed.example/push/gurupeyarchi-palangal/kumbha","http://www.horoscope-feed.example/push/gurupeyarchi-palangal/meena"};

         // Every id must exist in caldelin_content, otherwise findViewById returns null and the
         // setOnClickListener calls below would throw.
         layout1=findViewById(R.id.layout1);
         layout2=findViewById(R.id.layout2);
         layout3=findViewById(R.id.layout3);
         layout4=findViewById(R.id.layout4);
         layout5=findViewById(R.id.layout5);
         layout6=findViewById(R.id.layout6);
         layout7=findViewById(R.id.layout7);
         layout8=findViewById(R.id.layout8);
         layout9=findViewById(R.id.layout9);
         layout10=findViewById(R.id.layout10);
         layout11=findViewById(R.id.layout11);
         layout12=findViewById(R.id.layout12);

        // Hides a view in the shared caldelin_content layout that this screen does not use.
        findViewById(R.id.caldelin_songs).setVisibility(View.GONE);

        Calendar calendar=Calendar.getInstance();
        // The "yyyy" pattern yields the current calendar year as four digits, which starts both
        // the on-screen title and heading.
        SimpleDateFormat syear=new SimpleDateFormat("yyyy");
        String nyear=syear.format(calendar.getTime());

        ImageView imageView=findViewById(R.id.images_id);
        imageView.setImageResource(R.drawable.banner_4);

        TextView textView=findViewById(R.id.textView);
        textView.setText(nyear+"  வருட குருப்பெயர்ச்சி பலன்கள்");

        heading=nyear+"  வருட குருப்பெயர்ச்சி பலன்கள்";

        // Replaces the adapter created a few lines above, so getWord uses this instance.
        adp = new MessagesAdapter(this);

        // Each row listener follows the same steps: query by its title, then start the detail
        // screen. The databaseHandler and titles checks always pass here, because both are set
        // before any click can happen.
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                  if(databaseHandler!=null) {

                      if (titles != null) {
                          // Must run before the Intent below, since putExtra reads des at the
                          // moment it is called.
                          content = getWord(titles[0]);
                      }

                      // Sends the prediction text, the tapped title and the year heading to the
                      // detail activity. It uses the application context rather than this
                      // activity.
                      Intent intent = new Intent(getApplicationContext(), SaniperiyarchiView.class).putExtra("description", des)
                              .putExtra("name", titles[0])
                              .putExtra("heading", heading);
                      startActivity(intent);

                  }

            }

        });

        // Same steps as layout1, using titles[1]. Rows 3 to 12 repeat this pattern with indices 2
        // to 11.
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(databaseHandler!=null) {
                    if (titles != null) {
                        content = getWord(titles[1]);
                    }


                    Intent intent = new Intent(getApplicationContext(), SaniperiyarchiView.class).putExtra("description", des)
                            .putExtra("name", titles[1])
                            .putExtra("heading", heading);
                    startActivity(intent);

                }

            }
        });




        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(databaseHandler!=null) {
                    if (titles != null) {
                        content = getWord(titles[2]);
                    }

                    Intent intent = new Intent(getApplicationContext(), SaniperiyarchiView.class).putExtra("description", des)
                            .putExtra("name", titles[2])
                            .putExtra("heading", heading);
                    startActivity(intent);
                }

            }
        });

        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(databaseHandler!=null) {
                    if (titles != null) {
                        content = getWord(titles[3]);
                    }

                    Intent intent = new Intent(getApplicationContext(), SaniperiyarchiView.class).putExtra("description", des)
                            .putExtra("name", titles[3])
                            .putExtra("heading", heading);
                    startActivity(intent);

                }

            }
        });

        layout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(databaseHandler!=null) {
                    if (titles != null) {
                        content = getWord(titles[4]);
                    }


                    Intent intent = new Intent(getApplicationContext(), SaniperiyarchiView.class).putExtra("description", des)
                            .putExtra("name", titles[4])
                            .putExtra("heading", heading);
                    startActivity(intent);

                }

            }
        });

        layout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(databaseHandler!=null) {
                    if (titles != null) {
                        content = getWord(titles[5]);
                    }
                    Intent intent = new Intent(getApplicationContext(), SaniperiyarchiView.class).putExtra("description", des)
                            .putExtra("name", titles[5])
                            .putExtra("heading", heading);
                    startActivity(intent);

                }

            }
        });

        layout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(databaseHandler!=null) {
                    if (titles != null) {
                        content = getWord(titles[6]);
                    }

                    Intent intent = new Intent(getApplicationContext(), SaniperiyarchiView.class).putExtra("description", des)
                            .putExtra("name", titles[6])
                            .putExtra("heading", heading);
                    startActivity(intent);
                }
            }
        });

        layout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(databaseHandler!=null) {
                    if (titles != null) {
                        content = getWord(titles[7]);
                    }

                    Intent intent = new Intent(getApplicationContext(), SaniperiyarchiView.class).putExtra("description", des)
                            .putExtra("name", titles[7])
                            .putExtra("heading", heading);
                    startActivity(intent);
                }
            }
        });

        layout9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(databaseHandler!=null) {

                    if (titles != null) {
                        content = getWord(titles[8]);
                    }
                    Intent intent = new Intent(getApplicationContext(), SaniperiyarchiView.class).putExtra("description", des)
                            .putExtra("name", titles[8])
                            .putExtra("heading", heading);
                    startActivity(intent);
                }
            }
        });

        layout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(databaseHandler!=null) {
                    if (titles != null) {
                        content = getWord(titles[9]);
                    }


                    Intent intent = new Intent(getApplicationContext(), SaniperiyarchiView.class).putExtra("description", des)
                            .putExtra("name", titles[9])
                            .putExtra("heading", heading);
                    startActivity(intent);
                }

            }
        });

        layout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(databaseHandler!=null) {
                    if (titles != null) {
                        content = getWord(titles[10]);
                    }


                    Intent intent = new Intent(getApplicationContext(), SaniperiyarchiView.class).putExtra("description", des)
                            .putExtra("name", titles[10])
                            .putExtra("heading", heading);
                    startActivity(intent);
                }

            }
        });

        layout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(databaseHandler!=null) {

                    if (titles != null) {
                        content = getWord(titles[11]);
                    }
                    Intent intent = new Intent(getApplicationContext(), SaniperiyarchiView.class).putExtra("description", des)
                            .putExtra("name", titles[11])
                            .putExtra("heading", heading);
                    startActivity(intent);
                }

            }
        });

        // Routes the on-screen back control through the same ad-then-finish path as the system
        // back button.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    // Reads the yearly Guru predictions for the given sign; also stores the last row in name and des.
    private ArrayList<Message> getWord(String name) {
        // Builds one Message per cursor row. The per-row writes to the name and des fields mean
        // only the final row's values remain visible to the caller.
        ArrayList<Message> word = new ArrayList<>();
        // Opens the adapter before querying, and the adapter is closed again after the cursor is
        // released at the end.
        adp.open();
        Cursor c = adp.getYearlyGuru(name);
        // With zero rows, moveToFirst returns false and the loop body never runs, so an empty list
        // comes back and des is left unchanged.
        c.moveToFirst();
        for (int i = 0; i < c.getCount(); i++) {
            Message msg = new Message();
            // Columns are looked up by name on every row. The rasi_name and guru_palan columns
            // must be present in the result of getYearlyGuru.
            this.name=c.getString(c.getColumnIndex("rasi_name"));
            String msgText = c.getString(c.getColumnIndex("guru_palan"));
            this.des=msgText;
            msg.setRasi_name(this.name);
            msg.setGuru_Palan(msgText);
            word.add(msg);
            c.moveToNext();
        }
        // Closes the cursor before the adapter, the reverse of the order they were opened.
        c.close();
        adp.close();
        return word;
    }

    /**
     * Define a listener for an interstitial ad.
     */
    private final AdListener adListener = new AdListener() {
        // Shows the ad as soon as it has loaded. Closing it later ends the activity through
        // onAdClosed.
        @Override
        public void onAdLoaded() {
            // Display an interstitial ad.
            showInterstitialAd();
            Log.e("AdListener", "onAdLoaded: loaded successfully.");
        }

        // If the ad cannot load, the activity finishes at once, so back still leaves the screen
        // without an ad.
        @Override
        public void onAdFailed(int i) {
            // To handle the ad loading failure event.
            finish();
            Log.e("AdListener", "onAdFailed: ad fails to be loaded.");
        }

        // Finishing here completes the back navigation started in onBackPressed.
        @Override
        public void onAdClosed() {
            // To handle the ad closure event.
            Log.e("AdListener", "onAdClosed: ad is closed.");
            finish();
        }
    };


    /**
     * Initialized to null at construction and replaced in onCreate, before any back press can
     * reach loadInterstitialAd.
     */
    private InterstitialAd interstitialAd = null;
    /**
     * Load an interstitial ad.
     */
    private void loadInterstitialAd() {
        // A fresh request is built on every back press, and each completed load triggers
        // showInterstitialAd through the listener.
        AdParam adParam = new AdParam.Builder().build();
        interstitialAd.loadAd(adParam);
        Log.e("AdListener", "loadInterstitialAd(): function called");

    }

    /**
     * Display an interstitial ad.
     */
    private void showInterstitialAd() {
        // Shows the ad only when one has finished loading, so a call made without a loaded ad does
        // nothing.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show(this);
            Log.e("AdListener", "showInterstitialAd(): function called");
        }
    }
}
