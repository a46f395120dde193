// Stand-in for the Google Mobile Ads SDK's RewardedInterstitialAd (see com.google.android.gms.ads.MobileAds).
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Unlike the real SDK, show ignores its activity; load ignores unit id.
 */
public abstract class RewardedInterstitialAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedInterstitialAdLoadCallback callback) {
        load(callback, new RewardedInterstitialAd() {
        });
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        present(listener);
    }
}
