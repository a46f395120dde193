/*
 * Lets the user pick a clothing category, take or choose a photo, crop it, and hand the crop on to
 * Imageselection11 together with that category. openApps records the category in selectedCategory
 * and shows the options panel. The camera and gallery buttons start an activity for a result, and
 * onActivityResult decodes the returned image, fits it to the screen less 50 dp and shows it in
 * the crop panel. The done button saves the crop as a PNG in app-private storage and starts the
 * next screen. When a stored consent flag is true and a network is connected, onCreate also loads
 * a native ad into a placeholder, and onDestroy releases the ads and bitmaps and deletes the
 * temporary folders and the cache.
 */
package com.dalladex.manphotosuits;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.dalladex.manphotosuits.Ads.AdmobConsent;
import com.dalladex.manphotosuits.Ads.PopulateUnifiedNativeAdView;
import com.dalladex.manphotosuits.openadclasses.ConstantValues;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.canhub.cropper.CropImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.ump.ConsentInformation;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the picked image in currentBitmap and the camera's target URI in selectedImageUri between
 * the launch of another activity and its result.
 */
public class MainActivity22 extends AppCompatActivity {
Bitmap currentBitmap;
ProgressDialog progressDialog;
CropImageView cropImageView;
ImageButton galleryButton, cameraButton, closeOptionsButton;
Button rotateButton, freeSizeButton, doneButton, squareButton;
RelativeLayout cropLayout, optionsLayout, mainLayout, chooseLayout;
/**
 * Boolean.parseBoolean(null) returns false, so this starts false and becomes true only when the
 * write-storage request is granted in onRequestPermissionsResult.
 */
boolean storagePermissionGranted = Boolean.parseBoolean(null);
boolean isPaused = false;
boolean waitingForReturn = false;
boolean firstLaunch = true;
/**
 * Stays empty until openApps sets it; an empty value matches no case in the done button's switch,
 * so nothing is started.
 */
String selectedCategory = "";
/**
 * Gallery results come back with 20, which keeps them apart from camera results, whose code is 1.
 */
private static final int IMAGE_GALLERY_REQUEST = 20;
/**
 * Read by the rotate button; within this class it keeps its starting value of 0.
 */
int rotationAngle = 0;
/**
 * Passed to Glide, so the gallery decode is tied to this activity's lifecycle.
 */
Context activityContext = this;
Snackbar permissionSnackbar;
private static final int CHECK_PERMISSION_REQUEST_WRITE_STORAGE = 51;
/**
 * Captured once when the activity is constructed; at 19 or below the camera is started without an
 * output file.
 */
int sdkVersion = Build.VERSION.SDK_INT;
/**
 * Content URI of the file the camera writes into; it is saved under "picUri" in
 * onSaveInstanceState and restored afterwards, so it survives the activity being recreated while
 * the camera app is in front.
 */
private Uri selectedImageUri = null;
Uri tempUri = null;
/**
 * Permission request codes and activity request codes arrive through separate callbacks, so this
 * value and REQUEST_IMAGE_CAPTURE can both be 1 without being confused.
 */
public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;
public static final int REQUEST_IMAGE_CAPTURE = 1;
/**
 * Absolute path of the most recent camera file, set by createImageFile.
 */
String imagePath;
/**
 * nativeAd holds the ad currently shown in the placeholder; it is destroyed when a newer ad
 * replaces it and in onDestroy.
 */
NativeAd nativeAdPrimary, nativeAdSecondary,nativeAd;
AdLoader adLoader;
/**
 * Returns true if read access is already granted; otherwise it starts an asynchronous request and
 * returns false at once, and the answer comes later to onRequestPermissionsResult with this code.
 * onCreate ignores the returned value.
 */
private boolean checkPermissionReadExtStorage(int code) {
    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, code);
        return false;
    }
    return true;
}

/**
 * Below API 33 it returns true without checking anything; from API 33 on it checks and asks for
 * the image-media permission in the same way as the storage checks.
 */
private boolean checkPermissionReadExtStorageForTiramisu(int code) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, code);
            return false;
        }
    }
    return true;
}

/**
 * Works the same way as the read check. onCreate calls it only below API 33, and it is the only
 * request whose answer onRequestPermissionsResult acts on.
 */
private boolean checkPermissionWriteExtStorage(int code) {
    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, code);
        return false;
    }
    return true;
}

