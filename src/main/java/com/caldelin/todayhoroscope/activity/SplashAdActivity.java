/*
 * Shows a full-screen splash ad on launch and then moves to HomeActivity. loadAd starts the ad
 * load together with a 10-second timeout message; whichever comes first of load failure, ad
 * dismissal or timeout calls jump. The hasPaused flag lets jump start HomeActivity and finish only
 * once. onStop cancels the timeout and blocks jumping while the screen is hidden, and onRestart
 * clears the flag and jumps at once.
 */
package com.caldelin.todayhoroscope.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashView;
import com.caldelin.todayhoroscope.R;

public class SplashAdActivity extends AppCompatActivity {

    /**
     * The what code of the timeout message, so that loadAd and onStop can remove only that
     * message.
     */
    private static final int MSG_AD_TIMEOUT = 1001;
    /**
     * Timeout in milliseconds: 10000 ms is 10 seconds.
     */
    private static final int AD_TIMEOUT = 10000;
    private static String AD_ID = "";

    // The flag for redirecting to the app home screen.
    private boolean hasPaused = false;

    // Use a Handler to redirect to the app home screen.
    private final Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only redirect while this screen has window focus.
            if (hasWindowFocus()) {
                jump();
            }
            // Returning false lets the Handler go on to its own handleMessage, which does nothing
            // here.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_ad_view);
        AD_ID = getString(R.string.splashAd);
        loadAd();
    }

    /**
     * Intent to the app home screen.
     */
    private void jump() {
        // Guards against double navigation: a timeout firing after onAdDismissed, for example,
        // finds hasPaused already true and does nothing.
        if (!hasPaused) {
            hasPaused = true;
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onStop() {
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        // Set here so that an ad callback arriving while the screen is stopped does not start
        // HomeActivity in the background.
        hasPaused = true;
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clears the flag set in onStop and navigates at once instead of waiting for the ad,
        // because onStop already cancelled the timeout.
        hasPaused = false;
        jump();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * load Ad for splash view
     */
    private void loadAd() {
        AdParam adParam = new AdParam.Builder().build();
        SplashView.SplashAdLoadListener splashAdLoadListener = new SplashView.SplashAdLoadListener() {
            @Override
            public void onAdLoaded() {
                // A loaded ad does not navigate; jump waits for dismissal, failure or the timeout.
                Log.e("AdListener", "onSplashAdLoaded: ad loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                jump();
                Log.e("AdListener", "onSplashAdFailedToLoad: ad failed to load");
            }

            @Override
            public void onAdDismissed() {
                jump();
                Log.e("AdListener", "onSplashAdDismissed: ad dismissed");
            }
        };
        // Lock the screen in its current orientation.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        // Read after locking, so the orientation passed to load matches the one held while the ad
        // shows.
        int orientation = getScreenOrientation();
        SplashView splashView = findViewById(R.id.splash_ad_view);
        splashView.setAudioFocusType(1);
        // Both branches resolve R.string.splashAd, so the ad ID is the same in either orientation.
        String adId = orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? getString(R.string.splashAd) : getString(R.string.splashAd);
        splashView.load(adId, orientation, adParam, splashAdLoadListener);
        // Send a delay message and go to the app home screen in AD_TIMEOUT ms.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
    }

    /**
     * get the screen orientation
     *
     * @return screen orientation
     */
    private int getScreenOrientation() {
        Configuration configuration = getResources().getConfiguration();
        // Any configuration other than landscape, including portrait or an undefined value, maps
        // to portrait.
        return (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
