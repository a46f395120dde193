/*
 * Shows a finished image, read from a temp PNG in a directory named by the launching intent, and
 * lets the user save it to the shared pictures collection or share it, each action unlocked by
 * watching a rewarded ad. onCreate decodes the bitmap once, starts ad loads only when consent is
 * recorded and a network is up, and wires the buttons. Save and share both go through saveBitmap,
 * which writes the PNG and stores its content URI in imageUri; ShareImage then sends that URI, so
 * a save must finish before each share. The saveUnlocked and shareUnlocked flags start false, are
 * set only by reward callbacks, and last for this activity instance. Static fields in
 * MyApplicationClass, FullScreenAds2, AdmobConsent and ConstantValues carry the loaded ads and the
 * mIntersterialAd_showing flag between this screen and the rest of the app.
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
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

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

public class ShareImage2 extends AppCompatActivity {

    /**
     * Set by each saveBitmap call and read by ShareImage; null until the first save in this
     * instance.
     */
    Uri imageUri;
    RelativeLayout dialogBoxLayout;
    /**
     * Save and share are made unclickable at the start of a tap to block repeat taps; onResume
     * makes both clickable again.
     */
    ImageButton homeButton,shareButton,saveButton;
    Button yesButton;
    Button noButton;
    /**
     * Decoded once in onCreate and reused by every save and share; it stays null if the temp file
     * is missing or cannot be decoded.
     */
    Bitmap bitmap;
    ProgressDialog progressDialog;

    public static final String MY_PREFS_NAME = "MyPrefsFile";
    /**
     * Created while the activity is constructed on the main thread, so its delayed posts run on
     * the UI thread.
     */
    Handler handler = new Handler();

    /**
     * Decodes the whole array; BitmapFactory returns null when the bytes are not a decodable
     * image.
     */
    private Bitmap convertToBitmap(byte[] b) {
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    /**
     * Recursively removes the app cache directory; any exception is swallowed so the caller,
     * onDestroy, always goes on.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Depth-first delete that stops at the first failure and returns false, leaving later entries
     * in place; a null or nonexistent path returns false. For dir holding a.png and sub/b.png, it
     * deletes sub/b.png, then sub, then a.png (in listing order), then dir itself.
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
            // The directory is deleted only after its children, because File.delete fails on a
            // non-empty directory.
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Refers to this activity instance; used as the dialog context for the rate-us dialog.
     */
    Context context = ShareImage2.this;
    /**
     * Value written under the "isFirstTime" preference once the user taps rate; loadRateus stops
     * showing the dialog when the stored value matches it.
     */
    String firstTimeKey = "IsFirstTime";
    /**
     * Both unlock flags are Boolean objects auto-unboxed in the click handlers; they start false
     * so the first tap opens the reward dialog.
     */
    Boolean saveUnlocked = false;
    Boolean shareUnlocked = false;

    Dialog rewardSaveDialog;
    Dialog rewardShareDialog;
    /**
     * Kept so onDestroy can dismiss the rate dialog rather than leave its window attached to a
     * destroyed activity.
     */
    Dialog rateDialog;
    /**
     * The native ad currently shown in the placeholder; destroyed when replaced and in onDestroy.
     */
    NativeAd nativeAd;
    AdLoader adLoader;
    /**
     * Overlay made visible for the 2.5-second wait before an interstitial is shown on back press.
     */
    RelativeLayout lottieAdLayout;

    /**
     * Requests one native ad using the unit id from resources; on success it replaces whatever is
     * in the placeholder frame, and on failure nothing changes because the failure callback is
     * empty.
     */
    public void AdmobNativeAddLoad() {
        adLoader = new AdLoader.Builder(this, getResources().getString(R.string.share_native))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd unifiedNativeAd) {
                        // Acts only once the loader reports no request still in progress.
                        if (!adLoader.isLoading()) {
                            // The previous ad is destroyed before the field is overwritten, so its
                            // resources are released rather than dropped.
                            if (nativeAd != null) {
                                nativeAd.destroy();
                            }
                            nativeAd = unifiedNativeAd;
                            FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                            NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_layout, null);
                            if (nativeAd != null && frameLayout != null) {
                                PopulateUnifiedNativeAdView populateUnifiedNativeAdView = new PopulateUnifiedNativeAdView(unifiedNativeAd, adView);
                                // The frame is cleared before adding, so at most one ad view sits
                                // in the placeholder even after repeated loads.
                                frameLayout.removeAllViews();
                                frameLayout.addView(adView);
                            }
                        }
                    }
                }).withAdListener(
                        new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {

                            }
                        }).
                        withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Builds and shows the rate-us dialog with three actions: close, send feedback by mail, or
     * open the store listing.
     */
    public void DialogBoxClass_Back_2() {
        final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
        rateDialog = dialog;
        dialog.setContentView(R.layout.dialogbox_rateus);
        TextView suggestions = dialog.findViewById(R.id.suggestions);
        TextView rate_now = dialog.findViewById(R.id.rate_now);
        ImageButton cancel = dialog.findViewById(R.id.close_view);

        // Showing a dialog for an activity that is already finishing can fail with a window token
        // error, so the show is skipped then.
        if (!isFinishing())
            dialog.show();

        cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.cancel();
            }
        });

        suggestions.setOnClickListener(new View.OnClickListener() {
                                           public void onClick(View v) {
                                               // A mail chooser is built from a send intent limited
                                               // by setPackage to a single mail app, and the dialog
                                               // closes right after it launches.
                                               Intent i = new Intent(Intent.ACTION_SEND);
                                               i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
                                               i.putExtra(Intent.EXTRA_SUBJECT, "Feedback for ManPhotoSuitMontage app");
                                               i.putExtra(Intent.EXTRA_TEXT, " Your suggestion here....");
                                               i.putExtra(Intent.EXTRA_CC, "cc@app.example");
                                               i.setType("text/html");
                                               i.setPackage("com.google.android.gm");
                                               startActivity(Intent.createChooser(i, "Send mail"));
                                               dialog.cancel();
                                           }
                                       }
        );

        rate_now.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            // The preference is written before the store is
                                            // opened, so loadRateus will not offer the dialog
                                            // again on later visits.
                                            ShredPreferenceFirstTime(firstTimeKey);
                                            try {
                                                // The market: scheme is tried first; when no app
                                                // handles it, ActivityNotFoundException falls
                                                // through to the web listing.
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +
                                                        "com.dalladex.manphotosuits")));
                                            } catch (ActivityNotFoundException anfe) {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" +
                                                        "com.dalladex.manphotosuits"))
                                                );
                                            }
                                            dialog.cancel();
                                        }
                                    }
        );

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
            }
        });

    }



    /**
     * Offers a rewarded ad that unlocks saving. Watch now shows the ad only when online, an ad is
     * loaded and consent is true; otherwise it toasts and constructs RewardVideoAdSave, as
     * onCreate does when no save ad is held. The dialog is cancelled in every branch.
     */
    public void DialogBoxClass_RewardedVidoSave() {
        rewardSaveDialog = new Dialog(this, R.style.Theme_DialogCustom);
        rewardSaveDialog.setContentView(R.layout.dialogbox_reward_save);
        Button watchLater = rewardSaveDialog.findViewById(R.id.but_watchlater);
        Button watchNow = rewardSaveDialog.findViewById(R.id.but_watchnow);
        System.out.println("j;kgm bhytnm b");

        watchLater.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                rewardSaveDialog.cancel();
                // Restores the save button so the user can tap again after declining.
                saveButton.setClickable(true);
            }
        });

        watchNow.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                if (isConnectingToInternet()) {

                    if (MyApplicationClass.rewardedAdSave != null) {

                        // When consent is false the ad is not shown and the dialog simply closes
                        // with no message.
                        if (AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)) {

                            showRewardAdSave();
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "There is no Ad Try later ", Toast.LENGTH_SHORT).show();

                        RewardVideoAdSave rewardVideoAdSave = new RewardVideoAdSave(ShareImage2.this);
                    }

                } else
                    Toast.makeText(getApplicationContext(), "Please Connect to internet to unlock this Category ", Toast.LENGTH_SHORT).show();
                rewardSaveDialog.cancel();
            }
        });

        if (!isFinishing())
            rewardSaveDialog.show();
    }

    /**
     * Share counterpart of the save reward dialog, with the same branches, using the share ad and
     * showRewardAdShare.
     */
    public void DialogBoxClass_RewardedVidoShare() {

        rewardShareDialog = new Dialog(this, R.style.Theme_DialogCustom);
        rewardShareDialog.setContentView(R.layout.dialogbox_reward_share);
        Button watchLater = rewardShareDialog.findViewById(R.id.but_watchlater);
        Button watchNow = rewardShareDialog.findViewById(R.id.but_watchnow);
        System.out.println("j;kgm bhytnm b");


        watchLater.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                rewardShareDialog.cancel();
                // Restores the share button so it can be tapped again after declining.
                shareButton.setClickable(true);

            }
        });

        watchNow.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (isConnectingToInternet()){

                    if (MyApplicationClass.rewardedAdShare != null) {

                        // Without consent nothing is shown and the dialog just closes.
                        if (AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)) {
                            showRewardAdShare();

                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "There is no Ad Try later ", Toast.LENGTH_SHORT).show();
                        RewardVideoAdShare rewardVideoAdShare = new RewardVideoAdShare(ShareImage2.this);
                    }

                } else
                    Toast.makeText(getApplicationContext(), "Please Connect to internet to unlock this Category ", Toast.LENGTH_SHORT).show();

                rewardShareDialog.cancel();
            }
        });

        if (!isFinishing())
            rewardShareDialog.show();
        }

    /**
     * Returns the stored marker string, or null when nothing has been written yet, which
     * loadRateus treats as not yet rated.
     */
    public String GetShareFreFerence() {
        SharedPreferences sharedPreferences = getSharedPreferences("FirstTime", Activity.MODE_PRIVATE);
        return sharedPreferences.getString("isFirstTime", null);
    }

    /**
     * Sends imageUri through a chooser, so it must follow a saveBitmap call. EXTRA_TEXT is put
     * twice and the second value replaces the first, so the store link is the text sent. The read
     * and write grant flags let the receiving app open the content URI.
     */
    public void ShareImage() {

        Intent intent=new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM,imageUri);
        intent.putExtra(Intent.EXTRA_TEXT,"ManPhotoSuitMontage");
        intent.putExtra(Intent.EXTRA_SUBJECT,"Created by ManPhotoSuitMontage App");
        intent.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=com.dalladex.manphotosuits");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivity(Intent.createChooser(intent,"ManPhotoSuitMontage"));
    }


    /**
     * Stores the given key under "isFirstTime"; apply schedules an async write and commit then
     * writes the same edit synchronously on the calling thread.
     */
    public void ShredPreferenceFirstTime(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences("FirstTime",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("isFirstTime", key);
        editor.apply();
        editor.commit();
    }


    /**
     * Returns true only when the top activity of the most recent running task belongs to another
     * package; any exception, or an empty task list, gives false. On newer Android versions
     * getRunningTasks reports only the caller's own tasks.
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
        } catch (Exception ex) {
            return false;
        }
        return false;
    }

    /**
     * Returns true as soon as any network reports CONNECTED; this checks link state only, not that
     * the internet is actually reachable.
     */
    public Boolean isConnectingToInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            if (networkInfo != null) {
                for (int i = 0; i < networkInfo.length; i++) {
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Shows the rate dialog only when online and the stored marker does not equal firstTimeKey; a
     * null stored value counts as not matching, so first visits show it.
     */
    public void loadRateus() {
        if (isConnectingToInternet()) {
            String isFirstTime = GetShareFreFerence();
            if (!firstTimeKey.equals(isFirstTime)) {
                DialogBoxClass_Back_2();
            }
        }
    }


    /**
     * super.onBackPressed is never called, so back does not finish the activity; exit goes through
     * the yes button of dialogBoxLayout. With a loaded interstitial, the overlay shows for 2500
     * ms, then the ad is shown, and dismissal or failure reveals the exit layout and constructs
     * FullScreenAds2 again. With no ad, the layout appears at once.
     */
    @Override
    public void onBackPressed() {


        if (FullScreenAds2.interstitialAd_admob_share != null) {
            lottieAdLayout.setVisibility(View.VISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lottieAdLayout.setVisibility(View.INVISIBLE);
                    FullScreenAds2.interstitialAd_admob_share.show(ShareImage2.this);

                }
            }, 2500);

            // The callback is set right after the delayed show is posted, so it is in place before
            // the ad appears 2.5 seconds later.
            FullScreenAds2.interstitialAd_admob_share.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    ConstantValues.mIntersterialAd_showing=true;
                    lottieAdLayout.setVisibility(View.INVISIBLE);
                    dialogBoxLayout.setVisibility(View.VISIBLE);
                    FullScreenAds2 admobFullScreenAd2=new FullScreenAds2(ShareImage2.this);

                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    ConstantValues.mIntersterialAd_showing=false;
                    lottieAdLayout.setVisibility(View.INVISIBLE);
                    dialogBoxLayout.setVisibility(View.VISIBLE);
                    FullScreenAds2 admobFullScreenAd2=new FullScreenAds2(ShareImage2.this);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    ConstantValues.mIntersterialAd_showing=true;
                }
            });
        } else {
            // Without a loaded interstitial, FullScreenAds2 is constructed here too, the same step
            // taken after an ad closes.
            ConstantValues.mIntersterialAd_showing=false;
            FullScreenAds2 admobFullScreenAd2=new FullScreenAds2(ShareImage2.this);
            dialogBoxLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Setup order matters: the ad branch runs before the buttons are looked up, so it must not
     * touch button fields. Ads load only when consent prefs exist, consent is true and a network
     * is up; when the consent prefs are null, AdmobConsent is constructed instead and no ads load
     * in this call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image22);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        lottieAdLayout = findViewById(R.id.rel_lottie_ad);


        if(AdmobConsent.sharedPreferences_consent!=null) {

            if (AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)) {

                if (isConnectingToInternet()) {

                    ConstantValues.mIntersterialAd_showing=true;
                    MyApplicationClass.entered_share_activity = "share_screen";

                    // Each ad is requested only when the shared static slot is empty, so ads
                    // already loaded elsewhere in the app are reused.
                    if (MyApplicationClass.rewardedAdSave == null) {
                        RewardVideoAdSave rewardVideoAdSave=new RewardVideoAdSave(ShareImage2.this);
                    }

                    if (MyApplicationClass.rewardedAdShare == null) {
                        RewardVideoAdShare rewardVideoAdShare=new RewardVideoAdShare(ShareImage2.this);
                    }

                    if (FullScreenAds2.interstitialAd_admob_share== null) {
                        FullScreenAds2 admobFullScreenAd2=new FullScreenAds2(ShareImage2.this);

                    }

                    AdmobNativeAddLoad();
                    loadRateus();

                }
            }
        }else {
            AdmobConsent admobConsent=new AdmobConsent(ShareImage2.this);
        }


        yesButton = findViewById(R.id.yes);
        noButton = findViewById(R.id.no);
        dialogBoxLayout = findViewById(R.id.DialogBoxLayout);

        homeButton = findViewById(R.id.home);
        saveButton = findViewById(R.id.save_button);
        shareButton = findViewById(R.id.multiple);

        // The extra is a directory path that must hold temp_img.png; with a null path, File(null,
        // child) resolves the bare file name instead.
        String  path = getIntent().getStringExtra("imageToShare-uri");

        File f=new File(path, "temp_img.png");
        // Try-with-resources closes the stream; an IOException, including a missing file, leaves
        // bitmap null.
        try (FileInputStream in = new FileInputStream(f)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Taps are blocked at once. When unlocked, the save runs on a worker thread and the share
        // is posted back to the UI thread afterwards, so imageUri is already set when ShareImage
        // reads it. The button stays unclickable on this path until onResume, after the chooser
        // returns.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareButton.setClickable(false);

                if (shareUnlocked) {
                    progressDialog=ProgressDialog.show(ShareImage2.this,"Please Wait","Image is processing");

                    // A new single-thread executor per tap; shutdown after the submit lets the
                    // queued task finish and then lets the thread end.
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
                }else {
                    DialogBoxClass_RewardedVidoShare();
                    shareButton.setClickable(true);

                }
            }
        });

        // When unlocked, the save runs on the main thread 500 ms after the progress dialog is
        // posted, then the button is made clickable again. When locked, the reward dialog opens
        // instead.
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                saveButton.setClickable(false);
                if (saveUnlocked) {
                    progressDialog = ProgressDialog.show(ShareImage2.this, "Please Wait", "Image is saving");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            saveBitmap(bitmap);
                            progressDialog.dismiss();
                            saveButton.setClickable(true);
                        }
                    }, 500);
                } else {
                    DialogBoxClass_RewardedVidoSave();
                    saveButton.setClickable(true);
                }

            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // CLEAR_TOP with NEW_TASK brings an existing MainActivity forward and finishes any
                // activities above it; the marker is then reset to "main_activity".
                Intent intent = new Intent(ShareImage2.this,MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                ShareImage2.this.finish();
                MyApplicationClass.entered_share_activity="main_activity";
            }
        });

        // Yes closes this screen; no only hides the exit layout so the user stays.
        yesButton.setOnClickListener(view -> {
            finish();
            dialogBoxLayout.setVisibility(View.INVISIBLE);
        });

        noButton.setOnClickListener(view -> {
            dialogBoxLayout.setVisibility(View.INVISIBLE);

        });
    }

    /**
     * Clears the whole app cache directory and releases the native ad and the rate dialog before
     * the activity goes away.
     */
    @Override
    protected void onDestroy() {
        Runtime.getRuntime().gc();
        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        if (nativeAd != null)
            nativeAd.destroy();
        if (rateDialog != null)
            rateDialog.dismiss();
        super.onDestroy();
    }

    /**
     * The View parameter fits an onClick handler set in layout XML; the store page opens only when
     * this app is in the foreground and online.
     */
    public void onMoreApps(View view) {

        if (!isApplicationSentToBackground(this)) {
            if (isConnectingToInternet()) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
            } else {
                Toast.makeText(ShareImage2.this, "Please Connect To Internet", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from another activity marks an ad as showing; if online and consent prefs
        // were never created, consent gathering starts here.
        ConstantValues.mIntersterialAd_showing=true;
        if (isConnectingToInternet()){

            if(AdmobConsent.sharedPreferences_consent==null){

                AdmobConsent admobConsent=new AdmobConsent(this);
            }
        }

    }

    @Override
    protected void onResume() {
        // Re-enables both buttons on every return, which is what frees the share button after the
        // chooser closes.
        super.onResume();
        shareButton.setClickable(true);
        saveButton.setClickable(true);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Created in a callback on the UI thread, so the delayed check runs on the main thread and
        // only the loader construction moves to the worker.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if(AdmobConsent.consentInformation==null){

                    if (isConnectingToInternet()) {
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {



                                if (MyApplicationClass.rewardedAdSave == null) {
                                    RewardVideoAdSave rewardVideoAdSave = new RewardVideoAdSave(ShareImage2.this);
                                }

                                if (MyApplicationClass.rewardedAdShare == null) {
                                    RewardVideoAdShare rewardVideoAdShare = new RewardVideoAdShare(ShareImage2.this);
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
     * resize image bitmap to new width and height
     */
    public Bitmap resizeImageToNewSize(Bitmap image, int newWidth, int newHeight) {
        // Fits the image inside the requested box while keeping its aspect ratio by taking the
        // smaller ratio. For 1000x500 into 400x400, the ratios are 0.4 and 0.8, so the scale is
        // 0.4, giving 400x200. For 100x50 into the same box, the ratios are 4 and 8, giving
        // 400x200, so small images are scaled up. Casting to int truncates, so a side can come out
        // one pixel short.
        int width = image.getWidth();
        int height = image.getHeight();

        if (height != newHeight || width != newWidth) {
            float widthRatio = ((float) newWidth) / width;
            float heightRatio = ((float) newHeight) / height;
            float scaleRatio = widthRatio < heightRatio ? widthRatio : heightRatio;
            newWidth = (int) (scaleRatio * width);
            newHeight = (int) (scaleRatio * height);
        }

        return Bitmap.createScaledBitmap(image, newWidth, newHeight, true);
    }

    /**
     * Writes the bitmap as PNG and sets imageUri to a content URI for it. On Android Q and later
     * it inserts a MediaStore row under Pictures/ManPhotoSuitMontage and streams into it. Earlier
     * versions write a file in that folder on external storage and then register it. It is called
     * from both the main thread and worker threads.
     */
    public void saveBitmap(Bitmap image) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME,
                            "ManPhotoSuitMontage" + new Random().nextInt(1000) + ".png");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH,
                            Environment.DIRECTORY_PICTURES + File.separator +
                                    "ManPhotoSuitMontage");

                    // If insert returns null, requireNonNull throws NullPointerException, which
                    // the IOException handler below does not catch.
                    imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            try (FileOutputStream fos = (FileOutputStream) resolver.openOutputStream(Objects.requireNonNull(imageUri))) {

                // The quality argument is ignored for PNG, which is lossless.
                image.compress(Bitmap.CompressFormat.PNG, 100, fos);
                Objects.requireNonNull(fos);

            } catch (IOException e) {
                e.printStackTrace();
            }
            System.out.println("#### savedImageUri >Q "+imageUri);
        } else {
            // Folder under the external storage root; mkdirs also creates missing parent
            // directories.
            String identifier="ManPhotoSuitMontage";
            String path1 = Environment.getExternalStorageDirectory()+"/"+identifier;
            File dir = new File(path1);
            if (!dir.exists())
                dir.mkdirs();
            // Names take the form ManPhotoSuitMontage_<epoch millis>.png, so saves made in
            // different milliseconds get distinct files.
            String fileName = String.format("%s_%d.png",identifier, System.currentTimeMillis());
            File file = new File(dir, fileName);
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // A false result from compress means nothing usable was written, so the method
                // leaves imageUri unchanged.
                if (!image.compress(Bitmap.CompressFormat.PNG, 100, fos))
                    return;
            } catch (Exception error) {
                return;
            }
            // The argument is only an initial capacity sized for the three columns put below.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.ImageColumns.TITLE, identifier);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
            values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
            // A failed write returns above, so only a written file is registered and shared. The
            // share goes out as the FileProvider's content URI, since a file URI may not leave the app.
            imageUri = FileProvider.getUriForFile(this, "com.dalladex.manphotosuits.fileprovider", file.getAbsoluteFile());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            System.out.println("#### savedImageUri <Q "+imageUri);
        }
    }

    /**
     * Shows the loaded save ad. Earning the reward switches the button icon and sets saveUnlocked.
     * Dismissal clears the used ad, requests a new one, and saves the image on the main thread
     * with a success toast. The save runs on dismissal whether or not the reward was earned.
     */
    public void showRewardAdSave(){

        if (MyApplicationClass.rewardedAdSave!= null) {

            ConstantValues.mIntersterialAd_showing=true;


            MyApplicationClass.rewardedAdSave.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {

                    saveButton.setImageResource(R.drawable.save_new);
                    saveUnlocked = true;
                }
            });

            MyApplicationClass.rewardedAdSave.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {

                    // A shown rewarded ad cannot be shown again, so the slot is cleared before a
                    // fresh one is requested.
                    MyApplicationClass.rewardedAdSave = null;

                    RewardVideoAdSave rewardVideoAdSave=new RewardVideoAdSave(ShareImage2.this);

                    ConstantValues.mIntersterialAd_showing=false;

                    saveBitmap(bitmap);
                    saveButton.setClickable(true);
                    Toast.makeText(ShareImage2.this,"Image saved successfully",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Toast.makeText(getApplicationContext(), "There is no Ad Try later ", Toast.LENGTH_SHORT).show();
                    ConstantValues.mIntersterialAd_showing=false;
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    ConstantValues.mIntersterialAd_showing=true;
                }
            });

        } else {
            Toast.makeText(getApplicationContext(), "There is no Ad Try later ", Toast.LENGTH_SHORT).show();

            RewardVideoAdSave rewardVideoAdSave=new RewardVideoAdSave(ShareImage2.this);
        }
    }

    /**
     * Share counterpart of showRewardAdSave. Earning the reward sets shareUnlocked and switches
     * the icon. Dismissal clears the used ad, requests a new one, then saves on a worker thread
     * and shares on the UI thread, the same sequence as an unlocked share tap.
     */
    public void showRewardAdShare(){
        if (MyApplicationClass.rewardedAdShare != null) {

            ConstantValues.mIntersterialAd_showing=true;


            MyApplicationClass.rewardedAdShare.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {

                    shareButton.setImageResource(R.drawable.share_new);
                    shareUnlocked = true;

                }
            });

            MyApplicationClass.rewardedAdShare.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {

                    MyApplicationClass.rewardedAdShare = null;

                    RewardVideoAdShare rewardVideoAdShare=new RewardVideoAdShare(ShareImage2.this);

                    ConstantValues.mIntersterialAd_showing=false;

                    // The progress dialog is shown before the worker starts and dismissed only
                    // after ShareImage has launched the chooser.
                    progressDialog=ProgressDialog.show(ShareImage2.this,"Please Wait","Image is processing");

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

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Toast.makeText(getApplicationContext(), "There is no Ad Try later ", Toast.LENGTH_SHORT).show();
                    ConstantValues.mIntersterialAd_showing=false;
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    ConstantValues.mIntersterialAd_showing=true;
                }
            });

        } else {
            Toast.makeText(getApplicationContext(), "There is no Ad Try later ", Toast.LENGTH_SHORT).show();

            RewardVideoAdShare rewardVideoAdShare= new RewardVideoAdShare(ShareImage2.this);
        }

    }
}
