// Stand-in for the Google Mobile Ads SDK's NativeAdOptions (see com.google.android.gms.ads.MobileAds).
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {
    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
