// Stand-in for the Google Mobile Ads SDK's AdSize (see MobileAds). With no banner ever drawn, no size is read.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
