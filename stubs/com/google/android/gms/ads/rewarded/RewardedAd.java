// Stand-in for the Google Mobile Ads SDK's RewardedAd (see com.google.android.gms.ads.MobileAds).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Unlike the real SDK, load ignores unit id and request.
 */
public abstract class RewardedAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        load(callback, new RewardedAd() {
        });
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        present(listener);
    }
}
