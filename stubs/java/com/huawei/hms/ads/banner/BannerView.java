// Stand-in for Huawei HMS Ads, which no registry serves: a plain view that layouts can hold, with
// no ad to show.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.hms.ads.AdParam;

public class BannerView extends View {
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerRefresh(long seconds) {
    }

    public void loadAd(AdParam adParam) {
    }
}
