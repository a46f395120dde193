/*
 * Shows the finished photo, decoded from temp_img.png in a directory passed by the starting
 * intent, and lets the user save it to the gallery or share it. The plain save and share buttons
 * work at once, while the separate ad buttons first go through a rewarded-ad dialog; a reward, or
 * a missing ad, sets a flag that unlocks that button for the rest of the activity's life. When
 * consent is stored and a network is up, onCreate also loads a banner, a native ad and a delayed
 * interstitial, and the rate-us dialog follows that interstitial. saveBitmap writes the PNG and
 * sets savedImageUri, which ShareImage then reads, so every share path saves first. Ad state is
 * shared through static fields on MyApplicationClass, FullScreenAds2, AdmobConsent and
 * ConstantValues.
 */
package com.dalladex.manphotosuits;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dalladex.manphotosuits.Ads.AdmobConsent;
import com.dalladex.manphotosuits.Ads.FullScreenAds2;
import com.dalladex.manphotosuits.Ads.PopulateUnifiedNativeAdView;
import com.dalladex.manphotosuits.Ads.RewardVideoAdSave;
import com.dalladex.manphotosuits.Ads.RewardVideoAdShare;
import com.dalladex.manphotosuits.openadclasses.ConstantValues;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * bannerAdLayout, outputImage and lottieAdLayout are looked up before the ad block in onCreate.
 * The buttons and dialogBoxLayout are looked up after it, so only the first three are bound while
 * ad setup runs synchronously.
 */
public class ShareImage22 extends AppCompatActivity {


    /**
     * Used as the Dialog context in DialogBoxClass_Back_2; it refers to this activity, so the
     * dialog belongs to its window.
     */
    Context context = this;
    ImageButton homeButton, saveAdButton, shareAdButton, saveButton, multipleButton;
    ImageView outputImage;
    Button yesButton, noButton;
    RelativeLayout dialogBoxLayout, bannerAdLayout,lottieAdLayout;
    /**
     * This value is stored under isFirstTime when the user taps rate. loadRateus compares the
     * stored value to it, so after a rate tap the dialog is not offered again.
     */
    String firstTimeFlag = "IsFirstTime";
    private AdView adView,adView2;
    /**
     * Set by saveBitmap and read by ShareImage. On Android Q and later it is set as soon as the
     * MediaStore row is inserted; on older versions it is set only after the PNG has been written.
     */
    Uri savedImageUri;
    /**
     * These flags are only ever set to true in this class. After one reward, every later tap on
     * the matching ad button acts directly until the activity is recreated.
     */
    Boolean saveRewardEarned = false, shareRewardEarned = false;
    /**
     * Decoded once in onCreate and passed to every saveBitmap call; it stays null if the file
     * could not be read or decoded.
     */
    Bitmap bitmap;

    Dialog rewardShareDialog;
    Dialog rewardSaveDialog;
    Dialog rateDialog;
    /**
     * Built while the activity is constructed on the main thread, so the 500 ms delayed saves
     * posted to it run on the main thread.
     */
    Handler handler = new Handler();
    /**
     * Created only when an interstitial is ready, so onDestroy checks it for null before clearing
     * its pending show.
     */
    Handler handler_2_5_sec;

    private FrameLayout adContainerView, adContainerView1;
    ProgressDialog progressDialog;
    AdLoader adLoader;
    NativeAd nativeAd;

