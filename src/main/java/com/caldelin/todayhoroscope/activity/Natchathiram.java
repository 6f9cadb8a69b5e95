/*
 * Presents a list of 27 tappable rows and opens a bundled HTML page for the tapped row in
 * CustomWebView, with a header showing the current year followed by fixed Tamil text. onCreate
 * starts a bottom HMS banner ad and prepares an interstitial ad, but does not load the
 * interstitial. Pressing back, either the system key or the on-screen back view, starts the
 * interstitial load. adListener then shows the ad once it arrives and finishes the activity when
 * the ad is closed or fails to load. Leaving the screen therefore depends on these asynchronous ad
 * callbacks rather than on the default back behaviour.
 */
package com.caldelin.todayhoroscope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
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

public class Natchathiram extends AppCompatActivity {
    /**
     * One field per tappable row. Each layoutN is bound in onCreate to R.id.layoutN and opens
     * content1[N-1], so layout1 opens index 0 and layout27 opens index 26.
     */
    RelativeLayout layout1,layout2,layout3,layout4,layout5,layout6,layout7,layout8;
    RelativeLayout layout9,layout10,layout11,layout12,layout13,layout14,layout15,layout16;
    RelativeLayout layout17,layout18,layout19,layout20,layout21,layout22,layout23,layout24;
    RelativeLayout layout25,layout26,layout27;
    /**
     * Asset URLs indexed by row position. The array order must match the layout1..layout27 order,
     * or a row will open another row's page.
     */
    String[] content1;
    /**
     * Created in onCreate and loaded only from loadInterstitialAd, which runs on a back press.
     * Until then it holds no ad.
     */
    private InterstitialAd interstitialAd;
    /**
     * Drives the exit flow. A load started by a back press ends in either onAdLoaded followed
     * later by onAdClosed, or in onAdFailed, and both end paths call finish().
     */
    private final AdListener adListener = new AdListener() {
        // Shows the ad as soon as it arrives, so the interstitial appears right after the back
        // press that requested it.
        @Override
        public void onAdLoaded() {
            showInterstitialAd();
            Log.e("AdListener", "onAdLoaded: loaded successfully.");
        }

        // Finishes without showing anything, so the user can still leave when no ad is available.
        // The errorCode is only reported to the callback and is not inspected.
        @Override
        public void onAdFailed(int errorCode) {
            finish();
            Log.e("AdListener", "onAdFailed: ad fails to be loaded."); }

        // On the normal path the activity ends here, after the user dismisses the interstitial.
        @Override
        public void onAdClosed() {
            Log.e("AdListener", "onAdClosed: ad is closed.");
            finish();
        }
    };
    /**
     * super.onBackPressed() is not called, so the default finish is suppressed. Each press issues
     * a fresh load request, and the activity closes only when a listener callback calls finish().
     */
    @Override
    public void onBackPressed() {
        loadInterstitialAd();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.natchathiram);

        // The banner is independent of the interstitial flow. setBannerRefresh(60) makes it reload
        // periodically, and loadAd starts the first request with a default AdParam.
        BannerView bottomBannerView = findViewById(R.id.hw_banner_view);
        bottomBannerView.setBannerRefresh(60);
        AdParam adParam = new AdParam.Builder().build();
        bottomBannerView.loadAd(adParam);

        // The ad id comes from a string resource. The listener is attached here, before any loadAd
        // call can happen, because loads only start from onBackPressed after onCreate has
        // finished.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdId(getString(R.string.interstitialAd));
        interstitialAd.setAdListener(adListener);


