/*
 * The constructor does all the work. It looks up four child views by id and registers them with
 * the NativeAdView as headline, body, call to action and icon. It then fills them from the ad and
 * attaches the ad. PopulateUnifiedNativeAdViewIcon runs it first, then copies the icon onto its
 * button.
 */
package com.dalladex.manphotosuits.Ads;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalladex.manphotosuits.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Binds a native ad's assets into the views of ad_unified_layout and registers the ad with its view.
 * An asset the ad lacks hides its view.
 */
public class PopulateUnifiedNativeAdView {

    public PopulateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // The asset views are registered first, because the getters below read them back through
        // these registrations.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // Each branch sets visibility explicitly, so a view hidden for one ad shows again if the
        // same NativeAdView is filled with another ad.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // A missing icon is GONE and gives up its space, while a missing body or call to action is
        // INVISIBLE and keeps its space in the layout.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // The ad is attached last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
    }
}