/**
 * The name is "JPEG_" plus a yyyyMMdd_HHmmss timestamp; createTempFile adds random digits before
 * ".jpg", so two calls within the same second still get different files. The directory is the
 * app's own external Pictures folder, which the app can write without a storage permission.
 */
private File createImageFile() throws IOException {
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    String imageFileName = "JPEG_" + timeStamp + "_";
    File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    File image = File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",         /* suffix */
            storageDir      /* directory */
    );

    imagePath = image.getAbsolutePath();
    return image;
}

/**
 * Does nothing when no activity can handle the capture intent. Otherwise it passes a FileProvider
 * URI as EXTRA_OUTPUT, so the camera writes the full image into that file and the result intent
 * may carry no data; this is why onActivityResult reads selectedImageUri rather than the intent
 * for this path.
 */
private void dispatchTakePictureIntent() {

    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // Ensure that there's a camera activity to handle the intent
    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
        // Create the File where the photo should go
        File photoFile = null;
        // On an IOException the error is dropped, photoFile stays null and the camera is not
        // launched.
        try {
            photoFile = createImageFile();
            System.out.println("#### photoFile "+photoFile);

        } catch (IOException ex) {
            // Error occurred while creating the File
        }
        // Continue only if the File was successfully created
        if (photoFile != null) {
            // getUriForFile throws IllegalArgumentException if no provider with this authority
            // covers the file's directory, so the authority string has to match the provider
            // configuration.
            selectedImageUri = FileProvider.getUriForFile(this,
                    "com.dalladex.manphotosuits.fileprovider",
                    photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, selectedImageUri);
            // The result comes back to onActivityResult under REQUEST_IMAGE_CAPTURE.
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }
    }
}


/**
 * Writes the bitmap as a PNG, which is lossless, so the quality value 100 has no effect. The file
 * always has the fixed name temp_img.png, so each call overwrites the previous crop. The method
 * returns the directory path, not the file path; the file name is not part of the returned string.
 */