        content1 = new String[]{
                "file:///android_asset/web/ashwini.html","file:///android_asset/web/bharani.html",
                "file:///android_asset/web/krittika.html","file:///android_asset/web/rohini.html",
                "file:///android_asset/web/mrigashirsha.html","file:///android_asset/web/aardraa.html",
                "file:///android_asset/web/punarvasu.html","file:///android_asset/web/pushya.html",
                "file:///android_asset/web/ashlesha.html","file:///android_asset/web/maagha.html",
                "file:///android_asset/web/poorva_phalkuni.html","file:///android_asset/web/utra_phalkuni.html",
                "file:///android_asset/web/hasta.html","file:///android_asset/web/chitraa.html",
                "file:///android_asset/web/swaati.html","file:///android_asset/web/vishaakha.html",
                "file:///android_asset/web/anuraadha.html","file:///android_asset/web/jyestha.html",
                "file:///android_asset/web/mula.html","file:///android_asset/web/poorvaashadaa.html",
                "file:///android_asset/web/uttaraashaada.html","file:///android_asset/web/shraavanaa.html",
                "file:///android_asset/web/dhanishtha.html","file:///android_asset/web/shatabhisak.html",
                "file:///android_asset/web/poorva_baadrapada.html","file:///android_asset/web/uttara_bhaadrapada.html",
                "file:///android_asset/web/revathi.html",
        };

        // findViewById returns null if the layout lacks one of these ids. The setOnClickListener
        // calls below would then throw a NullPointerException during onCreate.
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
        layout13 = findViewById(R.id.layout13);
        layout14 = findViewById(R.id.layout14);
        layout15 = findViewById(R.id.layout15);
        layout16 = findViewById(R.id.layout16);
        layout17 = findViewById(R.id.layout17);
        layout18 = findViewById(R.id.layout18);
        layout19 = findViewById(R.id.layout19);
        layout20 = findViewById(R.id.layout20);
        layout21 = findViewById(R.id.layout21);
        layout22 = findViewById(R.id.layout22);
        layout23 = findViewById(R.id.layout23);
        layout24 = findViewById(R.id.layout24);
        layout25 = findViewById(R.id.layout25);
        layout26 = findViewById(R.id.layout26);
        layout27 = findViewById(R.id.layout27);

        // Reads the device clock in the default time zone and formats only the year with the
        // pattern "yyyy", giving a four-digit year for the header.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        String strDate = sdf.format(c.getTime());

        TextView textView = findViewById(R.id.textView);
        // The header is the year, two spaces, and then the fixed Tamil heading, so it changes
        // automatically each new year.
        textView.setText(strDate+"  வருட நட்சத்திர ராசிபலன்");

