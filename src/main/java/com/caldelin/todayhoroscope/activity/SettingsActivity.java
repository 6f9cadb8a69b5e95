/*
 * Hosts the app's preference screen: it installs a toolbar with an up arrow, loads a banner ad and
 * replaces the content container with MyPreferenceFragment. Back navigation, from the system or
 * the toolbar arrow, requests an interstitial ad instead of finishing. The activity closes only
 * from adListener once the ad is closed or fails to load.
 */
package com.caldelin.todayhoroscope.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.banner.BannerView;
import com.caldelin.todayhoroscope.MyPreferenceFragment;
import com.caldelin.todayhoroscope.R;

public class SettingsActivity extends AppCompatActivity {

    Toolbar toolbar;
    Context context;

    private InterstitialAd interstitialAd;

    /**
     * Overrides the default back action without calling super; each press begins a new ad load,
     * and the finish happens later in adListener.
     */
    @Override
    public void onBackPressed() {
        loadInterstitialAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        context = this;

        //Banner Ads
        BannerView bannerView = findViewById(R.id.hw_banner_view);
        bannerView.setBannerRefresh(60);
        AdParam adParam = new AdParam.Builder().build();
        bannerView.loadAd(adParam);

        //InterstitialAd
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdId(getString(R.string.interstitialAd));
        interstitialAd.setAdListener(adListener);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow is enabled here and its click is routed to onBackPressed below, so it
        // follows the same ad path as the system back action.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // getFragmentManager is the platform FragmentManager, not the AndroidX one, so
        // MyPreferenceFragment is placed with the platform fragment API; replace swaps out
        // anything already in the content container.
        getFragmentManager().beginTransaction()
                .replace(R.id.content, new MyPreferenceFragment())
                .commit();
    }

    private void loadInterstitialAd() {
        AdParam adRequest = new AdParam.Builder().build();
        interstitialAd.loadAd(adRequest);
        Log.e("AdListener", "loadInterstitialAd(): function called");
    }

    //code to show Interstitial AD.
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show(this);
            Log.e("AdListener", "showInterstitialAd(): function called");
        }
    }

    //code to finish the current activity
    private final AdListener adListener = new AdListener() {
        // onAdLoaded shows the ad, while onAdFailed and onAdClosed both call finish, so the screen
        // closes whether or not an ad appears.
        @Override
        public void onAdLoaded() {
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
}
