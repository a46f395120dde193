/*
 * Checks under Robolectric how the ad helpers store consent and loaded ads. Creating AdmobConsent
 * stores a consent flag. One round of loads with fill off leaves the static interstitial, native
 * and rewarded fields null. A second round with fill on stores the interstitial and rewarded ads,
 * and the loaded native ad is bound into the inflated unified layout. The helpers' constructors
 * start the loads, and idling the main looper runs their callbacks before the fields are read.
 */
package com.dalladex.manphotosuits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalladex.manphotosuits.Ads.AdmobConsent;
import com.dalladex.manphotosuits.Ads.AdmobNativeAdClass;
import com.dalladex.manphotosuits.Ads.FullScreenAds;
import com.dalladex.manphotosuits.Ads.PopulateUnifiedNativeAdView;
import com.dalladex.manphotosuits.Ads.RewardVideoAdSave;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsLayerTest {

    @After
    public void noFill() {
        // The ad fields are statics that outlive a test, so they and the fill switch are reset to
        // keep one test's ads out of the next.
        MobileAds.setFillForTests(false);
        MyApplicationClass.nativeAppInstallAd2 = null;
        MyApplicationClass.rewardedAdSave = null;
        FullScreenAds.interstitialAd_admob = null;
    }

    private static void loadAll(Activity activity) {
        new FullScreenAds(activity);
        new AdmobNativeAdClass(activity);
        new RewardVideoAdSave(activity);
        // Runs the queued main-thread work, so the load callbacks have stored their ads before
        // anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void consentIsStoredAndLoadsFillOnlyWhenServed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AdmobConsent(activity);
        // The flag is stored under the "consent" key with false as the read default, so true
        // proves that it was written.
        assertTrue(AdmobConsent.sharedPreferences_consent.getBoolean("consent", false));

        loadAll(activity);
        assertNull(FullScreenAds.interstitialAd_admob);
        assertNull(MyApplicationClass.nativeAppInstallAd2);
        assertNull(MyApplicationClass.rewardedAdSave);

        // Same loads again, now with fill turned on.
        MobileAds.setFillForTests(true);
        loadAll(activity);
        assertNotNull(FullScreenAds.interstitialAd_admob);
        assertNotNull(MyApplicationClass.rewardedAdSave);

        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified_layout, null);
        new PopulateUnifiedNativeAdView(MyApplicationClass.nativeAppInstallAd2, adView);
        // The headline text of the native ad is copied into the ad_headline view.
        assertEquals(MyApplicationClass.nativeAppInstallAd2.getHeadline(), ((TextView) adView.findViewById(R.id.ad_headline)).getText().toString());
        // For this ad the test expects the app icon view to be hidden with GONE.
        assertEquals(View.GONE, adView.findViewById(R.id.ad_app_icon).getVisibility());
    }
}
