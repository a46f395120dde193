package com.dalladex.manphotosuits.Ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.dalladex.manphotosuits.MyApplicationClass;
import com.dalladex.manphotosuits.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Loads the rewarded ad that unlocks the share screen's share into MyApplicationClass.rewardedAdShare;
 * null after a failed load. Callers may build it on a worker thread, so the load runs on the main thread.
 */
public class RewardVideoAdShare {

    public RewardVideoAdShare(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RewardedAd.load(context, context.getString(R.string.reward_ad4), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        MyApplicationClass.rewardedAdShare = rewardedAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        MyApplicationClass.rewardedAdShare = null;
                    }
                });
            }
        });
    }
}
