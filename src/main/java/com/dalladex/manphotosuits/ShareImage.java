/*
 * Shows a share screen for one image whose URI arrives in the "imageToShare-uri" extra, decodes
 * that image into a bitmap, and wires four buttons to send it to Facebook, Instagram, WhatsApp or
 * a system chooser. In onCreate, if stored consent is true and a network is connected, it loads a
 * native ad and a banner, then either shows a preloaded share interstitial after an overlay delay
 * or goes straight to the rate prompt. The rate prompt comes after the interstitial is dismissed
 * or fails, and stops appearing once the rate button has stored firstTimeKey in the "FirstTime"
 * preferences. The Facebook, Instagram and chooser handlers first check that this app's activity
 * is on top of the running tasks. onDestroy cancels any pending interstitial show, releases the
 * native ad, dismisses the dialog and empties the cache directory.
 */
package com.dalladex.manphotosuits;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.dalladex.manphotosuits.Ads.AdmobConsent;
import com.dalladex.manphotosuits.Ads.FullScreenAds2;
import com.dalladex.manphotosuits.Ads.PopulateUnifiedNativeAdView;
import com.dalladex.manphotosuits.openadclasses.ConstantValues;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ShareImage extends AppCompatActivity {
    private final String TAG = MainActivity.class.getSimpleName();
    ImageButton whatsappButton;
    ImageButton facebookButton;
    ImageButton instagramButton;
    ImageButton multipleButton;
    Uri fileUri;
    Context context = this;
    /**
     * Value written to preferences when the rate button is tapped; loadRateus compares the stored
     * value with it to decide whether to show the dialog again.
     */
    String firstTimeKey = "IsFirstTimeclicked";
    Bitmap bitmap;
    AdView bannerAd;
    RelativeLayout lottieAdLayout, nativeAdLayout;
    /**
     * Created with the activity, so posted runnables run on its thread; onDestroy removes every
     * pending callback from it.
     */
    Handler handler = new Handler();
    /**
     * The native ad currently shown, kept so it can be destroyed when a newer ad arrives or the
     * activity is destroyed.
     */
    NativeAd nativeAd;
    AdLoader adLoader;
    /**
     * Latest rate dialog built, kept only so onDestroy can dismiss it.
     */
    Dialog rateDialog;

    /**
     * Checks four package names in a fixed order, and the first one that resolves decides the
     * result: its name if it is enabled, otherwise "" without trying the later names. A lookup
     * that throws falls through to the next name. Example: if the first package is missing and the
     * second is installed but disabled, the result is "". A null context or four failed lookups
     * also give "".
     */
    public static String isFacebookAppInstalled(Context context) {
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo;
            final String Facebookuri1 = "com.facebook.katana";
            final String Facebookuri2 = "com.facebook.lite";
            final String Facebookuri3 = "com.facebook.android";
            final String Facebookuri4 = "com.example.facebook";
            try {
                applicationInfo = packageManager.getApplicationInfo(Facebookuri1, 0);
                if (!applicationInfo.enabled) {
                    return "";
                } else
                    return Facebookuri1;
            } catch (Exception ignored) {
                try {
                    applicationInfo = packageManager.getApplicationInfo(Facebookuri2, 0);
                    if (!applicationInfo.enabled) {
                        return "";
                    } else
                        return Facebookuri2;
                } catch (Exception ignore2) {
                    try {
                        applicationInfo = packageManager.getApplicationInfo(Facebookuri3, 0);
                        if (!applicationInfo.enabled) {
                            return "";
                        } else
                            return Facebookuri3;
                    } catch (Exception ignore3) {
                        try {
                            applicationInfo = packageManager.getApplicationInfo(Facebookuri4, 0);
                            if (!applicationInfo.enabled) {
                                return "";
                            } else
                                return Facebookuri4;
                        } catch (Exception ignore4) {
                            return "";
                        }
                    }
                }
            }
        }
        return "";
    }
    /**
     * Requests one native ad for the share_native unit. A load callback that arrives while the
     * loader still reports isLoading() is dropped. Otherwise the ad is shown in fl_adplaceholder.
     * Load failures are ignored, so the placeholder keeps whatever it held before.
     */
    public void AdmobNativeAddLoad()
    {
        adLoader = new AdLoader.Builder(this, getResources().getString(R.string.share_native))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd_mref) {

                        if (adLoader.isLoading())
                        {

                        }else
                        {
                            // Only one native ad is kept at a time, so the previous one is
                            // released before the field is overwritten.
                            if (nativeAd != null)
                            {
                                nativeAd.destroy();
                            }
                            nativeAd = nativeAd_mref;
                            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
                            NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_layout, null);

                            // The placeholder is missing in layouts without fl_adplaceholder; then
                            // the new ad is stored but not displayed.
                            if (nativeAd != null && frameLayout!= null)
                            {
                                // The constructor call is the only use of this object; the
                                // instance is not kept.
                                PopulateUnifiedNativeAdView unifiedNativeAdView = new PopulateUnifiedNativeAdView(nativeAd_mref,adView);
                                // Clearing first means the placeholder holds only the newest ad
                                // view.
                                frameLayout.removeAllViews();
                                frameLayout.addView(adView);

                            }
                        }
                    }
                })
                .withAdListener(new AdListener() {

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Builds the rate and feedback dialog and stores it in rateDialog. Each button does its action
     * and then cancels the dialog. The dialog is shown only while the activity is not finishing,
     * so no window is attached to an activity that is going away.
     */
    public void DialogBoxClass_Back_2() {

        final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
        rateDialog = dialog;
        dialog.setContentView(R.layout.dialogbox_share);

        Button sweettop_rate = (Button) dialog.findViewById(R.id.rate_now);
        Button suggestion = (Button) dialog.findViewById(R.id.suggestions);

        ImageButton close = (ImageButton) dialog.findViewById(R.id.close_view);

        final LottieAnimationView lottieAnimationView = (LottieAnimationView) dialog.findViewById(R.id.animation_view);

        // Drives the Lottie progress from 0 to 1 once over 10000 ms. For example, at 5000 ms the
        // progress is 0.5, and it stops at the last frame after 10 s.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(10000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                lottieAnimationView.setProgress((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

            }
        });


        suggestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email intent is limited to one mail app package and wrapped in a chooser. No
                // launch happens if another app is on top, but the dialog still closes.
                if (!isApplicationSentToBackground(ShareImage.this)) {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                    i.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Man Photo Suit Montage App");
                    i.putExtra(Intent.EXTRA_TEXT, " Your suggestion here....");
                    i.setType("text/html");
                    i.setPackage("com.google.android.gm");
                    startActivity(Intent.createChooser(i, "Send mail"));
                }
                dialog.cancel();
            }
        });


        sweettop_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The key is stored before the store launch and before the foreground check, so
                // the prompt is suppressed from then on even if nothing opens.
                ShredPreferenceFirstTime(firstTimeKey);
                if (!isApplicationSentToBackground(ShareImage.this)) {
                    // The market: URI needs a store app. When no activity handles it,
                    // ActivityNotFoundException triggers the web URL fallback.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.dalladex.manphotosuits")));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.dalladex.manphotosuits")));
                    }
                }
                dialog.cancel();
            }
        });
        if (!isFinishing())
            dialog.show();
    }

    /**
     * Sends the image to a resolved activity whose class name contains "facebook", addressed by
     * explicit component. The second setType call sets the final MIME type, image/png, so the
     * query lists activities that accept a PNG stream. If no activity matches, nothing starts and
     * no message is shown.
     */
    public void Facebook(View view) {
        if (isApplicationSentToBackground(this)) {

        } else {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TITLE, "ManPhotoSuitMontage App");
            share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/com.dalladex.manphotosuits");
            share.putExtra(Intent.EXTRA_SUBJECT, "ManPhotoSuitMontage App");

            final String path = getIntent().getStringExtra("imageToShare-uri");
            final Uri uri = Uri.parse(path);

            share.setType("image/png");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            // The query uses the fully built intent, so only activities that accept this type and
            // these extras are returned.
            List<ResolveInfo> resInfos = getApplicationContext().getPackageManager().queryIntentActivities(share, 0);
            for (ResolveInfo info : resInfos) {
                if (info.activityInfo.name.contains("facebook")) {
                    ComponentName name = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
                    share.addCategory(Intent.CATEGORY_LAUNCHER);
                    // Setting flags replaces any earlier ones, so the intent carries only NEW_TASK
                    // and RESET_TASK_IF_NEEDED when it starts.
                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    share.setComponent(name);
                    startActivity(share);

                }

            }
        }


    }

    /**
     * Returns the value stored under "isFirstTime", or null if it was never written. In practice
     * that means null until the rate button has been tapped.
     */
    public String GetShareFreFerence() {
        SharedPreferences SharedPref = getSharedPreferences("FirstTime", Context.MODE_PRIVATE);
        return SharedPref.getString("isFirstTime", null);
    }

    /**
     * Treats Instagram as installed when the package manager returns a launch intent for its
     * package. The share intent is then bound to that package with a JPEG type. Otherwise only a
     * toast is shown.
     */
    public void Instagram(View view) {

        if (isApplicationSentToBackground(this)) {

        } else {
            boolean installed = getPackageManager().getLaunchIntentForPackage("com.instagram.android") != null;
            if (installed) {
                Intent instagramIntent = new Intent();
                instagramIntent.setAction(Intent.ACTION_SEND);
                final String path = getIntent().getStringExtra("imageToShare-uri");
                final Uri uri = Uri.parse(path);
                instagramIntent.setPackage("com.instagram.android");
                instagramIntent.putExtra(Intent.EXTRA_STREAM, uri);
                instagramIntent.setType("image/jpeg");
                startActivity(instagramIntent);
            } else {
                Toast.makeText(context, "Instagram not installed please try later!!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the image to the WhatsApp package without the foreground check that the other handlers
     * make. A missing app surfaces as ActivityNotFoundException, which becomes a toast instead of
     * a crash.
     */
    public void SendToWhatsapp() {
        Intent whatsappIntent = new Intent();
        whatsappIntent.setAction(Intent.ACTION_SEND);
        final String path = getIntent().getStringExtra("imageToShare-uri");
        final Uri uri = Uri.parse(path);

        whatsappIntent.setPackage("com.whatsapp");
        whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, "ManPhotoSuitMontage");
        whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, "Created by ManPhotoSuitMontage App");
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.dalladex.manphotosuits");
        whatsappIntent.setType("image/*");
        // Read permission lets the receiving app open the content URI that this app holds access
        // to.
        whatsappIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(whatsappIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "Whatsapp have not been installed, Please try later", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the system chooser for any app that accepts a PNG stream. It grants read and write
     * permission on the URI to the app the user picks.
     */
    public void ShareImage(View view) {
        if (isApplicationSentToBackground(this)) {

        } else {
            Intent share = new Intent(Intent.ACTION_SEND);
            final String path = getIntent().getStringExtra("imageToShare-uri");
            final Uri uri = Uri.parse(path);
            share.setType("image/png");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.putExtra(Intent.EXTRA_TEXT, "ManPhotoSuitMontage");
            share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.dalladex.manphotosuits");
            share.putExtra(Intent.EXTRA_SUBJECT, "Created by ManPhotoSuitMontage App");
            share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivity(Intent.createChooser(share, "ManPhotoSuitMontage"));
        }
    }

    /**
     * Stores the given string under "isFirstTime". The rate button passes firstTimeKey, which
     * makes later GetShareFreFerence calls equal that key.
     */
    public void ShredPreferenceFirstTime(String firsttime) {
        SharedPreferences SharedPref = getSharedPreferences("FirstTime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = SharedPref.edit();
        editor.putString("isFirstTime", firsttime);
        editor.apply();
        editor.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share_image);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        lottieAdLayout = (RelativeLayout) findViewById(R.id.rel_lottie_ad);

        // A null consent preference object means the consent flow has not run. Then only
        // AdmobConsent is started, and neither ads nor the rate prompt are shown from here.
        if(AdmobConsent.sharedPreferences_consent!=null)
        {
            boolean isConsent = AdmobConsent.sharedPreferences_consent.getBoolean("consent", false);

            if (isConsent && isConnectingToInternet()) {

                // The shared flag is false here, true just before and during an interstitial show,
                // and false again on dismissal or failure.
                ConstantValues.mIntersterialAd_showing = false;
                AdmobNativeAddLoad();

                bannerAd = (AdView)findViewById(R.id.bannerAd);
                AdRequest adRequest = new AdRequest.Builder().build();
                bannerAd.loadAd(adRequest);

                lottieAdLayout = (RelativeLayout) findViewById(R.id.rel_lottie_ad);
                // A preloaded share interstitial is required. Without one, the else branch skips
                // the overlay and the delay.
                if(FullScreenAds2.interstitialAd_admob_share!=null)
                {
                    lottieAdLayout.setVisibility(View.VISIBLE);
                    // The overlay stays visible for 2500 ms, then the preloaded interstitial is
                    // shown only if this app is still in the foreground. Otherwise the overlay is
                    // just hidden. onDestroy drops the pending show.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (!isApplicationSentToBackground(ShareImage.this)) {
                                lottieAdLayout.setVisibility(View.INVISIBLE);
                                ConstantValues.mIntersterialAd_showing = true;
                                FullScreenAds2.interstitialAd_admob_share.show(ShareImage.this);
                            }else
                            {
                                lottieAdLayout.setVisibility(View.INVISIBLE);
                            }
                        }


                    }, 2500);

                    // The callback is set right after posting the delayed show, so it is in place
                    // well before the 2500 ms runnable calls show().
                    FullScreenAds2.interstitialAd_admob_share.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Dismissal and failure take the same path: clear the flag, hide the
                            // overlay, construct a FullScreenAds2 with this activity, then
                            // consider the rate prompt.
                            ConstantValues.mIntersterialAd_showing = false;
                            lottieAdLayout.setVisibility(View.INVISIBLE);
                            new FullScreenAds2(ShareImage.this);
                            loadRateus();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            ConstantValues.mIntersterialAd_showing = false;
                            lottieAdLayout.setVisibility(View.INVISIBLE);
                            new FullScreenAds2(ShareImage.this);
                            loadRateus();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // The flag is also set right before show() in the delayed runnable, so
                            // it reads true from the moment the show is requested.
                            ConstantValues.mIntersterialAd_showing = true;
                        }


                    });
                }else{
                    // With no preloaded interstitial, a FullScreenAds2 is constructed and the rate
                    // prompt is considered immediately.
                    new FullScreenAds2(ShareImage.this);
                    loadRateus();
                }


            }
            else {
                // Reached when consent is false or no network is connected. loadRateus checks
                // connectivity again, so when offline nothing is shown.
                loadRateus();
            }

        }else{
            new AdmobConsent(ShareImage.this);
        }


        facebookButton = (ImageButton) findViewById(R.id.facebook);
        instagramButton = (ImageButton) findViewById(R.id.instagram);
        whatsappButton = (ImageButton) findViewById(R.id.whatsapp);
        multipleButton = (ImageButton) findViewById(R.id.multiple);

        nativeAdLayout = (RelativeLayout) findViewById(R.id.native_ad_layout);


        // The same extra is read again by each share handler. Here it is only used to decode the
        // bitmap.
        final String path = getIntent().getStringExtra("imageToShare-uri");
        final Uri uri = Uri.parse(path);
        fileUri = Uri.parse("file://" + uri);
        InputStream image_stream = null;
        // If the URI cannot be opened, image_stream stays null and the decode below gets no
        // stream.
        try {
            image_stream = getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        }
        bitmap = BitmapFactory.decodeStream(image_stream);
        try {
            if (image_stream != null)
                image_stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        multipleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShareImage(v);
            }
        });
        instagramButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Instagram(v);
            }
        });

        facebookButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty result from the package lookup covers absent, disabled and unresolvable
                // packages alike.
                String result = isFacebookAppInstalled(context);
                if (result.equals("")) {

                    Toast.makeText(context, "Facebook not installed please try later!!!", Toast.LENGTH_SHORT).show(); // facebook isn't installed

                } else {
                    Facebook(v);
                }
            }

        });

        // The WhatsApp button gets a click handler only when the image stream opened. Otherwise
        // tapping it does nothing.
        if (image_stream != null) {
            whatsappButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SendToWhatsapp();
                }
            });
        }
    }

    /**
     * Recursively deletes the app's cache directory, including the directory itself, and ignores
     * any exception.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first: children first, then the directory. It stops at the first child that
     * fails and returns false, leaving the remaining entries in place. Example: for dir containing
     * a.txt and sub/b.txt, the order is a.txt, then b.txt, sub and dir, depending on list order. A
     * null path, or one that is neither a file nor a directory, returns false.
     */
    public boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        Runtime.getRuntime().gc();
        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        // Removing callbacks cancels the delayed interstitial show when the activity is destroyed
        // within 2500 ms of creation.
        handler.removeCallbacksAndMessages(null);
        if (nativeAd != null)
            nativeAd.destroy();
        // Dismissing here keeps an open dialog from outliving its activity's window.
        if (rateDialog != null)
            rateDialog.dismiss();

        super.onDestroy();

    }

    /**
     * Coming back to the activity retries the consent flow, but only when online and when consent
     * preferences still do not exist.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (isConnectingToInternet()) {
            if (AdmobConsent.sharedPreferences_consent == null) {
                new AdmobConsent(ShareImage.this);
            }
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
    }



    /**
     * Returns true only when the top activity of the first running task belongs to another
     * package. An empty task list or any exception counts as foreground, that is, false.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        try {


            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                if (!topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }

        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * True as soon as any reported network is in the CONNECTED state. A missing service or a null
     * array gives false.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

                }
            }
        }
        return false;
    }

    /**
     * Shows the rate dialog when online and the stored value differs from firstTimeKey. A
     * never-written value (null) differs, so a first run shows it. After the rate button stores
     * the key, the values are equal and it is never shown again.
     */
    public void loadRateus()
    {
        if (isConnectingToInternet()){

            String firsttimevalue = GetShareFreFerence();

            if (!firstTimeKey.equals(firsttimevalue)) {
                System.out.println("==========================");
                DialogBoxClass_Back_2();
            }
        }
    }


}
