/*
 * Loads one AdMob interstitial ad as soon as an instance is built and publishes it through a
 * shared static field. The constructor starts SDK initialization and then starts the load at once,
 * without waiting for the empty completion callback. The load callback later stores the ad, or
 * sets the field to null if the load fails.
 */
package com.dalladex.manphotosuits.Ads;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalladex.manphotosuits.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class FullScreenAds extends View {

    Context context;
    /**
     * Static, so every instance shares it, and each load's result overwrites it. It is null until
     * the first load succeeds and again after any failed load.
     */
    public static InterstitialAd interstitialAd_admob;

    public FullScreenAds(Context context) {
        super(context);
        this.context = context;
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        loadAdmobFullScreenAd(context);
    }

    public void loadAdmobFullScreenAd(final Context context) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, this.context.getString(R.string.fullscreen), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd newinterstitialAd_admob) {
                interstitialAd_admob = newinterstitialAd_admob;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitialAd_admob = null;
            }
        });
    }
}