        // Every row listener builds the same Intent: openURL set to the row's asset URL,
        // FromActivity set to 1, and the same fixed title. Only the array index changes from row
        // to row, so CustomWebView tells rows apart solely by openURL.
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getBaseContext() is used as the Intent's context. The extras are read back by
                // key, so the order of the putExtra calls does not matter.
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("openURL",content1[0]).putExtra("FromActivity",1).putExtra("title","நட்சத்திர பலன்"));
            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("openURL",content1[1]).putExtra("FromActivity",1).putExtra("title","நட்சத்திர பலன்"));
            }
        });
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("openURL",content1[2]).putExtra("FromActivity",1).putExtra("title","நட்சத்திர பலன்"));
            }
        });
        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("openURL",content1[3]).putExtra("FromActivity",1).putExtra("title","நட்சத்திர பலன்"));
            }
        });
        layout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("openURL",content1[4]).putExtra("FromActivity",1).putExtra("title","நட்சத்திர பலன்"));
            }
        });
        layout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here FromActivity is put before openURL. Extras are a keyed bundle, so the
                // receiver gets the same values as in the other rows.
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("FromActivity",1).putExtra("openURL",content1[5]).putExtra("title","நட்சத்திர பலன்"));
            }
        });
        layout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("openURL",content1[6]).putExtra("FromActivity",1).putExtra("title","நட்சத்திர பலன்"));
            }
        });
        layout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same Intent as the other rows, with index 7 for the eighth row.
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("FromActivity",1).putExtra("openURL",content1[7]).putExtra("title","நட்சத்திர பலன்"));
            }
        });
        layout9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("FromActivity",1).putExtra("openURL",content1[8]).putExtra("title","நட்சத்திர பலன்"));
            }
        });
        layout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("FromActivity",1).putExtra("openURL",content1[9]).putExtra("title","நட்சத்திர பலன்"));
            }
        });
        layout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("FromActivity",1).putExtra("openURL",content1[10]).putExtra("title","நட்சத்திர பலன்"));
            }
        });
        layout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("FromActivity",1).putExtra("openURL",content1[11]).putExtra("title","நட்சத்திர பலன்"));
            }
        });
        layout13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same Intent as the other rows, with index 12 for the thirteenth row.
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("openURL",content1[12]).putExtra("FromActivity",1).putExtra("title","நட்சத்திர பலன்"));
            }
        });
        layout14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("openURL",content1[13]).putExtra("FromActivity",1).putExtra("title","நட்சத்திர பலன்"));
            }
        });
        layout15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("openURL",content1[14]).putExtra("FromActivity",1).putExtra("title","நட்சத்திர பலன்"));
            }
        });
        layout16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("openURL",content1[15]).putExtra("FromActivity",1).putExtra("title","நட்சத்திர பலன்"));
            }
        });
        layout17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("openURL",content1[16]).putExtra("FromActivity",1).putExtra("title","நட்சத்திர பலன்"));
            }
        });
        layout18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("openURL",content1[17]).putExtra("FromActivity",1).putExtra("title","நட்சத்திர பலன்"));
            }
        });
        layout19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("openURL",content1[18]).putExtra("FromActivity",1).putExtra("title","நட்சத்திர பலன்"));
            }
        });
        layout20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("openURL",content1[19]).putExtra("FromActivity",1).putExtra("title","நட்சத்திர பலன்"));
            }
        });
        layout21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("openURL",content1[20]).putExtra("FromActivity",1).putExtra("title","நட்சத்திர பலன்"));
            }
        });
        layout22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("openURL",content1[21]).putExtra("FromActivity",1).putExtra("title","நட்சத்திர பலன்"));
            }
        });
        layout23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("openURL",content1[22]).putExtra("FromActivity",1).putExtra("title","நட்சத்திர பலன்"));
            }
        });
        layout24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same Intent as the other rows, with index 23 for the twenty-fourth row.
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("FromActivity",1).putExtra("openURL",content1[23]).putExtra("title","நட்சத்திர பலன்"));
            }
        });
        layout25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("openURL",content1[24]).putExtra("FromActivity",1).putExtra("title","நட்சத்திர பலன்"));
            }
        });
        layout26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("FromActivity",1).putExtra("openURL",content1[25]).putExtra("title","நட்சத்திர பலன்"));
            }
        });
        // The last row uses index 26, the final array element. Adding a row means adding a layout
        // field, an id binding, a listener and a matching array entry, or the new index will throw
        // ArrayIndexOutOfBoundsException on tap.
        layout27.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getBaseContext(), CustomWebView.class).putExtra("FromActivity",1).putExtra("openURL",content1[26]).putExtra("title","நட்சத்திர பலன்"));
            }
        });
        // The on-screen back view calls onBackPressed directly, so it follows the same
        // ad-then-finish path as the system back key instead of closing immediately.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    /**
     * Builds a new default AdParam on each call and starts an asynchronous load. The result
     * arrives later through adListener, not as a return value, so nothing further happens inside
     * this method.
     */
    private void loadInterstitialAd() {
        AdParam adParam = new AdParam.Builder().build();
        interstitialAd.loadAd(adParam);
        Log.e("AdListener", "loadInterstitialAd(): function called");
    }
    /**
     * The null and isLoaded checks keep show() from being called without a ready ad. In that case
     * nothing is shown and nothing calls finish(), so the activity stays open until a later
     * callback arrives.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show(this); Log.e("AdListener", "showInterstitialAd(): function called");
        }
    }
}
