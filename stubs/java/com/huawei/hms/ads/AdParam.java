// Stand-in for Huawei HMS Ads, which no registry serves: only the members this app calls, and no
// ad to give.
package com.huawei.hms.ads;

public class AdParam {
    /** The code every load answers with: there is no ad to give. */
    public static final int NO_AD = 3;

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
