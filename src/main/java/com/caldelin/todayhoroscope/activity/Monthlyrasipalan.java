/*
 * Shows a screen of twelve tappable rows, each opening CustomWebView with one entry of a fixed URL
 * array, a fixed title and a FromActivity value of 1, while a bottom banner ad loads on creation.
 * Leaving the screen goes through an interstitial ad: the back press and the back view only
 * request an ad, and the AdListener then shows it once loaded and finishes the activity when
 * loading fails or the ad is closed. The rows, the array and the ad object are fields set in
 * onCreate, so the click handlers and back handling rely on onCreate having run first.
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

import java.util.Calendar;

public class Monthlyrasipalan extends AppCompatActivity{
    /**
     * Row views bound in onCreate; layoutN is wired to content1[N-1], so layout1 opens index 0 and
     * layout12 opens index 11.
     */
    LinearLayout layout1, layout2, layout3, layout4, layout5, layout6, layout7, layout8, layout9, layout10, layout11, layout12;
    /**
     * Holds exactly twelve URLs whose order must match layout1 to layout12; removing an entry
     * makes the last row's click throw ArrayIndexOutOfBoundsException, and reordering swaps which
     * row opens which page.
     */
    String[] content1;
    /**
     * show hide InterstitialAd in back press
     */
    private InterstitialAd interstitialAd;

    /**
     * Does not call super, so pressing back never closes the screen directly; the activity
     * finishes only from onAdFailed or onAdClosed, and every press starts a fresh ad load request.
     */
    @Override
    public void onBackPressed() {
        loadInterstitialAd();

    }

    /**
     * The adListener field is passed to setAdListener here even though it is declared further
     * down; field initializers run before onCreate, so it is already non-null at this point.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.caldelin_content);

        BannerView bottomBannerAdView = findViewById(R.id.hw_banner_view);
        // The value 60 is passed as the banner refresh interval before the first load request is
        // made.
        bottomBannerAdView.setBannerRefresh(60);
        AdParam adParam = new AdParam.Builder().build();
        bottomBannerAdView.loadAd(adParam);


        /**
         * Create instance of InterstitialAd class and pass current activity context
         */
        interstitialAd = new InterstitialAd(this);

        //Set adUnitId for InterstitialAd to the ad placement ID.
        interstitialAd.setAdId(getString(R.string.interstitialAd));

        // Register AdListener.
        interstitialAd.setAdListener(adListener);


        content1 = new String[]{"https://www.horoscope-feed.example/push/monthly-rasi-palan/mesha", "https://www.horoscope-feed.example/push/monthly-rasi-palan/rishaba",
                "https://www.horoscope-feed.example/push/monthly-rasi-palan/mithuna", "https://www.horoscope-feed.example/push/monthly-rasi-palan/karkata",
                "https://www.horoscope-feed.example/push/monthly-rasi-palan/simha","https://www.horoscope-feed.example/push/monthly-rasi-palan/kanya",
                "https://www.horoscope-feed.example/push/monthly-rasi-palan/tula", "https://www.horoscope-feed.example/push/monthly-rasi-palan/vrischika",
                "https://www.horoscope-feed.example/push/monthly-rasi-palan/dhanus", "https://www.horoscope-feed.example/push/monthly-rasi-palan/makara",
                "https://www.horoscope-feed.example/push/monthly-rasi-palan/kumbha", "https://www.horoscope-feed.example/push/monthly-rasi-palan/meena"};


        // Each lookup returns null if the id is missing from caldelin_content, and the matching
        // setOnClickListener call below would then throw NullPointerException.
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
        Calendar c = Calendar.getInstance();

        // The shared caldelin_content layout has a songs entry, and this screen hides it.
        findViewById(R.id.caldelin_songs).setVisibility(View.GONE);
        TextView onScrollTitle = findViewById(R.id.textView);

        // Sets a fixed Tamil heading for the screen; the title extra sent to CustomWebView is a
        // separate string.
        onScrollTitle.setText("மாத ராசிபலன் ");

        // All twelve handlers build the same Intent and differ only in the array index, so a
        // change to the extras has to be repeated in each one.
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Worked case: tapping layout1 sends openURL = content1[0], FromActivity = 1 and
                // the shared title, then starts CustomWebView using the base context.
                Intent i1 = new Intent(getBaseContext(), CustomWebView.class).putExtra("openURL", content1[0])
                        .putExtra("FromActivity", 1).putExtra("title", "மாத ராசிபலன்கள்");
                startActivity(i1);
            }
        });

        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i2 = new Intent(getBaseContext(), CustomWebView.class).putExtra("openURL", content1[1])
                        .putExtra("FromActivity", 1).putExtra("title", "மாத ராசிபலன்கள்");
                startActivity(i2);
            }
        });

        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i3 = new Intent(getBaseContext(), CustomWebView.class).putExtra("openURL", content1[2])
                        .putExtra("FromActivity", 1).putExtra("title", "மாத ராசிபலன்கள்");
                startActivity(i3);
            }
        });

        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i4 = new Intent(getBaseContext(), CustomWebView.class).putExtra("openURL", content1[3])
                        .putExtra("FromActivity", 1).putExtra("title", "மாத ராசிபலன்கள்");
                startActivity(i4);
            }
        });

        layout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i5 = new Intent(getBaseContext(), CustomWebView.class).putExtra("openURL", content1[4])
                        .putExtra("FromActivity", 1).putExtra("title", "மாத ராசிபலன்கள்");
                startActivity(i5);
            }
        });
        layout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the extras are added in a different order than in the other handlers, but
                // the keys are distinct, so the resulting Intent carries the same three values.
                Intent i6 = new Intent(getBaseContext(), CustomWebView.class).putExtra("FromActivity", 1)
                        .putExtra("openURL", content1[5]).putExtra("title", "மாத ராசிபலன்கள்");
                startActivity(i6);
            }
        });
        layout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i7 = new Intent(getBaseContext(), CustomWebView.class).putExtra("FromActivity", 1)
                        .putExtra("openURL", content1[6]).putExtra("title", "மாத ராசிபலன்கள்");
                startActivity(i7);
            }
        });
        layout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i8 = new Intent(getBaseContext(), CustomWebView.class).putExtra("FromActivity", 1)
                        .putExtra("openURL", content1[7]).putExtra("title", "மாத ராசிபலன்கள்");
                startActivity(i8);
            }
        });
        layout9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i9 = new Intent(getBaseContext(), CustomWebView.class).putExtra("FromActivity", 1)
                        .putExtra("openURL", content1[8]).putExtra("title", "மாத ராசிபலன்கள்");
                startActivity(i9);
            }
        });

        layout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i10 = new Intent(getBaseContext(), CustomWebView.class).putExtra("openURL", content1[9])
                        .putExtra("FromActivity", 1).putExtra("title", "மாத ராசிபலன்கள்");
                startActivity(i10);
            }
        });

        layout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i11 = new Intent(getBaseContext(), CustomWebView.class).putExtra("FromActivity", 1)
                        .putExtra("openURL", content1[10]).putExtra("title", "மாத ராசிபலன்கள்");
                startActivity(i11);
            }
        });

        layout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i12 = new Intent(getBaseContext(), CustomWebView.class).putExtra("openURL", content1[11])
                        .putExtra("FromActivity", 1).putExtra("title", "மாத ராசிபலன்கள்");
                startActivity(i12);
            }
        });

        // Routes the on-screen back control through onBackPressed so it follows the same
        // ad-then-finish path as the system back key.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * implements InterstitialAd loading with AdParams.
     */
    private void loadInterstitialAd() {
        // Create an ad request to load an advertisement.
        AdParam adParam = new AdParam.Builder().build();
        // Loading is asynchronous; the result arrives later through adListener, which was
        // registered in onCreate before any back press can reach this call.
        interstitialAd.loadAd(adParam);
        Log.e("AdListener", "loadInterstitialAd(): function called");

    }

    private void showInterstitialAd() {
        // Display an InterstitialAd object.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show(this);
            Log.e("AdListener", "showInterstitialAd(): function called");

        }
    }

    /**
     * ad listener
     */
    private final AdListener adListener = new AdListener() {
        // Fires after the request made in loadInterstitialAd succeeds, and immediately displays
        // the ad that just loaded.
        @Override
        public void onAdLoaded() {
            // Called when an ad is loaded successfully.
            showInterstitialAd();
            Log.e("AdListener", "onAdLoaded: loaded successfully.");
        }

        // Finishes the activity whatever the errorCode is, so a failed load still lets the back
        // navigation complete without an ad.
        @Override
        public void onAdFailed(int errorCode) {
            // Called when an ad fails to be loaded
            finish();

            Log.e("AdListener", "onAdFailed: ad fails to be loaded.");
        }

        @Override
        public void onAdClosed() {
            Log.e("AdListener", "onAdClosed: ad is closed.");
            // Closing a shown ad is the other point where the screen finishes, which completes the
            // back navigation that onBackPressed started.
            finish();
        }
    };

}
