// Stand-in for the Google Mobile Ads SDK's NativeAd (see com.google.android.gms.ads.MobileAds): text assets
// only; it has no icon.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

/**
 * getIcon always gives null and destroy does nothing, unlike the real SDK.
 */
public abstract class NativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;

    protected NativeAd(String headline, String body, String callToAction) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Image getIcon() {
        return null;
    }

    public void destroy() {
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
