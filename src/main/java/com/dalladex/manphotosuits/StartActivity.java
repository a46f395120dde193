/*
 * Lets the user pick a photo from the gallery or take one with the camera, crop it, and pass the
 * cropped result to the next screen along with a chosen category string. Category buttons set
 * selectedCategory and show the option panel. The picker and camera return through
 * onActivityResult, which decodes the image, scales it and loads it into the crop view. The done
 * button writes the crop to private storage and starts Imageselection11. Ad loading depends on a
 * stored consent value read through AdmobConsent and on a connected network, and
 * ConstantValues.mIntersterialAd_showing is raised before leaving for a picker and cleared after
 * returning. A navigation drawer offers store links, sharing and the privacy policy, and onDestroy
 * clears temporary folders and the cache.
 */
package com.dalladex.manphotosuits;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dalladex.manphotosuits.Ads.AdmobConsent;
import com.dalladex.manphotosuits.Ads.AdmobNativeAdClass;
import com.dalladex.manphotosuits.Ads.FullScreenAds;
import com.dalladex.manphotosuits.Ads.FullScreenAds2;
import com.dalladex.manphotosuits.openadclasses.ConstantValues;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.ump.ConsentInformation;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StartActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Request code for both camera launches. It shares the value 1 with
     * MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE, but the two never meet, because activity
     * results and permission results arrive in different callbacks.
     */
    public final static int REQUEST_IMAGE_CAPTURE = 1;
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;
    private static final int CAMERA_REQUEST = 1888;
    private static final int IMAGE_GALLERY_REQUEST = 20;
    private static final String ADMOB_AD_UNIT_ID1 = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Request code 51 is the only permission code that onRequestPermissionsResult acts on.
     * Read-storage requests use code 1 and get no handling there.
     */
    private final static int CHECK_PERMISSION_REQUEST_WRITE_STORAGE = 51;
    AdView b_adView;
    NavigationView navigationView;
    ImageButton navigationButton;
    private View navHeader;
    TextView appNameText;
    RelativeLayout mainLayout;
    /**
     * Boolean.parseBoolean(null) returns false, so this starts false. Only a granted write-storage
     * result sets it true.
     */
    boolean storagePermissionGranted = Boolean.parseBoolean(null);
    ImageButton cameraButton, galleryButton, galleryOptionButton, cameraOptionButton;
    ProgressDialog progressDialog;
    Button freeSizeButton, squareButton, rotateButton, doneButton;
    CropImageView cropImageView;
    RelativeLayout cropLayout, selectImageOptionLayout;
    int dp225InPixels;
    float screenDensity;
    RelativeLayout exitLayout;
    Animation heartPulseAnimation;
    Button noButton, yesButton;
    String exitAdUrl = "http://203.0.113.10/ads/exitad_new.xml";
    String[] tempFileList = null, tempFileList2 = null, tempFileList3 = null;
    int counter = 0, screenWidth, screenHeight;
    boolean adShownRecently = false;
    boolean isInitialized = false;
    boolean wasInterrupted = false;
    boolean allowAds = true;
    NativeAd nativeAd;
    NativeAd secondNativeAd;
    String consentAnswer = "no";
    InterstitialAd secondInterstitialAd;
    InterstitialAd interstitialAd;
    /**
     * selectedCategory is set by openApps, or to "default" by the main camera and gallery buttons,
     * and it decides in the done handler whether the next screen opens. The empty start value
     * reaches the default branch there, so nothing opens. imagePath records the last camera output
     * file created.
     */
    String selectedCategory = "", imagePath;
    /**
     * Only ever reset to 0 in this code, so the rotate handler always asks the crop view for 90
     * degrees.
     */
    int rotationAngle = 0;
    ImageButton closeOptionsButton;
    /**
     * Captured once when the activity object is built. The result handler and the camera buttons
     * compare it with 19 to pick the KitKat-and-older path.
     */
    int sdkVersion = Build.VERSION.SDK_INT;
    /**
     * Content URI of the file the camera should write into. dispatchTakePictureIntent sets it
     * before launch, it is saved and restored across recreation, and the camera branch of
     * onActivityResult reads it back.
     */
    private Uri selectedImageUri = null;
    Uri photoUri = null;
    Bitmap selectedBitmap;
    Bitmap previewBitmap;

    /**
     * Handles the gallery and camera returns. Each path decodes the image from a content URI and
     * scales it to fit the screen width and the screen height minus 50 dp. It then shows the image
     * in the crop layout if both sides exceed 10 pixels. Results that are not RESULT_OK, or that
     * carry another request code, change nothing, but the ad flag is still cleared 1500 ms later.
     */
    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(reqCode, resultCode, imageReturnedIntent);
        switch (reqCode) {
            case IMAGE_GALLERY_REQUEST:
                if (resultCode == RESULT_OK) {
                    // The picked image arrives as the result intent's data URI.
                    Uri selectedImage = imageReturnedIntent.getData();
                    try {
                        if (selectedImage != null) {
                            InputStream imageStream = null;
                            try {
                                // If the stream can't be opened it stays null. decodeStream then
                                // yields null, resizeImageToNewSize returns null, and the size
                                // check below skips showing the crop layout.
                                imageStream = getContentResolver().openInputStream(selectedImage);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            selectedBitmap = BitmapFactory.decodeStream(imageStream);
                            if (imageStream != null) {
                                imageStream.close();
                            }
                            DisplayMetrics metrics = getResources().getDisplayMetrics();
                            int widthPixels = metrics.widthPixels;
                            int heightPixels = metrics.heightPixels;
                            float scaleFactor = getResources().getDisplayMetrics().density;
                            // The 50 dp reserved below the image, in pixels. At density 3.0 this
                            // is 150, so a 1080 by 2340 screen gives a target box of 1080 by 2190.
                            int dpAsPixels = (int) (50 * scaleFactor);
                            try {
                                // Fits the bitmap inside the box while keeping its aspect ratio,
                                // enlarging small images as well.
                                selectedBitmap = resizeImageToNewSize(selectedBitmap, widthPixels, heightPixels - dpAsPixels);
                            } catch (Exception ex) {
                                Toast.makeText(StartActivity.this, "Incompatible image", Toast.LENGTH_SHORT).show();
                            }
                            // Bitmaps of 10 pixels or less on a side are treated as unusable and
                            // leave the crop layout hidden.
                            if (selectedBitmap != null && selectedBitmap.getWidth() > 10 && selectedBitmap.getHeight() > 10) {
                                cropLayout.setVisibility(View.VISIBLE);
                                // The crop view is sized to the scaled bitmap, so the image is
                                // shown at its own pixel size.
                                cropImageView.getLayoutParams().width = selectedBitmap.getWidth();
                                cropImageView.getLayoutParams().height = selectedBitmap.getHeight();
                                System.out.println("###################" + selectedBitmap.getWidth() + " ### " + selectedBitmap.getHeight());
                                cropImageView.setImageBitmap(selectedBitmap);
                                // The 5:5 ratio is stored for square mode but is not enforced
                                // until the square button turns the fixed ratio on.
                                cropImageView.setAspectRatio(5, 5);
                                cropImageView.setFixedAspectRatio(false);
                                // The text colours mark free size as the active mode, matching the
                                // unfixed ratio set above.
                                squareButton.setTextColor(getResources().getColor(R.color.white));
                                try {
                                    freeSizeButton.setTextColor(getResources().getColor(R.color.black));
                                } catch (Exception ex) {
                                    Toast.makeText(StartActivity.this, "Incompatible image", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        Toast.makeText(StartActivity.this, "Incompatible image", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case REQUEST_IMAGE_CAPTURE:
                if (resultCode == RESULT_OK) {
                    // On API 19 and below the camera is launched by Camera() with no output file,
                    // so this branch reads the image from the result intent's data URI rather than
                    // from selectedImageUri.
                    if (sdkVersion <= 19) {//KitKat 4.4
                        Uri selectedImage1 = imageReturnedIntent.getData();
                        try {
                            if (selectedImage1 != null) {
                                InputStream imageStream = null;
                                try {
                                    imageStream = getContentResolver().openInputStream(selectedImage1);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                selectedBitmap = BitmapFactory.decodeStream(imageStream);
                                if (imageStream != null) {
                                    imageStream.close();
                                }
                                DisplayMetrics metrics = getResources().getDisplayMetrics();
                                int widthPixels = metrics.widthPixels;
                                int heightPixels = metrics.heightPixels;
                                float scaleFactor = getResources().getDisplayMetrics().density;
                                int dpAsPixels = (int) (50 * scaleFactor);

                                try {
                                    selectedBitmap = resizeImageToNewSize(selectedBitmap, widthPixels, heightPixels - dpAsPixels);
                                } catch (Exception ex) {
                                    Toast.makeText(StartActivity.this, "Incompatible image", Toast.LENGTH_SHORT).show();
                                }
                                if (selectedBitmap != null && selectedBitmap.getWidth() > 10 && selectedBitmap.getHeight() > 10) {
                                    cropLayout.setVisibility(View.VISIBLE);
                                    cropImageView.getLayoutParams().width = selectedBitmap.getWidth();
                                    cropImageView.getLayoutParams().height = selectedBitmap.getHeight();
                                    System.out.println("###################" + selectedBitmap.getWidth() + " ### " + selectedBitmap.getHeight());
                                    cropImageView.setImageBitmap(selectedBitmap);
                                    cropImageView.setAspectRatio(5, 5);
                                    cropImageView.setFixedAspectRatio(false);
                                    squareButton.setTextColor(getResources().getColor(R.color.white));
                                    try {
                                        freeSizeButton.setTextColor(getResources().getColor(R.color.black));
                                    } catch (Exception ex) {
                                        Toast.makeText(StartActivity.this, "Incompatible image", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            Toast.makeText(StartActivity.this, "Incompatible image", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Newer versions read the full-size file that the camera wrote to
                        // selectedImageUri. If that field is null, the result is ignored.
                        InputStream imageStream = null;
                        Uri uri = this.selectedImageUri;
                        System.out.println("@@@@@@@@@@@@@@@@@ " + uri);
                        if (uri != null) {
                            try {
                                try {
                                    imageStream = getContentResolver().openInputStream(uri);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                selectedBitmap = BitmapFactory.decodeStream(imageStream);
                                if (imageStream != null) {
                                    imageStream.close();
                                }
                                DisplayMetrics metrics = getResources().getDisplayMetrics();
                                int widthPixels = metrics.widthPixels;
                                int heightPixels = metrics.heightPixels;
                                float scaleFactor = getResources().getDisplayMetrics().density;
                                int dpAsPixels = (int) (50 * scaleFactor);
                                try {
                                    selectedBitmap = resizeImageToNewSize(selectedBitmap, widthPixels, heightPixels - dpAsPixels);
                                } catch (Exception ex) {
                                    Toast.makeText(StartActivity.this, "Incompatible image", Toast.LENGTH_SHORT).show();
                                }
                                if (selectedBitmap != null && selectedBitmap.getWidth() > 10 && selectedBitmap.getHeight() > 10) {
                                    cropLayout.setVisibility(View.VISIBLE);
                                    cropImageView.getLayoutParams().width = selectedBitmap.getWidth();
                                    cropImageView.getLayoutParams().height = selectedBitmap.getHeight();
                                    System.out.println("###################" + selectedBitmap.getWidth() + " ### " + selectedBitmap.getHeight());
                                    cropImageView.setImageBitmap(selectedBitmap);
                                    cropImageView.setAspectRatio(5, 5);
                                    cropImageView.setFixedAspectRatio(false);
                                    squareButton.setTextColor(getResources().getColor(R.color.white));
                                    try {
                                        freeSizeButton.setTextColor(getResources().getColor(R.color.black));
                                    } catch (Exception ex) {
                                        Toast.makeText(StartActivity.this, "Incompatible image", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception ex) {
                                Toast.makeText(StartActivity.this, "Incompatible image", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                break;
        }
        // The flag that was set before opening the picker or camera is cleared 1500 ms after any
        // activity result, whatever its code or outcome.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ConstantValues.mIntersterialAd_showing = false;
            }
        }, 1500);
    }

    /**
     * Back first closes an open drawer. Otherwise it shows the exit prompt instead of leaving, and
     * only the prompt's yes button ends the app, through finishAffinity.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            exitLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wires the whole screen: consent and ad setup, the drawer, storage permission requests below
     * API 33, the exit prompt, the picker and crop buttons, and the drawer menu. Ads and the
     * banner load only when the stored consent value is true and some network is connected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        freeMemory();
        new AdmobConsent(StartActivity.this);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {

            }
        });
        // sharedPreferences_consent is a static field on AdmobConsent. While it is null, another
        // AdmobConsent is created instead, and no ads are loaded in this pass.
        if (AdmobConsent.sharedPreferences_consent != null) {
            if (AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)) {
                if (isConnectingToInternet()) {
                    ConstantValues.mIntersterialAd_showing = false;
                    new AdmobNativeAdClass(this);
                    new FullScreenAds(this);
                    new FullScreenAds2(this);
                    b_adView = findViewById(R.id.bannerAd);
                    AdRequest adRequest = new AdRequest.Builder().build();

                    // Start loading the ad
                    b_adView.loadAd(adRequest);
                }
            }
        } else {
            new AdmobConsent(StartActivity.this);
        }

        // Replaces the current VM policy with one built from an empty builder, which has no
        // detections enabled.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        drawerLayout = findViewById(R.id.my_drawer_layout);
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.nav_open, R.string.nav_close);
        navigationButton = findViewById(R.id.navigation_button);

        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        navigationView = findViewById(R.id.navigation_view);
        // The privacy consent menu entry is shown or hidden according to whether the consent
        // information reports privacy options as required. This is checked only when online with
        // the stored consent true.
        MenuItem item = navigationView.getMenu().findItem(R.id.privacy_consent);
        if (isConnectingToInternet()) {
            if (AdmobConsent.sharedPreferences_consent != null) {
                if (AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)) {
                    item.setVisible(isPrivacyOptionsRequired());
                }
            } else {
                new AdmobConsent(StartActivity.this);
            }
        }
        // From API 33 the legacy storage permissions are not requested at start. Below it, both
        // requests are issued here, write first and read right after.
        if (Build.VERSION.SDK_INT < 33) {
            checkPermissionWriteExtStorage(CHECK_PERMISSION_REQUEST_WRITE_STORAGE);
            checkPermissionReadExtStorage(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
        }
        heartPulseAnimation = AnimationUtils.loadAnimation(this, R.anim.heartpulseanimation);
        exitLayout = (RelativeLayout) findViewById(R.id.exit_layout);
        noButton = (Button) findViewById(R.id.no);
        yesButton = (Button) findViewById(R.id.yes);

        noButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        exitLayout.setVisibility(View.INVISIBLE);
                    }
                });

        yesButton.setOnClickListener(
                new View.OnClickListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onClick(View arg0) {
                        // finishAffinity closes this activity and every activity below it in the
                        // task that shares its affinity.
                        finishAffinity();
                    }
                });

        freeSizeButton = findViewById(R.id.free_size);
        squareButton = findViewById(R.id.square);
        rotateButton = findViewById(R.id.rotate);
        doneButton = findViewById(R.id.done);
        cameraButton = findViewById(R.id.camera);
        galleryButton = findViewById(R.id.gallery);
        galleryOptionButton = findViewById(R.id.gallerybutton);
        cameraOptionButton = findViewById(R.id.camerabutton);
        cropImageView = findViewById(R.id.CropImageView);
        cropLayout = findViewById(R.id.Crop_Activity);
        cropLayout.setVisibility(View.GONE);
        selectImageOptionLayout = (RelativeLayout) findViewById(R.id.selectimageoptionlayout);
        closeOptionsButton = (ImageButton) findViewById(R.id.close_options);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        screenDensity = getResources().getDisplayMetrics().density; // Getting the screen density.

        // Pixels divided by dots per inch gives inches. For example, 1080
        // / 400 is 2.7 and 2340 / 400 is 5.85, so the diagonal is about 6.44.
        float yInches = displayMetrics.heightPixels / displayMetrics.ydpi;
        float xInches = displayMetrics.widthPixels / displayMetrics.xdpi;
        double screenDiagonal = Math.sqrt((xInches * xInches) + (yInches * yInches)); // Calculating the screen diagonal.
        // Adding 0.5 before the int cast rounds to the nearest pixel. Density 2.625 gives 590.625
        // + 0.5 = 591.125, which is stored as 591.
        dp225InPixels = (int) (225 * screenDensity + 0.5f); // Getting the pixels equivalent to 225 dp.

        appNameText = (TextView) findViewById(R.id.appname);

        // The main camera button sets the category to "default" itself and then launches the
        // camera.
        cameraButton.setOnClickListener(onClickListener -> {
            selectedCategory = "default";
            // From API 33 no storage permission is checked. Below it both checks must pass, and &&
            // skips the read check while write is missing. So one tap may only request write, a
            // later tap may request read, and the camera opens on the tap after both are granted.
            if (Build.VERSION.SDK_INT >= 33) {
                //opencamera
                selectImageOptionLayout.setVisibility(View.INVISIBLE);
                ConstantValues.mIntersterialAd_showing = true;
                dispatchTakePictureIntent();
            } else if (checkPermissionWriteExtStorage(CHECK_PERMISSION_REQUEST_WRITE_STORAGE) && checkPermissionReadExtStorage(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE)) {
                //opencamera
                selectImageOptionLayout.setVisibility(View.INVISIBLE);
                int currentapiVersion = sdkVersion;
                ConstantValues.mIntersterialAd_showing = true;

                // Below API 20, Camera() launches without an output file. Newer versions write to
                // a file exposed through FileProvider.
                if (currentapiVersion <= 19) {
                    Camera();//KitKat
                } else {
                    dispatchTakePictureIntent();
                }
            }
        });

        // The option panel is hidden before the permission check, so a failed check below API 33
        // closes the panel without opening the gallery. Exceptions from launching the picker are
        // swallowed.
        galleryButton.setOnClickListener(onClickListener -> {
            selectedCategory = "default";
            selectImageOptionLayout.setVisibility(View.INVISIBLE);

            try {
                if (Build.VERSION.SDK_INT >= 33) {
                    //opengallery
                    openGallery(onClickListener);
                    ConstantValues.mIntersterialAd_showing = true;
                } else if (checkPermissionWriteExtStorage(CHECK_PERMISSION_REQUEST_WRITE_STORAGE) && checkPermissionReadExtStorage(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE)) {

                    openGallery(onClickListener);
                    ConstantValues.mIntersterialAd_showing = true;
                }
            } catch (Exception ex) {

            }
        });

        // Same flow as the main camera button, but it keeps the category chosen in openApps and
        // hides the panel only after the checks pass.
        cameraOptionButton.setOnClickListener(onClickListener -> {
            if (Build.VERSION.SDK_INT >= 33) {
                //opencamera
                selectImageOptionLayout.setVisibility(View.INVISIBLE);
                ConstantValues.mIntersterialAd_showing = true;
                dispatchTakePictureIntent();
            } else if (checkPermissionWriteExtStorage(CHECK_PERMISSION_REQUEST_WRITE_STORAGE) && checkPermissionReadExtStorage(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE)) {

                //opencamera
                selectImageOptionLayout.setVisibility(View.INVISIBLE);
                int currentapiVersion = sdkVersion;
                ConstantValues.mIntersterialAd_showing = true;

                if (currentapiVersion <= 19) {
                    Camera();//KitKat
                } else {
                    dispatchTakePictureIntent();
                }
            }
        });

        // Same flow as the main gallery button, but it keeps the category chosen in openApps.
        galleryOptionButton.setOnClickListener(onClickListener -> {
            selectImageOptionLayout.setVisibility(View.INVISIBLE);

            try {
                if (Build.VERSION.SDK_INT >= 33) {
                    //opengallery
                    openGallery(onClickListener);
                    ConstantValues.mIntersterialAd_showing = true;
                } else if (checkPermissionWriteExtStorage(CHECK_PERMISSION_REQUEST_WRITE_STORAGE) && checkPermissionReadExtStorage(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE)) {

                    openGallery(onClickListener);
                    ConstantValues.mIntersterialAd_showing = true;
                }
            } catch (Exception ex) {

            }
        });

        closeOptionsButton.setOnClickListener(onClickListener -> {
            selectImageOptionLayout.setVisibility(View.INVISIBLE);
        });

        // Free size starts as the highlighted mode. Black text marks the active choice and white
        // text the inactive one.
        freeSizeButton.setTextColor(getResources().getColor(R.color.black));
        freeSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConstantValues.mIntersterialAd_showing = false;
                cropImageView.setFixedAspectRatio(false);
                freeSizeButton.setTextColor(getResources().getColor(R.color.black));
                squareButton.setTextColor(getResources().getColor(R.color.white));
            }
        });

        squareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConstantValues.mIntersterialAd_showing = false;
                // Square mode locks the crop window to the 5:5 ratio set when the image was
                // loaded.
                cropImageView.setFixedAspectRatio(true);
                squareButton.setTextColor(getResources().getColor(R.color.black));
                freeSizeButton.setTextColor(getResources().getColor(R.color.white));
            }
        });

        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConstantValues.mIntersterialAd_showing = false;
                // With rotationAngle at 0 this is 90, and the crop view rotates its image by that
                // many degrees on each press.
                int tempRotationAngle = rotationAngle + 90;
                if (rotationAngle == 360) {
                    rotationAngle = 0;
                }
                cropImageView.rotateImage(tempRotationAngle);
            }
        });

        // Shows a progress dialog, then does the crop and save 500 ms later on the main thread, so
        // the dialog is drawn before the work starts.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConstantValues.mIntersterialAd_showing = false;
                doneButton.setTextColor(getResources().getColor(R.color.black));
                progressDialog = ProgressDialog.show(StartActivity.this, "Please wait", "Image is processing");
                System.out.println("@@@@@@@@@ done");

                new Handler().postDelayed(new Runnable() {

                    @Override

                    public void run() {

                        // This method will be executed once the timer is over
                        Bitmap CropedBitmap = cropImageView.getCroppedImage();
                        // The returned string is the private folder's path, not the file's. The
                        // PNG inside is always temp_img.png and is overwritten by each save.
                        String returnedImageUri = saveToInternalStorage(CropedBitmap);
                        // If another app's activity is on top, the next screen is not started, but
                        // the crop layout is still hidden and the dialog dismissed.
                        if (!isApplicationSentToBackground(StartActivity.this)) {
                            Intent intent;
                            // Every listed category opens Imageselection11 and passes the category
                            // along. Any other value, including the empty start value, opens
                            // nothing.
                            switch (selectedCategory) {
                                case "default":
                                    intent = new Intent(StartActivity.this, Imageselection11.class);
                                    break;
                                case "police":
                                    intent = new Intent(StartActivity.this, Imageselection11.class);
                                    break;
                                case "suits":
                                    intent = new Intent(StartActivity.this, Imageselection11.class);
                                    break;
                                case "traditional":
                                    intent = new Intent(StartActivity.this, Imageselection11.class);
                                    break;
                                case "tshirt":
                                    intent = new Intent(StartActivity.this, Imageselection11.class);
                                    break;
                                case "arab":
                                    intent = new Intent(StartActivity.this, Imageselection11.class);
                                    break;
                                case "sweat":
                                    intent = new Intent(StartActivity.this, Imageselection11.class);
                                    break;
                                case "blazer":
                                    intent = new Intent(StartActivity.this, Imageselection11.class);
                                    break;
                                default:
                                    // unknown category: nothing is opened
                                    intent = null;
                                    break;
                            }
                            if (intent != null) {
                                intent.putExtra("image_Uri", returnedImageUri);
                                intent.putExtra("category", selectedCategory);
                                startActivity(intent);
                            }
                        }
                        cropLayout.setVisibility(View.INVISIBLE);
                        progressDialog.dismiss();
                        doneButton.setTextColor(getResources().getColor(R.color.white));
                    }
                }, 500);
            }
        });

        // The drawer and navigation view are looked up again here, and a new toggle is added as a
        // further drawer listener.
        drawerLayout = findViewById(R.id.my_drawer_layout);
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.nav_open, R.string.nav_close);
        navigationButton = findViewById(R.id.navigation_button);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        navigationView = findViewById(R.id.navigation_view);
        // A null tint list keeps the menu icons in their own colours instead of the default tint.
        navigationView.setItemIconTintList(null);
        navHeader = navigationView.getHeaderView(0);
        ImageButton back_nav = (ImageButton) navHeader.findViewById(R.id.back_nav);
        back_nav.setOnClickListener(view ->
                drawerLayout.closeDrawer(GravityCompat.START));

        //Open the navigation drawer
        navigationButton.setOnClickListener(view -> {
            Menu menu = navigationView.getMenu();
            drawerLayout.openDrawer(GravityCompat.START);
        });

        //Customize Fonts of Title Text
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/BACK_TO_BLACK_DEMO_REGULAR.TTF");
        appNameText.setTypeface(tf);

        //Navigation Menu for opening other apps
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            // This anonymous listener, not the activity's own onNavigationItemSelected, receives
            // drawer taps. The privacy entry only rechecks its visibility here. The switch then
            // handles the other entries, the drawer closes, and returning false leaves the tapped
            // item unhighlighted.
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.privacy_consent) {

                    if (isConnectingToInternet()) {
                        if (AdmobConsent.sharedPreferences_consent != null) {
                            if (AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)) {
                                item.setVisible(isPrivacyOptionsRequired());
                            }
                        } else {
                            new AdmobConsent(StartActivity.this);
                        }
                    } else {
                        Toast.makeText(StartActivity.this, "Please connect to Internet", Toast.LENGTH_SHORT).show();
                    }
                }
                switch (item.getItemId()) {
                    // The market scheme opens the store app. Any exception, such as no app
                    // handling that scheme, falls back to the web listing.
                    case R.id.nav_checkforupdate:
                        String appPackageName = "com.dalladex.manphotosuits";
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + appPackageName));
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                            startActivity(intent);
                        }
                        break;

                    case R.id.nav_rateus:
                        // From API 33 this opens directly. Below it, the store opens only if both
                        // storage permissions are already granted; otherwise the checks request
                        // them and nothing opens.
                        if (Build.VERSION.SDK_INT >= 33 || (checkPermissionWriteExtStorage(CHECK_PERMISSION_REQUEST_WRITE_STORAGE) && checkPermissionReadExtStorage(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE))) {
                            String package_name = "com.dalladex.manphotosuits";
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name)));
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + package_name)));
                            }
                        }
                        break;

                    case R.id.nav_privacypolicy:
                        if (isConnectingToInternet()) {
                            Uri uri = Uri.parse("http://203.0.113.10/privacypolicynew.php");
                            Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent1);
                        }
                        break;

                    case R.id.nav_home:
                        drawerLayout.closeDrawer(GravityCompat.START);
                        break;

                    // Opens the developer page only while this app's activity is on top and a
                    // network is connected. Offline, a toast is shown instead.
                    case R.id.nav_moreapps:
                        if (!isApplicationSentToBackground(StartActivity.this)) {
                            if (StartActivity.this.isConnectingToInternet()) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
                            } else {
                                Toast.makeText(StartActivity.this, "Please Connect To Internet", Toast.LENGTH_SHORT).show();
                                break;
                            }
                            break;
                        }
                        break;

                    // EXTRA_TEXT is put twice, and the second put replaces the first, so the
                    // shared text is the store link.
                    case R.id.share_app:
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_TEXT,"Man Photo Suit Montage");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Try this awesome  Man Photo Suit Montage App, Download from the link below:");
                      sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.dalladex.manphotosuits");
                        Intent shareIntent = Intent.createChooser(sendIntent, "Man Photo Suit Montage");
                        startActivity(shareIntent);
                        break;

                    case R.id.app2:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalladex.beauty&hl=en_IN&gl=US")));
                        break;

                    case R.id.app3:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=dalladex.com.kidsphotoeditor&hl=en_IN&gl=US")));
                        break;

                    case R.id.app4:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalladex.coupletraditionaldress&hl=en_IN&gl=US")));
                        break;

                    case R.id.app5:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalladex.fightphotoeditor&hl=en_IN&gl=US")));
                        break;
                    case R.id.app1:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalladex.smarty&hl=en_IN&gl=US")));
                        break;
                    case R.id.app6:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalladex.photoeditorpro&hl=en_IN&gl=US")));
                        break;
                    case R.id.app7:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalladex.sunglasses&hl=en_IN&gl=US")));
                        break;

                    case R.id.app8:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalladex.bodybuilder&hl=en_IN&gl=US")));
                        break;

                    case R.id.app9:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalladex.mehndiapp&hl=en_IN&gl=US")));
                        break;

                    case R.id.app10:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalladex.naturephotoeditor&hl=en_IN&gl=US")));
                        break;

                }

                drawerLayout.closeDrawer(GravityCompat.START);
                return false;
            }
        });
    }

    /**
     * Releases both native ads, drops the interstitial references and recycles the preview bitmap.
     * It then empties the main layout and deletes the temporary folders on external storage and
     * the app cache, before asking for finalization and garbage collection.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (secondNativeAd != null) {
            secondNativeAd.destroy();
        }
        if (secondInterstitialAd != null) {
            secondInterstitialAd = null;
        }
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        if (previewBitmap != null) {
            previewBitmap.recycle();
            previewBitmap = null;
        }

        mainLayout = (RelativeLayout) findViewById(R.id.mainact_lay);
        mainLayout.removeAllViews();
        Deletefolder();
        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
    }

    /**
     * The drawer does not call this method, because onCreate gives it an anonymous listener
     * instead. The empty switch makes it log and return true for any item.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        System.out.println("##############################$$$$$$$$$$$ entered deeerw");
        switch (item.getItemId()) {
        }
        return true;
    }

    /**
     * The empty switch leaves every option item to the default handling in super.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        System.out.println("##############################$$$$$$$$$$$ entered");

        switch (item.getItemId()) {
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only request code 51, the write-storage request, is handled. A grant sets
     * storagePermissionGranted, and a denial shows a snackbar whose action opens this app's system
     * settings page. Read-storage results, code 1, fall through untouched.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CHECK_PERMISSION_REQUEST_WRITE_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Environment.getExternalStorageDirectory().canWrite();
                    storagePermissionGranted = true;
                } else {

                    Handler handler = new Handler();
                    handler.removeMessages(0);

                    // LENGTH_INDEFINITE keeps the snackbar up until the delayed runnable below
                    // dismisses it after 2000 ms.
                    final Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), "App Requires Storage Permissions Please Enable it", Snackbar.LENGTH_INDEFINITE).setAction("ENABLE", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                    // These flags keep the settings screen out of this app's back
                                    // stack and out of the recents list.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    startActivity(intent);
                                }
                            });

                    snackbar.setActionTextColor(Color.RED);
                    View snackbarView = snackbar.getView();
                    TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    snackbar.show();

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            snackbar.dismiss();
                        }
                    }, 2000);
                }
        }
    }

    /**
     * Creates the consent helper on restart if it was never set up and a network is now connected.
     * Ads themselves load only in onCreate.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (isConnectingToInternet()) {
            if (AdmobConsent.sharedPreferences_consent == null) {
                new AdmobConsent(StartActivity.this);
            }
        }
    }

    /**
     * Restores the camera output URI, so a camera result that arrives after the activity was
     * recreated can still find the photo file.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // get the file url
        selectedImageUri = savedInstanceState.getParcelable("picUri");
    }

    /**
     * Clears adShownRecently on every resume. When wasInterrupted is set, it turns allowAds off
     * and clears itself.
     */
    @Override
    protected void onResume() {
        adShownRecently = false;
        if (wasInterrupted) {
            wasInterrupted = false;
            allowAds = false;
        }
        freeMemory();
        super.onResume();
    }

    /**
     * Keeps the camera output URI in the saved state under "picUri", the key that
     * onRestoreInstanceState reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // save the file url in case any issues happen
        outState.putParcelable("picUri", selectedImageUri);
    }

    @Override
    protected void onStop() {
        adShownRecently = false;
        super.onStop();
    }

    /**
     * Click handler shared by each category button and its text label; both ids map to the same
     * category string. An unknown view id returns before the option panel is shown and leaves
     * selectedCategory unchanged.
     */
    public void openApps(View view) {
        String category = "default";
        switch (view.getId()) {
            case R.id.traditional_btn:
            case R.id.traditional_btn_text:
                category = "traditional";
                break;
            case R.id.suits_btn:
            case R.id.suits_btn_text:
                category = "suits";
                break;
            case R.id.police_btn:
            case R.id.police_btn_text:
                category = "police";
                break;
            case R.id.tShirt_btn:
            case R.id.tShirt_btn_text:
                category = "tshirt";
                break;
            case R.id.arab_btn:
            case R.id.arab_btn_text:
                category = "arab";
                break;
            case R.id.sweatshirt_btn:
            case R.id.sweatshirt_btn_text:
                category = "sweat";
                break;
            case R.id.blazer_btn:
            case R.id.blazer_btn_text:
                category = "blazer";
                break;
            default:
                return;
        }
        this.selectedCategory = category;
        selectImageOptionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the system picker on external images, and the choice comes back to onActivityResult
     * under IMAGE_GALLERY_REQUEST. The ad flag is raised before the picker starts.
     */
    public void openGallery(View v) {
        ConstantValues.mIntersterialAd_showing = true;
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(galleryIntent, IMAGE_GALLERY_REQUEST);

    }

    public void policeClick(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalladex.policephotosuit&hl=en_IN&gl=US")));
    }

    /**
     * Opens the privacy policy page only when a network is connected. Offline, the tap does
     * nothing.
     */
    public void policy(View v) {
        if (isConnectingToInternet()) {
            Uri uri = Uri.parse("http://203.0.113.10/privacypolicynew.php");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Scales uniformly by the smaller of the width and height ratios, so the result fits inside
     * newWidth by newHeight. Example: 4000 by 3000 into 1080 by 2190 gives ratios 0.27 and 0.73,
     * so 0.27 wins and the result is 1080 by 810. A 500 by 400 image gives 2.16 and 5.475, so it
     * grows to 1080 by 864. A null bitmap throws NullPointerException, which is caught, and null
     * is returned.
     */
    public Bitmap resizeImageToNewSize(Bitmap bm, int newWidth, int newHeight) {
        try {
            int width = bm.getWidth();
            int height = bm.getHeight();
            float scaleWidth = ((float) newWidth);
            float scaleHeight = ((float) newHeight);
            // When the size already equals the target, the target values are used unchanged.
            if (height != newHeight || width != newWidth) {
                // scale uniformly by the smaller of both ratios so the image fits
                float ratio = scaleWidth / width;
                float heightRatio = scaleHeight / height;
                if (!(ratio < heightRatio)) {
                    ratio = heightRatio;
                }

                scaleHeight = height * ratio;
                scaleWidth = width * ratio;
            }
            // The int casts truncate fractional pixels. The scaled copy replaces bm, and the input
            // bitmap is not recycled here.
            bm = Bitmap.createScaledBitmap(bm, (int) scaleWidth, (int) scaleHeight, true);
        } catch (NullPointerException ex) {

        }
        return bm;
    }

    //saving cropped image to internal storage and returning its directory path
    private String saveToInternalStorage(Bitmap bitmapImage) {
        // getDir creates the folder in the app's private data area if it is missing. The file name
        // is fixed, so each save overwrites the previous crop.
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("ManPhotoSuitMontage", Context.MODE_PRIVATE);
        File mypath = new File(directory, "temp_img.png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Returns the folder path, not the file path, even when writing failed.
        return directory.getAbsolutePath();
    }

    /**
     * Opens the store listing for the given package unless another app is on top. It tries the
     * market scheme first and falls back to the web address when no activity handles it.
     */
    public void AppPathAtPlayStore(String package_name) {
        if (!isApplicationSentToBackground(this)) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name)));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + package_name)));
            }
        }
    }

    /**
     * Empties two fixed folders directly under the external storage root, deleting only their
     * top-level entries, and then removes each folder. File.delete fails on a folder that still
     * holds anything, so a folder with subfolders stays.
     */
    public void Deletefolder() {

        String path = Environment.getExternalStorageDirectory() + "/Blurfoto/Temp";
        File pictures = new File(path);
        boolean direct = pictures.isDirectory();
        if (direct) {
            String[] file = pictures.list();
            for (int i = 0; i < file.length; i++) {
                new File(pictures, file[i]).delete();
            }
        }
        pictures.delete();

        String path1 = Environment.getExternalStorageDirectory() + "/CloneCropImages";
        File pictures1 = new File(path1);
        boolean direct1 = pictures1.isDirectory();
        if (direct1) {
            String[] file1 = pictures1.list();
            for (int i = 0; i < file1.length; i++) {
                new File(pictures1, file1[i]).delete();
            }
        }
        pictures1.delete();
    }

    /**
     * Deletes depth first, removing children before their folder. The first failure stops the walk
     * and returns false, and a null or missing path also returns false.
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
     * Clears the app cache folder, including the folder itself, and ignores any exception.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Returns true only when the top activity of the first task returned by getRunningTasks
     * belongs to a different package. An empty list or any exception gives false.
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
        }
        return false;
    }

    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED; a missing
     * manager or a null array gives false. This reads the connection state, not whether a server
     * can be reached.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

        }
        return false;
    }

    /**
     * Plain capture intent with no output file, used only on API 19 and below. The photo returns
     * through the result intent.
     */
    public void Camera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, REQUEST_IMAGE_CAPTURE);
    }

    /**
     * Returns true below API 23 or when the permission is already granted. Otherwise it starts a
     * permission request with the given code and returns false at once, so callers see false even
     * if the user grants it moments later.
     */
    private boolean checkPermissionWriteExtStorage(int permission) {

        boolean flag = true;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        permission);
                flag = false;
            }
        }

        return flag;
    }

    /**
     * Same as the write check, but for read access. Callers pass code 1, which
     * onRequestPermissionsResult does not handle.
     */
    private boolean checkPermissionReadExtStorage(int permission) {

        boolean flag = true;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        permission);
                flag = false;
            }
        }

        return flag;
    }

    /**
     * Creates an empty, uniquely named JPEG file in the app's external pictures folder.
     * createTempFile adds digits between the timestamp prefix and .jpg, so two calls in the same
     * second still get different names. It throws IOException if the file can't be made.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // The camera result itself is read through selectedImageUri, not through this path.
        imagePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Launches the camera only if some activity handles the capture intent and the output file was
     * created. Otherwise nothing happens, and the ad flag raised by the caller stays set until
     * other code clears it.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
                System.out.println("#### photoFile " + photoFile);
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority string must match a FileProvider declared for this app, or
                // getUriForFile throws IllegalArgumentException. The URI is stored before launch,
                // so onActivityResult and the saved instance state can reach the file.
                selectedImageUri = FileProvider.getUriForFile(this,
                        "com.dalladex.manphotosuits.fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, selectedImageUri);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    /**
     * Only asks the runtime to run finalizers and collect garbage. The VM is free to ignore the
     * request.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * True when the consent information held by AdmobConsent reports privacy options as REQUIRED.
     * This decides whether the privacy consent menu entry is visible.
     */
    public boolean isPrivacyOptionsRequired() {
        return AdmobConsent.consentInformation.getPrivacyOptionsRequirementStatus() ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }
}
