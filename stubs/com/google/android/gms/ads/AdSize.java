// Stand-in for the Google Mobile Ads SDK's AdSize (see MobileAds).
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An anchored banner as wide as asked: 50 dp high, 90 dp on screens 720 dp high or more. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        float density = context.getResources().getDisplayMetrics().density;
        int screenHeight = (int) (context.getResources().getDisplayMetrics().heightPixels / density);
        return new AdSize(width, screenHeight >= 720 ? 90 : 50);
    }
}
