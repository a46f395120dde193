package com.dalladex.manphotosuits.Ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Runs the consent update and, when required, the consent form of the User Messaging Platform. The
 * outcome is stored as the boolean "consent" (ads may be requested), which every screen reads from
 * sharedPreferences_consent before loading ads. The preferences are published at once.
 */
public class AdmobConsent {

    public static SharedPreferences sharedPreferences_consent;
    public static ConsentInformation consentInformation;

    public AdmobConsent(final Activity activity) {
        sharedPreferences_consent = activity.getSharedPreferences("consent", Context.MODE_PRIVATE);
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        consentInformation.requestConsentInfoUpdate(activity, params, new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
            @Override
            public void onConsentInfoUpdateSuccess() {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentForm.OnConsentFormDismissedListener() {
                    @Override
                    public void onConsentFormDismissed(FormError formError) {
                        storeConsent();
                    }
                });
            }
        }, new ConsentInformation.OnConsentInfoUpdateFailureListener() {
            @Override
            public void onConsentInfoUpdateFailure(FormError formError) {
                // Consent obtained in an earlier session may still allow ads.
                storeConsent();
            }
        });
    }

    private static void storeConsent() {
        sharedPreferences_consent.edit().putBoolean("consent", consentInformation.canRequestAds()).apply();
    }
}
