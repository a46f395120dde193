package com.dalladex.manphotosuits.Ads;

import android.widget.ImageButton;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Binds a native ad like PopulateUnifiedNativeAdView and shows the ad's icon on the button that opens
 * the ad panel. Without an icon the button keeps its own image.
 */
public class PopulateUnifiedNativeAdViewIcon {

    public PopulateUnifiedNativeAdViewIcon(NativeAd nativeAd, NativeAdView adView, ImageButton adButton) {
        new PopulateUnifiedNativeAdView(nativeAd, adView);
        if (nativeAd.getIcon() != null) {
            adButton.setImageDrawable(nativeAd.getIcon().getDrawable());
        }
    }
}
