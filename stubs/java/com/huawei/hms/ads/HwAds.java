// Stand-in for Huawei HMS Ads, which no registry serves: only the members this app calls, and no
// ad to give.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    public static void init(Context context) {
    }
}
