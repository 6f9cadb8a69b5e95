/*
 * Shows a screen of twelve tappable rows that each open the in-app web view on one of twelve
 * weekly forecast pages, under a heading carrying the current year. onCreate wires the banner and
 * interstitial ads and fills content1. It then looks up layout1 to layout12 and gives each a
 * listener that starts CustomWebView with the address at its matching index, a FromActivity value
 * of 1 and a fixed title. The back view and the system back key both go through
 * loadInterstitialAd, and adListener finishes the activity after the ad closes or when loading
 * fails.
 */
package com.caldelin.todayhoroscope.activity;

import android.content.Intent;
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
import com.caldelin.todayhoroscope.ui.CustomWebView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class WeeklyCaldelin extends AppCompatActivity {
    /**
     * Index n holds the page for row layout(n+1), so the array order and the row order in the
     * layout must match.
     */
    String[] content1;
    LinearLayout layout1,layout2,layout3,layout4,layout5,layout6,layout7,layout8,layout9,layout10,layout11,layout12;

    private InterstitialAd interstitialAd;

    // Back loads an interstitial ad; the activity finishes once it is closed or fails to load.
    @Override
    public void onBackPressed() {
        loadInterstitialAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.caldelin_content);

        BannerView bannerView = findViewById(R.id.hw_banner_view);
        // Sets the automatic banner refresh interval to 60 seconds.
        bannerView.setBannerRefresh(60);
        bannerView.loadAd(new AdParam.Builder().build());

        interstitialAd = new InterstitialAd(this);
        // The ad unit id comes from a string resource, and adListener must be attached before any
        // load so its callbacks drive the exit.
        interstitialAd.setAdId(getString(R.string.interstitialAd));
        interstitialAd.setAdListener(adListener);

        // Twelve entries, read only by the row listeners below through indexes 0 to 11.
        content1 = new String[]{
                "https://www.content-host.example/push/weekly-rasi-palan/mesha",
                "https://www.content-host.example/push/weekly-rasi-palan/rishaba",
                "https://www.content-host.example/push/weekly-rasi-palan/mithuna",
                "https://www.content-host.example/push/weekly-rasi-palan/karkata",
                "https://www.content-host.example/push/weekly-rasi-palan/simha",
                "https://www.content-host.example/push/weekly-rasi-palan/kanya",
                "https://www.content-host.example/push/weekly-rasi-palan/tula",
                "https://www.content-host.example/push/weekly-rasi-palan/vrischika",
                "https://www.content-host.example/push/weekly-rasi-palan/dhanus",
                "https://www.content-host.example/push/weekly-rasi-palan/makara",
                "https://www.content-host.example/push/weekly-rasi-palan/kumbha",
                "https://www.content-host.example/push/weekly-rasi-palan/meena"
        };

        // All twelve ids must exist in caldelin_content, or the listener setup below throws on a
        // null view.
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

        // This screen does not use the caldelin_songs view, so it is hidden.
        findViewById(R.id.caldelin_songs).setVisibility(View.GONE);
        Calendar c = Calendar.getInstance();
        // "yyyy" keeps just the four-digit year of the device's current time, so the heading
        // follows the device clock.
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy");
        String year=dateformat.format(c.getTime());
        TextView texts=findViewById(R.id.textView);
        texts.setText("வார ராசிபலன்  "+year);

        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row passes the same three extras; the order of the putExtra calls differs
                // between rows but does not change the Intent, since extras are keyed by name.
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("FromActivity",1).putExtra("openURL", content1[0]).putExtra("title", "வார ராசிபலன்"));
            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // layout2 opens index 1; each following row adds one, up to layout12 on index 11.
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("openURL", content1[1]).putExtra("FromActivity",1).putExtra("title", "வார ராசிபலன்"));

            }
        });
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("FromActivity",1).putExtra("openURL", content1[2]).putExtra("title", "வார ராசிபலன்"));
            }
        });
        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("openURL", content1[3]).putExtra("FromActivity",1).putExtra("title", "வார ராசிபலன்"));
            }
        });
        layout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("openURL", content1[4]).putExtra("FromActivity",1).putExtra("title", "வார ராசிபலன்"));
            }
        });
        layout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("openURL", content1[5]).putExtra("FromActivity",1).putExtra("title", "வார ராசிபலன்"));
            }
        });
        layout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("FromActivity",1).putExtra("openURL", content1[6]).putExtra("title", "வார ராசிபலன்"));
            }
        });
        layout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // layout8 maps to index 7, keeping the one-less-than-row-number rule.
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("FromActivity",1).putExtra("openURL", content1[7]).putExtra("title", "வார ராசிபலன்"));

            }
        });
        layout9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("openURL", content1[8]).putExtra("FromActivity",1).putExtra("title", "வார ராசிபலன்"));
            }
        });
        layout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("openURL", content1[9]).putExtra("FromActivity",1).putExtra("title", "வார ராசிபலன்"));
            }
        });
        layout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("FromActivity",1).putExtra("openURL", content1[10]).putExtra("title", "வார ராசிபலன்"));
            }
        });
        layout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last row reads index 11, the final entry of content1.
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("openURL", content1[11]).putExtra("FromActivity",1).putExtra("title", "வார ராசிபலன்"));
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the on-screen back view through the same ad flow as the system back key
                // instead of finishing directly.
                onBackPressed();
            }
        });
    }

    private void loadInterstitialAd() {
        AdParam adParam = new AdParam.Builder().build();
        // Each call requests a fresh ad; nothing is shown until onAdLoaded fires.
        interstitialAd.loadAd(adParam);
        Log.e("AdListener", "loadInterstitialAd(): function called");
    }

    private void showInterstitialAd() {
        // Shows the ad only once it reports itself loaded; otherwise this call does nothing.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show(this);
            Log.e("AdListener", "showInterstitialAd(): function called");
        }
    }

    private final AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            // Showing starts from the load callback, so the ad appears as soon as it arrives after
            // back is pressed.
            showInterstitialAd();
            Log.e("AdListener", "onAdLoaded: loaded successfully.");
        }

        @Override
        public void onAdFailed(int error) {
            // On a failed load the activity finishes at once, so back still leaves the screen
            // without an ad.
            finish();
            Log.e("AdListener", "onAdFailed: ad fails to be loaded.");
        }

        @Override
        public void onAdClosed() {
            Log.e("AdListener", "onAdClosed: ad is closed.");
            // Finishing only after close keeps this screen beneath the ad until the user dismisses
            // it.
            finish();
        }
    };
}
