// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), not the real SDK: there is no ad
// server here. Every load answers "no fill" through its failure callback on the main thread, unless a
// test's own call to setFillForTests(true) makes loads fill; a filled full-screen ad's show() then runs
// its callbacks in order (shown, the reward for the rewarded kinds, dismissed) with no UI.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static boolean fill;

    /** For tests only: whether the following loads fill. */
    public static void setFillForTests(boolean fill) {
        MobileAds.fill = fill;
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                });
            }
        });
    }

    /** Answers a load on the main thread: the filled ad, or null for no fill. */
    static <T> void answer(final AdLoadCallback<T> callback, final T ad) {
        final boolean filled = fill;
        post(new Runnable() {
            @Override
            public void run() {
                if (filled) {
                    callback.onAdLoaded(ad);
                } else {
                    callback.onAdFailedToLoad(LoadAdError.NO_FILL);
                }
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
