/*
 * Building this object starts one native ad request for the main_native unit id. The loaded ad
 * goes into a static slot on the application class rather than back to the caller, so screens read
 * that slot whenever they need the ad. The loader's builder is also kept there, in builder2.
 */
package com.dalladex.manphotosuits.Ads;

import android.content.Context;

import com.dalladex.manphotosuits.MyApplicationClass;
import com.dalladex.manphotosuits.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/**
 * Loads one native ad into MyApplicationClass.nativeAppInstallAd2, where the suit screen and the
 * editor pick it up for their exit panels. A failed load leaves the slot empty.
 */
public class AdmobNativeAdClass {

    public AdmobNativeAdClass(Context context) {
        MyApplicationClass.builder2 = new AdLoader.Builder(context, context.getString(R.string.main_native))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // The old ad is destroyed before it is replaced, so the slot only ever
                        // holds the newest ad and the replaced one is released.
                        if (MyApplicationClass.nativeAppInstallAd2 != null) {
                            MyApplicationClass.nativeAppInstallAd2.destroy();
                        }
                        MyApplicationClass.nativeAppInstallAd2 = nativeAd;
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // On failure the slot is set to null, including any ad an earlier load
                        // left there, so readers must check for null before showing it.
                        MyApplicationClass.nativeAppInstallAd2 = null;
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build());
        // The request starts as soon as the constructor runs, but the callbacks fire later, so
        // right after construction the slot still holds the previous value or null.
        MyApplicationClass.builder2.build().loadAd(new AdRequest.Builder().build());
    }
}
