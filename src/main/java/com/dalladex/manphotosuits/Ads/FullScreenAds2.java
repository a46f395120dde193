/*
 * Loads an AdMob interstitial for the ad unit named by the fullscreen_share string resource as
 * soon as an instance is built. Initialization starts first, but the load does not wait for its
 * empty callback. The result goes into a static field separate from the one the fullscreen loader
 * fills, so both ads can be held at once.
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

public class FullScreenAds2 extends View {
    Context context;
    /**
     * Shared by all instances and overwritten by each load: it holds the newest loaded ad, or null
     * before any success and after any failure.
     */
    public static InterstitialAd interstitialAd_admob_share;
    public FullScreenAds2(Context context) {
        super(context);
        this.context = context;
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        loadAdmobFullScreenAd_Share(context);
    }

    public void loadAdmobFullScreenAd_Share(Context context) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // getContext() returns the context passed to super, which is the same object stored in
        // this.context.
        InterstitialAd.load(getContext(), this.context.getString(R.string.fullscreen_share), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd newinterstitialAd_admob_share) {
                interstitialAd_admob_share = newinterstitialAd_admob_share;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitialAd_admob_share = null;
            }
        });
    }
}
