package com.dalladex.manphotosuits;

import android.app.Application;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * The application: holds the ads and screen values that the screens hand to each other.
 */
public class MyApplicationClass extends Application {

    /** The editor's screen width and usable height. */
    public static int editorWidth;
    public static int editorHeight;

    /** The native ad that AdmobNativeAdClass loads for the exit panels, and its builder. */
    public static NativeAd nativeAppInstallAd2;
    public static AdLoader.Builder builder2;

    /** Rewarded ads that unlock the share screens' save and share. */
    public static RewardedAd rewardedAdSave;
    public static RewardedAd rewardedAdShare;

    /** Where the user last went: "share_screen", or "main_activity" when the share screen went home. */
    public static String entered_share_activity;
}