    /**
     * Any exception from the recursive delete is swallowed, so a failed cache cleanup never
     * interrupts onDestroy.
     */
    public static void deleteCache(Context mContext) {
        try {
            File dir = mContext.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth first: each child, and each child's own children, before the directory itself,
     * because a non-empty directory cannot be removed. The first failed delete returns false at
     * once and leaves the remaining entries in place. A null path, or one that is neither a file
     * nor a directory, also returns false. The directory passed in is deleted too, not just its
     * contents.
     */
    public static boolean deleteDir(File dir) {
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

    /**
     * The adaptive banner API takes a width in dp, so the pixel width is divided by density; for
     * example 1080 px at density 3.0 gives 360 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Requires adView to already exist with its ad unit set and be attached to its container;
     * onCreate does that just before calling this.
     */
    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Get the adaptive ad size.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }


    /**
     * Requests one native ad for the share_native unit and puts it into the fl_adplaceholder
     * frame. If loading fails, the listener does nothing and the placeholder keeps its layout
     * content.
     */
    public void AdmobNativeAddLoad() {
        adLoader =
                new AdLoader.Builder(this, getResources().getString(R.string.share_native))
                        .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                                // Placement happens only once the loader reports it has finished,
                                // so an ad delivered while more are still loading is not shown.
                                if (adLoader.isLoading()) {
                                    // The AdLoader is still loading ads.
                                    // Expect more adLoaded or onAdFailedToLoad callbacks.
                                } else {
                                    // The AdLoader has finished loading ads.
                                    if (nativeAd != null) {
                                        // The previous ad is destroyed before the field is
                                        // replaced; otherwise its resources would stay held,
                                        // because onDestroy only destroys the ad held last.
                                        nativeAd.destroy();
                                    }

                                    nativeAd = unifiedNativeAd;
                                    FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                                    // The ad layout is inflated with no parent, so it takes no
                                    // layout params until it is added to the frame below.
                                    NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_layout, null);
                                    // The inflated view is attached only when the placeholder
                                    // exists in the current layout; otherwise the ad stays
                                    // referenced in nativeAd for onDestroy but is never shown.
                                    if (nativeAd != null && frameLayout != null) {
                                        new PopulateUnifiedNativeAdView(unifiedNativeAd, adView);
                                        // Clearing first means a later ad replaces the earlier one
                                        // instead of stacking beside it.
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
                                // Methods in the NativeAdOptions.Builder class can be
                                // used here to specify individual options settings.
                                .build())
                        .build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Builds the rate-us dialog and keeps it in rateDialog so onDestroy can dismiss it. It is
     * shown only while the activity is not finishing, because showing a dialog for a finishing
     * activity fails. The click listeners are attached after show, which is fine since taps can
     * only arrive later on the main thread.
     */
    public void DialogBoxClass_Back_2() {

        final Dialog dialog2 = new Dialog(context, R.style.Theme_DialogCustom);
        rateDialog = dialog2;
        dialog2.setContentView(R.layout.dialogbox_rateus);

        TextView txtsuggestions = (TextView) dialog2.findViewById(R.id.suggestions);

        TextView txtrate = (TextView) dialog2.findViewById(R.id.rate_now);

        ImageButton close = (ImageButton) dialog2.findViewById(R.id.close_view);


        if (!isFinishing()) {
            dialog2.show();
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.cancel();
            }
        });

        // Sends a prefilled feedback mail through a chooser limited by setPackage to one mail
        // package, then closes the dialog.
        txtsuggestions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Intent.ACTION_SEND);
                String[] recipients = {"feedback@studio.example"};
                intent.putExtra(Intent.EXTRA_EMAIL, recipients);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for ManPhotoSuitMontage app");
                intent.putExtra(Intent.EXTRA_TEXT, " Your suggestion here....");
                intent.putExtra(Intent.EXTRA_CC, "cc@mail.example");
                intent.setType("text/html");
                intent.setPackage("com.google.android.gm");
                startActivity(Intent.createChooser(intent, "Send mail"));
                dialog2.cancel();
            }
        });
        txtrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is stored before either store intent is tried, so loadRateus stops
                // offering the dialog even if the user leaves the store page at once.
                ShredPreferenceFirstTime(firstTimeFlag);
                final Uri uri1 = Uri.parse("market://details?id=" + "com.dalladex.manphotosuits");
                Intent normalapp = new Intent(Intent.ACTION_VIEW, uri1);
                // The market scheme is tried first; when no app handles it,
                // ActivityNotFoundException falls back to the web page for the same package id.
                try {
                    startActivity(normalapp);
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + "com.dalladex.manphotosuits")));
                }
                dialog2.cancel();
            }
        });


        dialog2.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
    }

    /**
     * Builds and shows the unlock dialog for the save ad button. Watch later just closes it and
     * makes the button clickable again. Watch now needs a connection. With a loaded ad and stored
     * consent it plays the rewarded ad; with a loaded ad but no consent nothing happens; with no
     * ad loaded it grants the unlock directly and saves. The dialog is cancelled in every
     * watch-now case.
     */
    public void DialogBoxClass_RewardedVidoSave() {

        rewardSaveDialog = new Dialog(this, R.style.Theme_DialogCustom);
        rewardSaveDialog.setContentView(R.layout.dialogbox_reward_save);
        Button watchLater = (Button) rewardSaveDialog.findViewById(R.id.but_watchlater);
        Button watchNow = (Button) rewardSaveDialog.findViewById(R.id.but_watchnow);


        System.out.println("j;kgm bhytnm b");

        watchLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rewardSaveDialog.cancel();
                saveAdButton.setClickable(true);
            }
        });

        watchNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline, only the toast is shown, so the unlock flag stays false and the next
                // tap opens this dialog again.
                if (isConnectingToInternet()) {
                    if (MyApplicationClass.rewardedAdSave != null) {

                        // Consent is read from AdmobConsent's static preferences. With consent
                        // false, the dialog closes below and saveRewardEarned stays false.
                        if (AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)) {

                            showRewardAdSave();
                        }

                    } else {
                        // No ad was loaded, so the unlock is granted without one: the ad button is
                        // hidden and saveRewardEarned is set.
                        saveAdButton.setVisibility(View.GONE);
                        saveRewardEarned = true;
                        MyApplicationClass.rewardedAdSave = null;
                        ConstantValues.mIntersterialAd_showing = false;
                        progressDialog = ProgressDialog.show(ShareImage22.this, "Please Wait", "Image is saving");
                        // The save runs 500 ms later on the main thread, which gives the progress
                        // dialog time to draw before saveBitmap blocks that thread.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                saveBitmap(bitmap);
                                progressDialog.dismiss();
                                saveButton.setClickable(true);
                            }
                        }, 500);
                        // A fresh RewardVideoAdSave is constructed after the slot was cleared just
                        // above.
                        new RewardVideoAdSave(ShareImage22.this);

                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Connect to internet to unlock this Category ", Toast.LENGTH_SHORT).show();
                }
                rewardSaveDialog.cancel();
            }
        });

        if (!isFinishing()) {
            rewardSaveDialog.show();
        }
    }

    /**
     * The share counterpart of DialogBoxClass_RewardedVidoSave, with the same connectivity,
     * consent and no-ad branches. Here the no-ad branch saves on a worker thread and then opens
     * the share chooser.
     */
    public void DialogBoxClass_RewardedVidoShare() {

        rewardShareDialog = new Dialog(this, R.style.Theme_DialogCustom);
        rewardShareDialog.setContentView(R.layout.dialogbox_reward_share);
        Button watchLater = (Button) rewardShareDialog.findViewById(R.id.but_watchlater);
        Button watchNow = (Button) rewardShareDialog.findViewById(R.id.but_watchnow);


        System.out.println("j;kgm bhytnm b");

        watchLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rewardShareDialog.cancel();
                shareAdButton.setClickable(true);
            }
        });

        watchNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isConnectingToInternet()) {
                    if (MyApplicationClass.rewardedAdShare != null) {

                        if (AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)) {

                            showRewardAdShare();
                        }
                    } else {
                        // No rewarded share ad was loaded, so the unlock is granted directly and
                        // the ad button is hidden.
                        shareAdButton.setVisibility(View.GONE);
                        shareRewardEarned = true;
                        MyApplicationClass.rewardedAdShare = null;
                        new RewardVideoAdShare(ShareImage22.this);
                        ConstantValues.mIntersterialAd_showing = false;
                        progressDialog = ProgressDialog.show(ShareImage22.this, "Please Wait", "Image is processing");
                        // saveBitmap runs on a one-shot worker thread. ShareImage reads the
                        // savedImageUri that this write sets, so it is posted back to the UI
                        // thread only after the save returns. shutdown lets that thread end once
                        // its single task finishes.
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                saveBitmap(bitmap);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ShareImage();
                                        progressDialog.dismiss();
                                    }
                                });
                            }
                        });
                        executor.shutdown();

                        new RewardVideoAdShare(ShareImage22.this);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Connect to internet to unlock this Category ", Toast.LENGTH_SHORT).show();
                }

                // The dialog closes on every watch-now path, including offline and no-consent.
                rewardShareDialog.cancel();
            }
        });

        if (!isFinishing()) {
            rewardShareDialog.show();
        }
    }

    /**
     * Returns null until ShredPreferenceFirstTime has run once; firstTimeFlag.equals(null) is
     * false, so loadRateus still offers the dialog in that case.
     */
    public String GetShareFreFerence() {
        SharedPreferences prefs = getSharedPreferences("FirstTime", MODE_PRIVATE);
        return prefs.getString("isFirstTime", null);
    }

    /**
     * Opens a share chooser for the PNG at savedImageUri. A null URI, meaning nothing has been
     * saved yet, is still put into the intent.
     */
    public void ShareImage() {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, savedImageUri);
        // Intent extras are keyed, so the second EXTRA_TEXT below replaces this one, and the store
        // link is the text that gets sent.
        intent.putExtra(android.content.Intent.EXTRA_TEXT, "ManPhotoSuitMontage");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Created by ManPhotoSuitMontage App");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.dalladex.manphotosuits");
        // setFlags replaces any earlier flags; addFlags then adds write permission alongside read
        // for the receiving app.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        startActivity(Intent.createChooser(intent, "ManPhotoSuitMontage"));

    }

    /**
     * Stores the given key under isFirstTime in the FirstTime preferences file that
     * GetShareFreFerence reads.
     */
    public void ShredPreferenceFirstTime(String key) {
        SharedPreferences.Editor editor = getSharedPreferences("FirstTime", MODE_PRIVATE).edit();
        editor.putString("isFirstTime", key);
        editor.apply();
        editor.commit();
    }

    /**
     * Returns true only when the top activity of the first running task belongs to another
     * package. An empty task list, or any exception such as a missing service, gives false, and
     * callers treat false as the app being in front.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                if (!topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Returns true as soon as any reported network is in the CONNECTED state. A missing
     * ConnectivityManager or a null network array gives false.
     */
    public Boolean isConnectingToInternet() {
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
     * Shows the rate dialog only with a connection and only while the stored isFirstTime value
     * differs from firstTimeFlag, meaning the user has not yet tapped rate.
     */
    public void loadRateus() {
        if (isConnectingToInternet()) {
            if (!firstTimeFlag.equals(GetShareFreFerence())) {
                DialogBoxClass_Back_2();
            }
        }
    }

    /**
     * Does not call super, so back never closes the screen directly. It shows the in-layout
     * confirm overlay, whose yes button finishes the activity and whose no button hides the
     * overlay again.
     */
    @Override
    public void onBackPressed() {


        dialogBoxLayout.setVisibility(View.VISIBLE);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image22);

        // Fullscreen is set after setContentView but before the ad views are created, so the
        // banner width computed later matches the fullscreen window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        bannerAdLayout = findViewById(R.id.rel_bannerAd);
        bannerAdLayout.setVisibility(View.VISIBLE);
        outputImage = findViewById(R.id.outputimage);
        lottieAdLayout = findViewById(R.id.rel_lottie_ad);






        // A null consent preference means consent was never set up in this process. In that case
        // only an AdmobConsent is built, with no ads and no rate dialog. With consent false, or
        // while offline, only the rate dialog is offered.
        if (AdmobConsent.sharedPreferences_consent != null) {
            if (AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)) {
                if (isConnectingToInternet()) {

                    // Resets the shared full-screen flag on entry, before this screen's own ads
                    // can set it again.
                    ConstantValues.mIntersterialAd_showing = false;

                    // Each ad object is constructed only when its static slot is empty, so one
                    // left over from an earlier screen is reused rather than replaced.
                    if (MyApplicationClass.rewardedAdSave == null) {
                        new RewardVideoAdSave(this);
                    }
                    if (MyApplicationClass.rewardedAdShare == null) {
                        new RewardVideoAdShare(this);
                    }
                    if (FullScreenAds2.interstitialAd_admob_share == null) {
                        new FullScreenAds2(this);
                    }
                    AdmobNativeAddLoad();

                    adContainerView = findViewById(R.id.banner_ad_adapting);

                    // The banner view is created in code and must have its unit id set and be
                    // attached to its container before loadBanner sets its size and loads it.
                    adView = new AdView(this);

                    adView.setAdUnitId(getResources().getString(R.string.banner_ad));
                    adContainerView.addView(adView);
                    loadBanner();
                    bannerAdLayout.setVisibility(View.VISIBLE);

                    lottieAdLayout = findViewById(R.id.rel_lottie_ad);


                    // The interstitial appears 2.5 s after entry with the overlay showing
                    // meanwhile. It is skipped if the app went to the background in that time, and
                    // onDestroy drops it if the screen is closed before then. The
                    // rate dialog waits until the interstitial is dismissed or fails, so the two
                    // never overlap.
                    if (com.dalladex.manphotosuits.Ads.FullScreenAds2.interstitialAd_admob_share != null) {

                        handler_2_5_sec = new Handler();
                        lottieAdLayout.setVisibility(View.VISIBLE);
                        handler_2_5_sec.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isApplicationSentToBackground(ShareImage22.this)) {
                                    lottieAdLayout.setVisibility(View.INVISIBLE);
                                    ConstantValues.mIntersterialAd_showing = true;
                                    FullScreenAds2.interstitialAd_admob_share.show(ShareImage22.this);
                                } else {
                                    lottieAdLayout.setVisibility(View.INVISIBLE);
                                }
                            }
                        }, 2500);

                        // The callback is registered synchronously in onCreate, so it is already
                        // in place when the delayed runnable calls show 2.5 s later.
                        FullScreenAds2.interstitialAd_admob_share.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                ConstantValues.mIntersterialAd_showing = false;
                                lottieAdLayout.setVisibility(View.INVISIBLE);
                                loadRateus();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                ConstantValues.mIntersterialAd_showing = false;
                                lottieAdLayout.setVisibility(View.INVISIBLE);
                                loadRateus();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                ConstantValues.mIntersterialAd_showing = true;

                            }
                        });
                    } else {
                        // No interstitial is ready, so a FullScreenAds2 is constructed and the
                        // rate dialog is offered at once instead of after an ad.
                        new FullScreenAds2(this);
                        loadRateus();
                    }

                } else {

                    loadRateus();

                }
            } else {
                loadRateus();
            }
        } else {
            // Without consent preferences this run shows no ads and offers no rate dialog; only an
            // AdmobConsent is constructed.
            new AdmobConsent(this);
        }

        yesButton = findViewById(R.id.yes);
        noButton = findViewById(R.id.no);
        dialogBoxLayout = findViewById(R.id.DialogBoxLayout);

        homeButton = findViewById(R.id.home);
        saveButton = findViewById(R.id.save_button);
        multipleButton = findViewById(R.id.multiple);
        saveAdButton = findViewById(R.id.save_ad_icon);
        shareAdButton = findViewById(R.id.share_ad_icon);

        Intent intent = getIntent();
        // Despite the key name, the extra holds a directory path, and the image is temp_img.png
        // inside it. Only an I/O error is caught; bitmap then stays null and the image view stays
        // empty.
        String imagePathString = intent.getStringExtra("imageToShare-uri");
        // A null extra makes new File(null, "temp_img.png") a relative path, which FileInputStream
        // fails to open, so it is caught below.
        File file = new File(imagePathString, "temp_img.png");
        try (FileInputStream in = new FileInputStream(file)) {
            // decodeStream returns null rather than throwing for data it cannot decode, so bitmap
            // can also be null without an exception.
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        outputImage.setImageBitmap(bitmap);

        // The ad buttons' visibility is decided once, from the connection state at creation, and
        // is only changed later when an unlock hides them.
        if (isConnectingToInternet()) {
            shareAdButton.setVisibility(View.VISIBLE);
            saveAdButton.setVisibility(View.VISIBLE);
        } else {
            shareAdButton.setVisibility(View.GONE);
            saveAdButton.setVisibility(View.GONE);
        }

        // Makes the button unclickable while a tap is handled. Once unlocked, it saves on a worker
        // thread and then shares. Otherwise it opens the unlock dialog and makes the button
        // clickable again straight away, leaving the watch-later button to do the same.
        shareAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareAdButton.setClickable(false);
                if (shareRewardEarned) {
                    progressDialog = ProgressDialog.show(ShareImage22.this, "Please Wait", "Image is processing");
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            saveBitmap(bitmap);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ShareImage();
                                    progressDialog.dismiss();
                                }
                            });
                        }
                    });
                    executor.shutdown();
                } else {
                    DialogBoxClass_RewardedVidoShare();
                    shareAdButton.setClickable(true);
                }
            }
        });

        // Same unlock gate as the share ad button, but the unlocked path saves on the main thread
        // after the 500 ms delay and needs no share step.
        saveAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAdButton.setClickable(false);
                if (saveRewardEarned) {
                    progressDialog = ProgressDialog.show(ShareImage22.this, "Please Wait", "Image is saving");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            saveBitmap(bitmap);
                            progressDialog.dismiss();
                            saveAdButton.setClickable(true);

                        }
                    }, 500);
                } else {
                    DialogBoxClass_RewardedVidoSave();
                    saveAdButton.setClickable(true);
                }
            }
        });

        // Shares with no unlock needed, using the same save-then-share order so ShareImage sees
        // the URI written by this save.
        multipleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog = ProgressDialog.show(ShareImage22.this, "Please Wait", "Image is processing");
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        saveBitmap(bitmap);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ShareImage();
                                progressDialog.dismiss();
                            }
                        });
                    }
                });
                executor.shutdown();
            }
        });

        // Saves with no unlock needed, again after the 500 ms delay so the progress dialog can
        // draw first.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                progressDialog = ProgressDialog.show(ShareImage22.this, "Please Wait", "Image is saving");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        saveBitmap(bitmap);
                        progressDialog.dismiss();
                        saveButton.setClickable(true);

                    }
                }, 500);
            }
        });


        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to StartActivity, finishes this screen and records main_activity in
                // MyApplicationClass.entered_share_activity.
                Intent intent = new Intent(ShareImage22.this, StartActivity.class);
                // CLEAR_TOP returns to an existing StartActivity and clears the activities above
                // it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                MyApplicationClass.entered_share_activity = "main_activity";
            }
        });


        // Yes finishes the activity; no only hides the overlay that onBackPressed showed.
        yesButton.setOnClickListener(view -> {
            ShareImage22.this.finish();
            dialogBoxLayout.setVisibility(View.INVISIBLE);
        });

        noButton.setOnClickListener(view -> dialogBoxLayout.setVisibility(View.INVISIBLE));

    }

    /**
     * Clears the whole cache directory each time this activity is destroyed. It also cancels the
     * pending 2.5 s interstitial show so it cannot run against a destroyed activity, releases the
     * last native ad, and dismisses the rate dialog so its window is not left attached.
     * super.onDestroy runs last, after this cleanup.
     */
    @Override
    protected void onDestroy() {
        Runtime.getRuntime().gc();
        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        if (handler_2_5_sec != null)
            handler_2_5_sec.removeCallbacksAndMessages(null);
        if (nativeAd != null)
            nativeAd.destroy();
        if (rateDialog != null)
            rateDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Opens the developer's store page in a viewer only when the app is judged to be in front and
     * a connection exists; offline it shows a toast, and in the background it does nothing.
     */
    public void onMoreApps(View view1) {


        if (!isApplicationSentToBackground(this)) {

            if (isConnectingToInternet()) {
                Intent browse = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Dalladex+Technologies"));
                startActivity(browse);
            } else {
                Toast.makeText(this, "Please Connect To Internet", Toast.LENGTH_SHORT).show();
            }


        }

    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    /**
     * Every restart sets the shared full-screen flag to true. In this class it goes back to false
     * in onCreate, in the no-ad unlock paths, and in the ad callbacks.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        ConstantValues.mIntersterialAd_showing = true;

        if (isConnectingToInternet()) {

            if (AdmobConsent.sharedPreferences_consent == null) {
                new AdmobConsent(this);
            }
        }
    }

    /**
     * Makes the plain save and share buttons clickable again whenever the screen returns to the
     * front.
     */
    @Override
    protected void onResume() {
        super.onResume();

        multipleButton.setClickable(true);
        saveButton.setClickable(true);
    }

    /**
     * Each focus change, gained or lost, posts a new check 5 s later. When
     * AdmobConsent.consentInformation is null and a network is up, it constructs any missing
     * rewarded-ad objects on a one-shot worker thread; when consentInformation is set, the check
     * does nothing.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Handler handler_5_sec = new Handler();
        handler_5_sec.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(AdmobConsent.consentInformation!=null){
                }else {
                    if(isConnectingToInternet()) {
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (MyApplicationClass.rewardedAdSave == null) {
                                    new RewardVideoAdSave(ShareImage22.this);
                                }
                                if (MyApplicationClass.rewardedAdShare == null) {
                                    new RewardVideoAdShare(ShareImage22.this);
                                }
                            }
                        });
                        executor.shutdown();
                    }
                }
            }
        }, 5000);


    }


    /**
     * Scales the image to fit inside the requested box while keeping its aspect ratio, using the
     * smaller of the two scale factors. For example, 1000x500 into 500x500 gives factors 0.5 and
     * 1.0; it takes 0.5 and returns 500x250. An image already at the exact size keeps its
     * dimensions.
     */
    public Bitmap resizeImageToNewSize(Bitmap image, int neededWidth,
                                       int neededHeight) {
        int width = image.getWidth();
        int height = image.getHeight();
        float scaleWidth = ((float) neededWidth) / width;
        float scaleHeight = ((float) neededHeight) / height;
        if ((neededHeight != height) || (neededWidth != width)) {
            if (scaleWidth < scaleHeight) {
                scaleHeight = scaleWidth;
            } else {
                scaleWidth = scaleHeight;
            }
            height = (int) (image.getHeight() * scaleHeight);
            width = (int) (image.getWidth() * scaleWidth);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);

    }


    /**
     * Writes the bitmap as a PNG and records where it went in savedImageUri. On Android Q and
     * later it inserts a MediaStore row under Pictures/ManPhotoSuitMontage and writes through the
     * resolver. Before Q it writes a file directly under external storage and then registers that
     * file with the media index.
     */
    public void saveBitmap(Bitmap bitmap) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            // The random suffix gives names from ManPhotoSuitMontage0.png to
            // ManPhotoSuitMontage999.png, so two saves can ask for the same display name.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "ManPhotoSuitMontage" + new Random().nextInt(1000) + ".png");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "ManPhotoSuitMontage");
            savedImageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            // Only IOException is caught here, so a null URI from insert throws
            // NullPointerException out of saveBitmap.
            Objects.requireNonNull(savedImageUri);
            try (FileOutputStream fos = (FileOutputStream) resolver.openOutputStream(savedImageUri)) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                Objects.requireNonNull(fos);
            } catch (IOException e) {
                e.printStackTrace();
            }
            System.out.println("#### savedImageUri >Q "+savedImageUri);

        } else {
            // Before Q the folder sits at the root of external storage and is created on first
            // use.
            String filePath = Environment.getExternalStorageDirectory() + "/ManPhotoSuitMontage";
            File dir = new File(filePath);
            if (!dir.exists())
                dir.mkdirs();
            // Gives names like ManPhotoSuitMontage_1700000000000.png (the time in ms, so a later save
            // does not overwrite an earlier one); this path uses an underscore and the Q path does not.
            String fileName = String.format("%s_%d.png", "ManPhotoSuitMontage", System.currentTimeMillis());
            File outFile = new File(dir, fileName);
            try (FileOutputStream fos = new FileOutputStream(outFile)) {
                // A false from compress returns before the media insert, so savedImageUri keeps
                // whatever value an earlier save left.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos))
                    return;
            } catch (Exception e) {
                return;
            }
            // A failed write returns above. The DATA column holds the absolute file path so the
            // media index lists the written file.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "ManPhotoSuitMontage");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
            values.put(MediaStore.MediaColumns.DATA, outFile.getAbsolutePath());

            savedImageUri = Uri.fromFile(outFile.getAbsoluteFile());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            System.out.println("#### savedImageUri <Q "+savedImageUri);
        }
    }


    /**
     * Plays the loaded rewarded save ad. The reward listener hides the ad button and sets
     * saveRewardEarned, which unlocks later taps. The content callback is set in the same
     * synchronous call as show, so it is registered before the ad can close. Dismissal saves the
     * image whether or not the reward fired. With no ad loaded, it shows a toast and constructs a
     * new RewardVideoAdSave.
     */
    public void showRewardAdSave() {
        if (MyApplicationClass.rewardedAdSave != null) {
            ConstantValues.mIntersterialAd_showing = true;
            MyApplicationClass.rewardedAdSave.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    saveAdButton.setVisibility(View.GONE);
                    saveRewardEarned = true;
                }

            });
            Activity activity = this;
            MyApplicationClass.rewardedAdSave.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // The slot is cleared on dismissal before a new RewardVideoAdSave is
                    // constructed, because a shown rewarded ad cannot be shown again.
                    MyApplicationClass.rewardedAdSave = null;
                    new RewardVideoAdSave(ShareImage22.this);
                    ConstantValues.mIntersterialAd_showing = false;
                    saveBitmap(bitmap);
                    saveAdButton.setClickable(true);
                    Toast.makeText(activity, "Image saved successfully", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {

                    // A failed show saves nothing and leaves saveRewardEarned false, so the next
                    // tap asks again.
                    Toast.makeText(getApplicationContext(), "There is no Ad Try later ", Toast.LENGTH_SHORT).show();
                    ConstantValues.mIntersterialAd_showing = false;
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    ConstantValues.mIntersterialAd_showing = true;

                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "There is no Ad Try later ", Toast.LENGTH_SHORT).show();
            new RewardVideoAdSave(this);
        }

    }

    /**
     * The share counterpart of showRewardAdSave: dismissal clears the slot, constructs a new
     * RewardVideoAdShare, and then saves on a worker thread before sharing on the UI thread.
     * Unlike the save version, the no-ad branch shows no toast.
     */
    public void showRewardAdShare() {
        if (MyApplicationClass.rewardedAdShare != null) {
            ConstantValues.mIntersterialAd_showing = true;
            MyApplicationClass.rewardedAdShare.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    shareAdButton.setVisibility(View.GONE);
                    shareRewardEarned = true;
                }
            });
            MyApplicationClass.rewardedAdShare.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    MyApplicationClass.rewardedAdShare = null;
                    new RewardVideoAdShare(ShareImage22.this);
                    ConstantValues.mIntersterialAd_showing = false;
                    progressDialog = ProgressDialog.show(ShareImage22.this, "Please Wait", "Image is processing");
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    // The share must wait for saveBitmap to set savedImageUri, so ShareImage is
                    // posted to the UI thread only after the worker finishes the write.
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            saveBitmap(bitmap);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ShareImage();
                                    progressDialog.dismiss();
                                }
                            });
                        }
                    });
                    executor.shutdown();

                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Toast.makeText(getApplicationContext(), "There is no Ad Try later ", Toast.LENGTH_SHORT).show();
                    ConstantValues.mIntersterialAd_showing = false;
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    ConstantValues.mIntersterialAd_showing = true;

                }
            });
        }else {
            new RewardVideoAdShare(this);
        }
    }


}
