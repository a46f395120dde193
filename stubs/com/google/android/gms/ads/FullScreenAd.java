// Stand-in for the Google Mobile Ads SDK (see MobileAds): what its full-screen ads share. show() runs the
// callbacks in order on the main thread (shown, the reward when there is a listener, dismissed), with no UI.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void present(final OnUserEarnedRewardListener rewardListener) {
        // The callback is read when the events run, as the SDK reports them after show() returns:
        // callers may set it just after show().
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAdShowedFullScreenContent();
                }
                if (rewardListener != null) {
                    rewardListener.onUserEarnedReward(new RewardItem() {
                    });
                }
                if (callback != null) {
                    callback.onAdDismissedFullScreenContent();
                }
            }
        });
    }

    protected static <T> void load(AdLoadCallback<T> callback, T ad) {
        MobileAds.answer(callback, ad);
    }
}
