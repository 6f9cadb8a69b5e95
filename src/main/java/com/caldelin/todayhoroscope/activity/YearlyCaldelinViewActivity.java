/*
 * Displays a name and a description passed in through the launching intent's extras, above a
 * bottom banner ad. Back, from the key or the on-screen arrow, loads an interstitial ad;
 * adListener shows it when it is loaded and finishes the activity after it closes or if loading
 * fails.
 */
package com.caldelin.todayhoroscope.activity;

import adapter.DataBaseHelper;
import adapter.Message;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.banner.BannerView;
import com.caldelin.todayhoroscope.R;

import java.util.ArrayList;

public class YearlyCaldelinViewActivity extends AppCompatActivity {
    DataBaseHelper databaseHandler;
    ArrayList<Message> itemList;
    ArrayList<Message> url;
    private TextView Titlename,Discription;
    private ImageView back;
    private InterstitialAd interstitialAd;

    /**
     * when back key pressed
     */
    @Override
    public void onBackPressed() {
        // Super is not called, so finishing depends on an adListener callback.
        loadInterstitialAd();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.year_rasi_palan_layout);

        BannerView bottomBannerAdView = findViewById(R.id.hw_banner_view);
        bottomBannerAdView.setBannerRefresh(60);
        AdParam adParam = new AdParam.Builder().build();
        bottomBannerAdView.loadAd(adParam);


        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdId(getString(R.string.interstitialAd));
        interstitialAd.setAdListener(adListener);

        databaseHandler = new DataBaseHelper(this);
        itemList = new ArrayList();
        // Extras must be present: getExtras returns null when the intent has none, and
        // bundle.getString below would then throw.
        Bundle bundle = getIntent().getExtras();

        Titlename = findViewById(R.id.rasiName);
        Discription = findViewById(R.id.caldeLin);
        back=findViewById(R.id.back);


        // A missing key yields null, which setText displays as empty text.
        String name = bundle.getString("name");
        String description = bundle.getString("description");

        Titlename.setText(name);
        Discription.setText(description);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the on-screen arrow down the same interstitial path as the back key.
                onBackPressed();
            }
        });
    }

    /**
     * onAdLoaded shows the ad, while onAdFailed and onAdClosed both finish the activity.
     */
    private final AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            // Display an interstitial ad.
            showInterstitialAd();
            Log.e("AdListener", "onAdLoaded: loaded successfully.");
        }

        @Override
        public void onAdFailed(int errorCode) {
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
     * call when ad should be loaded
     */
    private void loadInterstitialAd() {
        AdParam adParam = new AdParam.Builder().build();
        // Each call starts a fresh load; the result arrives through adListener, not as a return
        // value.
        interstitialAd.loadAd(adParam);
        Log.e("AdListener", "loadInterstitialAd(): function called");
    }

    /**
     * call when Interstitial Ad is loaded successfully
     */
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show(this);
            Log.e("AdListener", "showInterstitialAd(): function called");
        }
    }
}
