// Stand-in for Huawei HMS Ads, which no registry serves: only the members this app calls, and no
// ad to give.
package com.huawei.hms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdClosed() {
    }
}
