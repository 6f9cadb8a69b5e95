// Stand-in for Huawei HMS Ads, which no registry serves: a plain view that layouts can hold, with
// no ad to give, so every load fails.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.hms.ads.AdParam;

public class SplashView extends View {
    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAudioFocusType(int audioFocusType) {
    }

    public void load(String adId, int orientation, AdParam adParam, SplashAdLoadListener listener) {
        listener.onAdFailedToLoad(AdParam.NO_AD);
    }

    public abstract static class SplashAdLoadListener {
        public abstract void onAdLoaded();

        public abstract void onAdFailedToLoad(int errorCode);

        public abstract void onAdDismissed();
    }
}