private String saveToInternalStorage(Bitmap bitmapImage) {
    ContextWrapper cw = new ContextWrapper(getApplicationContext());
    // getDir creates the directory if needed and makes it private to the app.
    File directory = cw.getDir("ManPhotoSuitMontage", Context.MODE_PRIVATE);
    File mypath = new File(directory, "temp_img.png");

    FileOutputStream fos = null;
    try {
        fos = new FileOutputStream(mypath);
        // Use the compress method on the BitMap object to write image to the OutputStream
        bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
    } catch (Exception e) {
        // A failed write is only printed; the method still returns the directory path, so the
        // caller cannot tell that the save failed.
        e.printStackTrace();
    } finally {
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    return directory.getAbsolutePath();
}

/**
 * The loader is built and started on a single background thread, which is shut down once that one
 * job is queued, so it ends whether or not an ad arrives. onNativeAdLoaded acts only once loading
 * has finished and destroys the ad it replaces. It moves view work to the main thread.
 */
public void AdmobNativeAddLoad() {
    ExecutorService executor = Executors.newSingleThreadExecutor();
    executor.execute(new Runnable() {
        @Override
        public void run() {
            // The ad unit id comes from the main_native string resource.
            adLoader = new AdLoader.Builder(MainActivity22.this, getResources().getString(R.string.main_native))
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd_) {
                            // Only show the ad once the ad loader has finished loading.
                            if (adLoader.isLoading()) {
                                // The AdLoader is still loading ads.
                                // Expect more adLoaded or onAdFailedToLoad callbacks.
                            } else {
                                // The AdLoader has finished loading ads.
                                if (nativeAd != null) {
                                    nativeAd.destroy();
                                }
                                nativeAd = nativeAd_;

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Calling shutdown again on an executor that is already
                                        // shut down has no effect.
                                        executor.shutdown();
                                        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                                        // The ad view is inflated before the null check, and it is
                                        // dropped unused when either the ad or the placeholder is
                                        // missing.
                                        NativeAdView adView = (NativeAdView) getLayoutInflater()
                                                .inflate(R.layout.ad_unified_layout, null);
                                        if (nativeAd == null || frameLayout == null) {
                                            return;
                                        } else {
                                            PopulateUnifiedNativeAdView populateUnifiedNativeAdView = new PopulateUnifiedNativeAdView(nativeAd_, adView);
                                            // Clearing the placeholder first keeps only one ad
                                            // view in it when a later ad arrives.
                                            frameLayout.removeAllViews();
                                            frameLayout.addView(adView);
                                        }

                                    }
                                });

                            }
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder().build())
                    .build();

            // Requests a single ad; the result comes back through the listeners registered above.
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    });
    // shutdown still lets the task already queued run, but the executor accepts no new tasks.
    executor.shutdown();
}
    /**
     * Does nothing while another app's activity is on top. It first tries the market: scheme, and
     * if no app can handle that, it opens the same package id as an https store page.
     */
    public void AppPathAtPlayStore(String package_name)
    {

        if(!(isApplicationSentToBackground(this)))
        {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW,  Uri.parse("https://play.google.com/store/apps/details?id=" + package_name)));
            }
        }
    }


    /**
     * Without EXTRA_OUTPUT the camera sends its image back in the result intent, which is what the
     * sdkVersion<=19 branch of onActivityResult reads through data.getData().
     */
    public void Camera()
    {
        Intent intent = new Intent(MediaStore. ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent,REQUEST_IMAGE_CAPTURE);
    }
    /**
     * Deletes the files directly inside two fixed folders under the external storage root, then
     * the folders themselves. It does not recurse: a child that is a non-empty directory stays,
     * and then deleting its parent fails as well.
     */
    public void Deletefolder()
    {
        File file= new File(Environment.getExternalStorageDirectory()+"/Blurfoto/Temp");

        if(file.isDirectory())
        {
            String []children=file.list();

            for(int i=0;i<children.length;i++)
            {
                new File(file,children[i]).delete();
            }
        }

        file.delete();

        File file_crop= new File(Environment.getExternalStorageDirectory()+"/CloneCropImages");

        if(file_crop.isDirectory())
        {
            String []children=file_crop.list();

            for(int i=0;i<children.length;i++)
            {
                new File(file_crop,children[i]).delete();
            }
        }
        file_crop.delete();
    }
    /**
     * Removes the whole cache directory through deleteDir; any exception is swallowed, so a
     * partial delete goes unreported.
     */
    public void deleteCache(Context context) {

        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) { }

    }
    /**
     * Deletes depth first and stops at the first failure, returning false and leaving the
     * remaining siblings in place. A null path, or a path that is neither a file nor a directory,
     * returns false. For example, cache/a/b.txt is deleted as b.txt, then a, then cache.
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
    /**
     * Only asks the runtime to run finalizers and collect garbage; the runtime may ignore the
     * request.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }
    /**
     * Compares the package of the top activity in the first running task with this app's package
     * and returns true only when they differ. An empty task list or any exception gives false, so
     * the callers go ahead with starting activities.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        try
        {
            final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            final List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                final ActivityManager.RunningTaskInfo topActivity = tasks.get(0);
                if (!topActivity.topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }

            }
        }
        catch (Exception e)
        {
            return false;
        }

        return false;
    }
    /**
     * Returns true as soon as any network reports CONNECTED. Being CONNECTED does not show that
     * the internet can actually be reached.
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
     * Reads the static consentInformation held by AdmobConsent, so that field has to be set before
     * this is called.
     */
    public boolean isPrivacyOptionsRequired() {
        return AdmobConsent.consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }
    /**
     * Only RESULT_OK results are handled; a cancelled gallery pick or camera shot falls through
     * without changing any state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMAGE_GALLERY_REQUEST && resultCode == Activity.RESULT_OK) {


            // The dialog is shown before the asynchronous decode starts, and each Glide callback
            // below dismisses it.
            progressDialog =ProgressDialog.show(MainActivity22.this, "Please wait", "Loading");

            // For the pick intent this is the content URI of the chosen image.
            final Uri imageUri = data.getData();

            System.out.println("%%%%%%%%%%%%sdddfsdfsfds 1: "+imageUri.toString());
            Resources resources = getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            // For example, a 1080 x 2340 px screen at density 3 gives a target box of 1080 x (2340
            // - 150) = 1080 x 2190.
            final int width = metrics.widthPixels;
            final int height = metrics.heightPixels;
            final float screenDensity = metrics.density;

            // Glide decodes off the main thread and fits the image inside the screen width by the
            // screen height less 50 dp, the same bounds the camera path uses. The dialog shown above is
            // dismissed in onResourceReady, onLoadFailed and onLoadCleared.
            Glide.with(activityContext)
                    .asBitmap().load(imageUri)
                    .apply(new RequestOptions().override(width, (int) (height - (screenDensity * 50))).fitCenter()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                    // Runs when Glide releases this target. It asks for memory to be freed, clears
                    // the cache and dismisses the dialog.
                    freeMemory();
                    deleteCache(MainActivity22.this);
                    final Runtime r = Runtime.getRuntime();
                    r.runFinalization();
                    r.gc();
                    progressDialog.dismiss();
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    progressDialog.dismiss();
                }

                @Override
                public void onResourceReady(@NonNull Bitmap imgBitmap, @Nullable Transition<? super Bitmap> transition) {
                    System.out.println("###@@##@@@#######@@@#  ffr233" + imageUri.getPath());

                    cropLayout.setVisibility(View.VISIBLE);

                    // Copies the bitmap Glide manages into a mutable bitmap that the activity
                    // owns.
                    currentBitmap = imgBitmap.copy(imgBitmap.getConfig(), true);

                    // The crop view's layout params are set to the bitmap's pixel size, so the
                    // view matches the fitted image.
                    cropImageView.getLayoutParams().width = currentBitmap.getWidth();
                    cropImageView.getLayoutParams().height = currentBitmap.getHeight();
                    System.out.println("###################" + currentBitmap.getWidth() + " ### " + currentBitmap.getHeight());
                    cropImageView.setImageBitmap(currentBitmap);
                    // Sets a 1:1 ratio but leaves it unfixed. The ratio takes effect only when the
                    // square button fixes it, and the button colours show free size as the
                    // selected mode.
                    cropImageView.setAspectRatio(5, 5);
                    cropImageView.setFixedAspectRatio(false);
                    squareButton.setTextColor(getResources().getColor(R.color.white));
                    freeSizeButton.setTextColor(getResources().getColor(R.color.sel_color));


                    progressDialog.dismiss();
                }

            });

        }
        else if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {

            // Devices at API 19 or below used Camera(), so the image comes from the result intent;
            // newer devices used dispatchTakePictureIntent, so the image is in the file behind
            // selectedImageUri.
            if (sdkVersion<=19)
            {
                Uri imageUrii = data.getData();

                InputStream imageStream = null;

                if(imageUrii !=null){
                    try{
                        try {
                            // If opening fails the stream stays null and decodeStream returns
                            // null. resizeImageToNewSize then catches the NullPointerException and
                            // returns null, so the null check below skips the crop panel.
                            imageStream = getContentResolver().openInputStream(imageUrii);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }

                        currentBitmap = BitmapFactory.decodeStream(imageStream);
                        if (imageStream != null) {
                            imageStream.close();
                        }

                        Resources resources = getResources();
                        DisplayMetrics metrics = resources.getDisplayMetrics();
                        int width =  metrics.widthPixels;
                        int height = metrics.heightPixels;
                        float screenDensity = metrics.density;
                        try
                        {
                            // Fits the image into the same screen-width by
                            // screen-height-less-50-dp box as the gallery path.
                            currentBitmap =  resizeImageToNewSize(currentBitmap,width,(height-((int) (screenDensity*50))));
                        }
                        catch (Exception e)
                        {
                            Toast.makeText(this, "Incompatible image", Toast.LENGTH_SHORT).show();
                        }

                        if (currentBitmap != null) {
                            // An image has to be more than 10 px on each side for the crop panel
                            // to open; smaller decodes are silently ignored.
                            if(currentBitmap.getWidth() > 10 && currentBitmap.getHeight() > 10){
                                cropLayout.setVisibility(View.VISIBLE);
                                cropImageView.getLayoutParams().width = currentBitmap.getWidth();
                                cropImageView.getLayoutParams().height = currentBitmap.getHeight();
                                System.out.println("###################" + currentBitmap.getWidth() + " ### " + currentBitmap.getHeight());
                                cropImageView.setImageBitmap(currentBitmap);
                                cropImageView.setAspectRatio(5, 5);
                                cropImageView.setFixedAspectRatio(false);
                                squareButton.setTextColor(getResources().getColor(R.color.white));
                                freeSizeButton.setTextColor(getResources().getColor(R.color.sel_color));
                            }
                        }
                    } catch (Exception e) {

                        Toast.makeText(this, "Incompatible image", Toast.LENGTH_SHORT).show();
                    }

                }
            }
            else
            {
                System.out.println("@@@@@@@@@@@@@@@@@ "+selectedImageUri);
                InputStream imageStream = null;

                // A null URI, for example when the camera file could not be created, leaves the
                // screen unchanged.
                if(selectedImageUri !=null){
                    try{
                        try {
                            // Reading through the FileProvider URI gets the full image that the
                            // camera wrote into the file created earlier.
                            imageStream = getContentResolver().openInputStream(selectedImageUri);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }

                        currentBitmap = BitmapFactory.decodeStream(imageStream);
                        if (imageStream != null) {
                            imageStream.close();
                        }

                        Resources resources = getResources();
                        DisplayMetrics metrics = resources.getDisplayMetrics();
                        int width =  metrics.widthPixels;
                        int height = metrics.heightPixels;
                        float screenDensity = metrics.density;
                        try
                        {
                            currentBitmap =  resizeImageToNewSize(currentBitmap,width,(height-((int) (screenDensity*50))));
                        }
                        catch (Exception e)
                        {
                            Toast.makeText(this, "Incompatible image", Toast.LENGTH_SHORT).show();
                        }

                        if (currentBitmap != null) {
                            if(currentBitmap.getWidth() > 10 && currentBitmap.getHeight() > 10){
                                cropLayout.setVisibility(View.VISIBLE);
                                cropImageView.getLayoutParams().width = currentBitmap.getWidth();
                                cropImageView.getLayoutParams().height = currentBitmap.getHeight();
                                System.out.println("###################" + currentBitmap.getWidth() + " ### " + currentBitmap.getHeight());
                                cropImageView.setImageBitmap(currentBitmap);
                                cropImageView.setAspectRatio(5, 5);
                                cropImageView.setFixedAspectRatio(false);
                                squareButton.setTextColor(getResources().getColor(R.color.white));
                                freeSizeButton.setTextColor(getResources().getColor(R.color.sel_color));
                            }
                        }
                    } catch (Exception e) {

                        Toast.makeText(this, "Incompatible image", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
    /**
     * Back hides the options panel, else the crop panel; with neither open it finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (optionsLayout.getVisibility() == View.VISIBLE) {
            optionsLayout.setVisibility(View.INVISIBLE);
        } else if (cropLayout.getVisibility() == View.VISIBLE) {
            cropLayout.setVisibility(View.INVISIBLE);
        } else {
            finish();
        }
    }
    /**
     * Sets the fullscreen layout, starts the ads SDK and consent handling, loads the native ad
     * when allowed, requests storage permissions below API 33 and wires the option and crop
     * buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main22);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        freeMemory();
        // The completion callback is empty, so nothing waits for the ads SDK to finish
        // initializing.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Constructs AdmobConsent and then reads its static sharedPreferences_consent; if that is
        // still null, a second instance is constructed and no ad is loaded during this onCreate.
        new AdmobConsent(this);
        if (AdmobConsent.sharedPreferences_consent!=null)
        {
            // The native ad is loaded only when the stored "consent" value is true and a network
            // is connected; a missing key counts as false.
            if(AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)){
                if (isConnectingToInternet())
                {
                    // A static flag shared through ConstantValues; this class only ever sets it to
                    // true, before loading the ad, before opening the camera or gallery and in
                    // onRestart.
                    ConstantValues.mIntersterialAd_showing=true;
                            AdmobNativeAddLoad();

                }
            }
        }
        else
        {
            new AdmobConsent(this);
        }
        ShimmerLayout shim= (ShimmerLayout) findViewById(R.id.shimmer_text);
        shim.startShimmerAnimation();

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // The storage permissions are requested only below API 33. The read request's answer
        // arrives under code 1, which onRequestPermissionsResult does not handle.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            checkPermissionWriteExtStorage(CHECK_PERMISSION_REQUEST_WRITE_STORAGE);
            checkPermissionReadExtStorage(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
        }
        galleryButton = (ImageButton) findViewById(R.id.gallerybutton);
        cameraButton = (ImageButton) findViewById(R.id.camerabutton);
        closeOptionsButton = (ImageButton) findViewById(R.id.close_options);
        cropImageView = (CropImageView) findViewById(R.id.CropImageView);
        cropLayout = (RelativeLayout) findViewById(R.id.Crop_Activity);
        cropLayout.setVisibility(View.GONE);
        optionsLayout = (RelativeLayout) findViewById(R.id.selectimageoptionlayout);
        chooseLayout = (RelativeLayout) findViewById(R.id.chooseLay);
        Resources RES = getResources();
        DisplayMetrics metrics = RES.getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = getResources().getDisplayMetrics().density;
        // Converts 225 dp to pixels and rounds to the nearest pixel; at density 2.75 that is 225 *
        // 2.75 + 0.5 = 619.25, stored as 619.
        adSizePx = (int) (225 * density + 0.5f);

        float yInches = metrics.heightPixels / metrics.ydpi;
        float xInches = metrics.widthPixels / metrics.xdpi;
        double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsLayout.setVisibility(View.INVISIBLE);
                // Mirrors the sdkVersion split in onActivityResult: at 19 or below the result
                // intent carries the image, above that a FileProvider file does.
                if(sdkVersion<=19)
                {
                    ConstantValues.mIntersterialAd_showing=true;
                    Camera();
                }
                else {
                    ConstantValues.mIntersterialAd_showing=true;
                    dispatchTakePictureIntent();
                }
            }
        });

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                optionsLayout.setVisibility(View.INVISIBLE);
                try {

                    // Any exception while opening the gallery is swallowed, and the options panel
                    // stays hidden.
                    openGallery(v);
                    ConstantValues.mIntersterialAd_showing=true;

                } catch (Exception error) { }
            }
        });
        closeOptionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsLayout.setVisibility(View.INVISIBLE);
            }
        });
        freeSizeButton = (Button) findViewById(R.id.free_size);
        squareButton = (Button) findViewById(R.id.square);
        rotateButton = (Button) findViewById(R.id.rotate);
        doneButton = (Button) findViewById(R.id.done);

        // Free size is shown as the selected mode by default.
        freeSizeButton.setTextColor(getResources().getColor(R.color.sel_color));

        freeSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(false);
                freeSizeButton.setTextColor(getResources().getColor(R.color.sel_color));
                squareButton.setTextColor(getResources().getColor(R.color.white));
            }
        });

        squareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fixing the ratio applies the 5:5 ratio set when an image was loaded, so the crop
                // window becomes square.
                cropImageView.setFixedAspectRatio(true);
                squareButton.setTextColor(getResources().getColor(R.color.sel_color));
                freeSizeButton.setTextColor(getResources().getColor(R.color.white));
            }
        });

        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With rotationAngle at its starting 0, each press passes 90, and rotateImage
                // turns the image 90 degrees from its current orientation, so repeated presses
                // keep turning it.
                int tempRotationAngle = rotationAngle + 90;
                if (rotationAngle == 360) {
                    rotationAngle = 0;
                }
                cropImageView.rotateImage(tempRotationAngle);
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                doneButton.setTextColor(getResources().getColor(R.color.sel_color));

                // The work is posted 500 ms later on the main thread, which gives the dialog time
                // to appear before the crop and the PNG write block that thread.
                progressDialog = ProgressDialog.show(MainActivity22.this, "Please wait", "image is processing");
                System.out.println("@@@@@@@@@ done");
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        freeMemory();
                        deleteCache(MainActivity22.this);
                        Bitmap croppedBitmap = cropImageView.getCroppedImage();

                        // Path is the directory that holds temp_img.png, not the file itself.
                        String Path = saveToInternalStorage(croppedBitmap);
                        // The crop is saved either way, but the next screen is started only while
                        // this app is in the foreground.
                        if (!(isApplicationSentToBackground(MainActivity22.this))) {

                            // Every case sends the same two extras to Imageselection11; a category
                            // that matches no case, such as the empty string, starts nothing.
                            switch (selectedCategory) {

                                case "police":
                                    Intent intent_police = new Intent(MainActivity22.this, Imageselection11.class);
                                    intent_police.putExtra("image_Uri", Path);
                                    intent_police.putExtra("category", selectedCategory);
                                    startActivity(intent_police);
                                    break;

                                case "arab":
                                    Intent intent_arab = new Intent(MainActivity22.this, Imageselection11.class);
                                    intent_arab.putExtra("image_Uri", Path);
                                    intent_arab.putExtra("category", selectedCategory);
                                    startActivity(intent_arab);
                                    break;

                                case "sweat":
                                    Intent intent_sweat = new Intent(MainActivity22.this, Imageselection11.class);
                                    intent_sweat.putExtra("image_Uri", Path);
                                    intent_sweat.putExtra("category", selectedCategory);
                                    startActivity(intent_sweat);
                                    break;

                                case "blazer":
                                    Intent intent_blazers = new Intent(MainActivity22.this, Imageselection11.class);
                                    intent_blazers.putExtra("image_Uri", Path);
                                    intent_blazers.putExtra("category", selectedCategory);
                                    startActivity(intent_blazers);
                                    break;

                                case "traditional":
                                    Intent intent_traditional = new Intent(MainActivity22.this, Imageselection11.class);
                                    intent_traditional.putExtra("image_Uri", Path);
                                    intent_traditional.putExtra("category", selectedCategory);
                                    startActivity(intent_traditional);
                                    break;

                                case "tshirt":
                                    Intent intent_t = new Intent(MainActivity22.this, Imageselection11.class);
                                    intent_t.putExtra("image_Uri", Path);
                                    intent_t.putExtra("category", selectedCategory);
                                    startActivity(intent_t);
                                    break;

                                case "suits":
                                    Intent intent_suits = new Intent(MainActivity22.this, Imageselection11.class);
                                    intent_suits.putExtra("image_Uri", Path);
                                    intent_suits.putExtra("category", selectedCategory);
                                    startActivity(intent_suits);
                                    break;

                                case "default":
                                    Intent intent_default = new Intent(MainActivity22.this, Imageselection11.class);
                                    intent_default.putExtra("image_Uri", Path);
                                    intent_default.putExtra("category", selectedCategory);
                                    startActivity(intent_default);
                                    break;

                            }
                        }
                        // The crop panel is hidden and the dialog dismissed whether or not the
                        // next screen was started.
                        cropLayout.setVisibility(View.INVISIBLE);
                        progressDialog.dismiss();
                        doneButton.setTextColor(getResources().getColor(R.color.white));
                    }
                }, 500);
            }
        });


    }
    /**
     * Releases the native ads and drops the interstitial references, recycles both bitmaps so
     * their pixel memory is freed, removes the root layout's children, deletes the temporary
     * folders and clears the cache.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (nativeAdPrimary != null) {
            nativeAdPrimary.destroy();
        }
        if (nativeAdSecondary != null) {
            nativeAdSecondary.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd=null;
        }
        if (interstitialAdSecondary != null) {
            interstitialAdSecondary=null;
        }
        // A recycled bitmap can no longer be drawn, so this happens only here, after the views are
        // no longer in use.
        if (cachedBitmap != null) {
            // Free the native object associated with this bitmap.
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
        // Make sure the bitmap isn't null.
        if (currentBitmap != null) {
            // Free the native object associated with this bitmap.
            currentBitmap.recycle();
            currentBitmap = null;
        }

        mainLayout = (RelativeLayout) findViewById(R.id.mainact_lay);
        mainLayout.removeAllViews();
        Deletefolder();
        deleteCache(this);
        final Runtime r = Runtime.getRuntime();
        r.runFinalization();
        r.gc();
    }
    /**
     * These four values are computed in onCreate from the display metrics.
     */
    private int screenWidth;
    private int screenHeight;
    private float density;
    private int adSizePx ;
    /**
     * Within this class cachedBitmap is only recycled and cleared in onDestroy.
     */
    Bitmap cachedBitmap;
    InterstitialAd interstitialAd,interstitialAdSecondary;
    /**
     * The permission is granted only when the results array is non-empty and its first entry is
     * PERMISSION_GRANTED; an interrupted request gives empty arrays and counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the write-storage request is handled.
        switch (requestCode) {
            case CHECK_PERMISSION_REQUEST_WRITE_STORAGE: {

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Environment.getExternalStorageDirectory().canWrite();
                    // This is the only place the flag becomes true; a denial leaves it unchanged.
                    storagePermissionGranted = true;
                }
                else {

                    final Handler permissionSnackBarHandler = new Handler();
                    permissionSnackBarHandler.removeMessages(0);

                    // The indefinite snackbar offers an ENABLE action that opens this app's
                    // settings page, where the user can turn the permission on.
                    permissionSnackbar = Snackbar.make(findViewById(android.R.id.content), "App Requires Storage Permissions Please Enable it", Snackbar.LENGTH_INDEFINITE)
                            .setAction("ENABLE", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Intent permissionsettings = new Intent();
                                    permissionsettings.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    permissionsettings.addCategory(Intent.CATEGORY_DEFAULT);
                                    // The "package:" URI picks this app's page in the application
                                    // details settings.
                                    permissionsettings.setData(Uri.parse("package:" + getPackageName()));
                                    // These flags start settings in its own task and keep that
                                    // screen out of the history and the recents list.
                                    permissionsettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    permissionsettings.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    permissionsettings.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    startActivity(permissionsettings);

                                }
                            });

                    permissionSnackbar.setActionTextColor(Color.RED);
                    View snackBarView = permissionSnackbar.getView();
                    // snackbar_text is the Material library's id for the snackbar's message view;
                    // its text is set to white.
                    TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    permissionSnackbar.show();

                    // Even though the length is indefinite, the handler dismisses the snackbar
                    // after 2000 ms.
                    permissionSnackBarHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            permissionSnackbar.dismiss();
                        }
                    }, 2000);
                }
                return;
            }
        }
    }
    /**
     * Sets the shared flag and, when connected, creates AdmobConsent again only if its preferences
     * are still null; it does not reload the native ad.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        ConstantValues.mIntersterialAd_showing=true;
        if (isConnectingToInternet()){
            if (AdmobConsent.sharedPreferences_consent==null)
            {
                new AdmobConsent(this);
            }
        }
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the camera target URI that onSaveInstanceState stored under "picUri", so a
        // camera result that arrives after the activity was recreated can still be read.
        selectedImageUri = (Uri) savedInstanceState.getParcelable("picUri");
    }
    @Override
    protected void onResume() {

        // Clears the pause flag and the wait flag; firstLaunch becomes false only when the wait
        // flag was set.
        isPaused = false;
        if (waitingForReturn) {
            waitingForReturn = false;
            firstLaunch = false;
        }
        freeMemory();
        super.onResume();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("picUri", selectedImageUri);
    }
    @Override
    protected void onStop() {
        isPaused = false;
        super.onStop();
    }
    /**
     * Handles clicks from the category views. The image id and the text id of a category both set
     * the same category and open the camera/gallery panel, and any other id is ignored.
     */
    public void openApps(View v) {
        switch (v.getId()) {

            case R.id.traditional_btn:
            case R.id.traditional_btn_text:
                selectedCategory = "traditional";
                optionsLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.tShirt_btn:
            case R.id.tShirt_btn_text:
                selectedCategory = "tshirt";
                optionsLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.sweatshirt_btn:
            case R.id.sweatshirt_btn_text:
                selectedCategory = "sweat";
                optionsLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.blazer_btn:
            case R.id.blazer_btn_text:
                selectedCategory = "blazer";
                optionsLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.arab_btn:
            case R.id.arab_btn_text:
                selectedCategory = "arab";
                optionsLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.suits_btn:
            case R.id.suits_btn_text:
                selectedCategory = "suits";
                optionsLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.police_btn:
            case R.id.police_btn_text:
                selectedCategory = "police";
                optionsLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
    /**
     * The pick intent targets the shared images collection, and the chosen image comes back to
     * onActivityResult under IMAGE_GALLERY_REQUEST.
     */
    public void openGallery(View v) {
        Intent openGalleryIntent = new Intent( Intent.ACTION_PICK , android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI );
        ConstantValues.mIntersterialAd_showing=true;
        startActivityForResult(openGalleryIntent , IMAGE_GALLERY_REQUEST);
    }
    /**
     * Opens the privacy policy page in a browser only when a network is connected; otherwise the
     * tap does nothing.
     */
    public void policy(View v) {

        if (isConnectingToInternet()){
            Uri uri = Uri.parse( "http://203.0.113.10/privacypolicynew.php" );
            Intent intent = new Intent( Intent.ACTION_VIEW, uri );
            startActivity( intent );
        }
    }
    /**
     * Fits the image inside maxWidth by maxHeight, keeping its aspect ratio, and scales up as well
     * as down. For example, 2160 x 1620 into 1080 x 2190: 2.0 is not below 0.74, so scale = 1080 /
     * 2160 = 0.5, giving 1080 x 810. 540 x 540 gets scale 2.0 and becomes 1080 x 1080.
     */
    public Bitmap resizeImageToNewSize(Bitmap image, int maxWidth, int maxHeight) {
        try {
            int width = image.getWidth();
            int height = image.getHeight();

            float scale = 1.0f;
            if (width != maxWidth || height != maxHeight) {
                // Scale by the smaller ratio so the image fits inside the target size
                if (((float) width / (float) maxWidth) < ((float) height / (float) maxHeight)) {
                    scale = (float) maxHeight / (float) height;
                } else {
                    scale = (float) maxWidth / (float) width;
                }
                // The compound assignment multiplies as float and then narrows back to int, so
                // fractions are cut off just as in the explicit cast on the next line.
                width *= scale;
                height = (int) (height * scale);
            }

            return Bitmap.createScaledBitmap(image, width, height, true);
        } catch (NullPointerException e) {
            return image;
        }
    }
}
