// Stand-in for Huawei HMS Ads, which no registry serves: only the members this app calls, and no
// ad to give, so every load fails and nothing is ever loaded.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
    private AdListener listener = new AdListener();

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdParam adParam) {
        listener.onAdFailed(AdParam.NO_AD);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show(Activity activity) {
    }
}
