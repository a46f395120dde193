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
 * Loads the rewarded ad that unlocks the share screen's save into MyApplicationClass.rewardedAdSave;
 * null after a failed load. Callers may build it on a worker thread, so the load runs on the main thread.
 */
public class RewardVideoAdSave {

    public RewardVideoAdSave(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RewardedAd.load(context, context.getString(R.string.reward_ad3), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        MyApplicationClass.rewardedAdSave = rewardedAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        MyApplicationClass.rewardedAdSave = null;
                    }
                });
            }
        });
    }
}
