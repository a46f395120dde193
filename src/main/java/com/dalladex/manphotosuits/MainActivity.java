/*
 * Lets the user pick a clothing category, take or choose a photo, crop it, and pass the crop on to
 * the Imageselection11 screen. openApps stores the category in the shared category field and shows
 * the options panel. The camera or gallery buttons then launch another activity. onActivityResult
 * decodes and scales the returned image into the crop panel, and the done button saves the crop as
 * a PNG and starts Imageselection11 with the saved folder path and the category. When stored ad
 * consent is true and a network is connected, onCreate also loads a native ad into a placeholder.
 * onDestroy releases the ads and bitmaps and deletes the cache and temp folders.
 */
package com.dalladex.manphotosuits;

import android.Manifest;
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
import android.provider.Settings;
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
 * openApps and policy take a single View argument, the signature Android requires for click
 * handlers named in a layout, and this class never attaches them to a view itself.
 */
public class MainActivity extends AppCompatActivity {

    int placeholderSizePx;
    int screenWidth;
    int screenHeight;
    float density;

    ProgressDialog progressDialog;
    NativeAd nativeAd;
    Bitmap imageBitmap;
    Bitmap cachedBitmap;

    public static final int REQUEST_IMAGE_CAPTURE = 1;

    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;
    private static final int IMAGE_GALLERY_REQUEST = 20;
    private static final int CHECK_PERMISSION_REQUEST_WRITE_STORAGE = 51;
    Snackbar snackbar;
    RelativeLayout optionsLayout;
    RelativeLayout chooseLayout;
    ImageButton closeOptionsButton;
    RelativeLayout cropLayout;
    /**
     * Boolean.parseBoolean(null) returns false, so the flag starts false. It becomes true only
     * when the write-storage permission result reports a grant.
     */
    boolean storagePermissionGranted = Boolean.parseBoolean(null);
    boolean inBackground = false;
    boolean awaitingReturn = false;
    boolean showAdOnResume = true;
    /**
     * Empty until openApps stores one of seven category strings. The done handler's switch has no
     * case for the empty string, so with no category chosen it starts no next screen.
     */
    String category = "";
    int rotation = 0;

    /**
     * Field initializers run during construction, so this holds the activity instance itself.
     * Glide uses it as the load context in onActivityResult.
     */
    Context context = MainActivity.this;
    Uri tempUri = null;

    InterstitialAd interstitialAd;
    InterstitialAd interstitialAdTwo;
    NativeAd nativeAdOne, nativeAdTwo;

    /**
     * Read once when the activity is constructed. Both the camera click handler and the capture
     * result compare it against 19, so they always take matching paths.
     */
    int sdkVersion = Build.VERSION.SDK_INT;
    AdLoader adLoader;

    String imagePath;
    RelativeLayout mainLayout;

    /**
     * Set by dispatchTakePictureIntent before the camera opens and read back when the capture
     * result arrives. It is stored in the saved instance state so it survives the activity being
     * recreated while the camera app is in front.
     */
    private Uri selectedImageUri = null;

    Button freeSizeButton;
    Button squareButton;
    Button rotateButton;
    Button doneButton;

    ImageButton galleryButton;
    ImageButton cameraButton;

    CropImageView cropImageView;

    /**
     * Returns true when the permission is already held. Otherwise it starts an asynchronous
     * request and returns false at once, and the user's answer arrives later in
     * onRequestPermissionsResult under req_code.
     */
    private boolean checkPermissionReadExtStorage(int req_code) {
        if (checkSelfPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                    req_code);
            return false;
        } else {
            return true;
        }
    }

    /**
     * From API 33 the images-only media permission is checked and requested in the same way. On
     * older releases it returns true without asking.
     */
    private boolean checkPermissionReadExtStorageForTiramisu(int req_code) {
        if (Build.VERSION.SDK_INT >= 33) {        //setting for android 13
            if (checkSelfPermission(
                    Manifest.permission.READ_MEDIA_IMAGES)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.READ_MEDIA_IMAGES},
                        req_code);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Same pattern as the read check. Only the result for CHECK_PERMISSION_REQUEST_WRITE_STORAGE
     * has handling in onRequestPermissionsResult.
     */
    private boolean checkPermissionWriteExtStorage(int req_code) {
        if (checkSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    req_code);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Walks every network entry and returns true on the first one in the CONNECTED state. It
     * returns false when the service or the array is null, or when no entry is connected.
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
     * The prefix is JPEG_ plus a yyyyMMdd_HHmmss timestamp and an underscore. createTempFile adds
     * its own unique digits before .jpg, so two captures in the same second still get separate
     * files. The absolute path is also kept in imagePath.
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

        // Save a file: path for use with ACTION_VIEW intents
        imagePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Does nothing unless some activity can handle ACTION_IMAGE_CAPTURE. If creating the file
     * throws, the exception is swallowed and the camera is not launched. Because EXTRA_OUTPUT is
     * set, the camera writes the full image to selectedImageUri, and the result Intent is not
     * relied on.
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
                // The authority string must match a FileProvider declared in the manifest that
                // covers the Pictures files directory. Otherwise getUriForFile throws
                // IllegalArgumentException.
                selectedImageUri = FileProvider.getUriForFile(MainActivity.this,
                        "com.dalladex.manphotosuits" + ".fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, selectedImageUri);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);

            }
        }
    }

    /**
     * Each call overwrites the same temp_img.png, so only the latest crop is kept. PNG is
     * lossless, so the quality argument of 100 has no effect.
     */
    private String saveToInternalStorage(Bitmap bitmapImage) {

        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // private app directory app_ManPhotoSuitMontage
        File directory = cw.getDir("ManPhotoSuitMontage", Context.MODE_PRIVATE);

        // The file name is fixed and is not part of the return value. Whoever receives the
        // directory path must append temp_img.png to reach the image.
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
        // Returns the directory path even if writing failed, because exceptions from the write are
        // only printed.
        return directory.getAbsolutePath();
    }

    /**
     * The steps run in this order: layout and fullscreen flag, ad SDK start and consent check,
     * storage permission requests, view lookups, and finally the click listeners. The listeners
     * rely on the fields looked up just before them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        freeMemory();

        //admob init
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdmobConsent consent = new AdmobConsent(MainActivity.this);

        // The key defaults to false when it is missing. A native ad is requested only when the
        // user has stored consent and a network is currently connected.
        if (consent.sharedPreferences_consent != null) {
            boolean bool_consent = consent.sharedPreferences_consent.getBoolean("consent", false);
            if (bool_consent) {
                if (isConnectingToInternet()) {
                    ConstantValues.mIntersterialAd_showing = true;
                    AdmobNativeAddLoad();
                }
            }
        } else {
            consent = new AdmobConsent(MainActivity.this);
        }

        ((ShimmerLayout) findViewById(R.id.shimmer_text)).startShimmerAnimation();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Below API 33 both write and read access are requested on every launch. From 33 neither
        // legacy storage permission is requested here.
        if (Build.VERSION.SDK_INT < 33) {
            checkPermissionWriteExtStorage(CHECK_PERMISSION_REQUEST_WRITE_STORAGE);
            checkPermissionReadExtStorage(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
        }

        freeSizeButton = (Button) findViewById(R.id.free_size);
        squareButton = (Button) findViewById(R.id.square);
        rotateButton = (Button) findViewById(R.id.rotate);
        doneButton = (Button) findViewById(R.id.done);

        galleryButton = (ImageButton) findViewById(R.id.gallerybutton);

        cameraButton = (ImageButton) findViewById(R.id.camerabutton);

        cropImageView = (CropImageView) findViewById(R.id.CropImageView);

        cropLayout = (RelativeLayout) findViewById(R.id.Crop_Activity);
        // The crop panel stays hidden until a decoded image is placed into it by onActivityResult.
        cropLayout.setVisibility(View.GONE);

        optionsLayout = (RelativeLayout) findViewById(R.id.selectimageoptionlayout);

        chooseLayout = (RelativeLayout) findViewById(R.id.chooseLay);

        closeOptionsButton = (ImageButton) findViewById(R.id.close_options);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. At density 2.0, 225 × 2 +
        // 0.5 = 450.5, which truncates to 450 px.
        placeholderSizePx = (int) (225 * density + 0.5f);

        // Calculate the diagonal size of the screen
        float wi = (float) displayMetrics.widthPixels / displayMetrics.xdpi;
        float hi = (float) displayMetrics.heightPixels / displayMetrics.ydpi;
        // Pixels divided by dots per inch gives inches. A 1080 × 1920 screen at 420 dpi gives
        // about 2.57 and 4.57 inches, and sqrt(6.61 + 20.90) is about 5.24 inches.
        float screenDiagonalSize = (float) Math.sqrt(Math.pow(wi, 2) + Math.pow(hi, 2));


        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsLayout.setVisibility(View.INVISIBLE);

                // On API 19 and below, Camera() starts the capture without EXTRA_OUTPUT, so the
                // image comes back in the result Intent. Newer releases write into a FileProvider
                // file instead.
                if (sdkVersion <= 19) {
                    ConstantValues.mIntersterialAd_showing = true;
                    Camera();
                } else {
                    ConstantValues.mIntersterialAd_showing = true;
                    dispatchTakePictureIntent();
                }


            }
        });


        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsLayout.setVisibility(View.INVISIBLE);
                // openGallery can throw ActivityNotFoundException when no picker app exists. That
                // exception is swallowed, so the click just closes the options panel.
                try {
                    openGallery(v);
                    ConstantValues.mIntersterialAd_showing = true;
                } catch (Exception e) {

                }
            }
        });

        closeOptionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsLayout.setVisibility(View.INVISIBLE);
            }
        });

        // Free size is the initial mode. The two ratio buttons act as a toggle shown only by text
        // colour: sel_color marks the active one and white the other.
        freeSizeButton.setTextColor(getResources().getColor(R.color.sel_color));
        freeSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Without a fixed ratio the crop window can take any shape. The image-loading code
                // sets the ratio to 5:5, which is 1:1, so fixing it gives a square.
                cropImageView.setFixedAspectRatio(false);

                freeSizeButton.setTextColor(getResources().getColor(R.color.sel_color));
                squareButton.setTextColor(getResources().getColor(R.color.white));
            }
        });

        squareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                cropImageView.setFixedAspectRatio(true);

                squareButton.setTextColor(getResources().getColor(R.color.sel_color));
                freeSizeButton.setTextColor(getResources().getColor(R.color.white));
            }
        });

        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // each click rotates by a further 90 degrees
                int nextRotation = rotation + 90;
                if (rotation == 360) {
                    rotation = 0;
                }
                cropImageView.rotateImage(nextRotation);
            }
        });

        // The 500 ms post puts the crop, save and launch behind the progress dialog on the main
        // thread, giving the dialog a chance to appear first.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                doneButton.setTextColor(getResources().getColor(R.color.sel_color));
                progressDialog = ProgressDialog.show(MainActivity.this, "Please wait", "image is processing");

                System.out.println("@@@@@@@@@ done");

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        //Finish running a delayed code block
                        freeMemory();
                        // The cache directory is emptied before cropping. getCroppedImage returns
                        // only the area inside the current crop window, at the loaded bitmap's
                        // scale.
                        deleteCache(MainActivity.this);
                        Bitmap croppedBitmap = cropImageView.getCroppedImage();
                        // This is a folder path, not a URI. Imageselection11 receives it under the
                        // image_Uri key and must add temp_img.png itself.
                        String Uri_image = saveToInternalStorage(croppedBitmap);

                        // The next screen starts only while this app is on top, but the crop panel
                        // and dialog are cleared either way. If the app was sent away, the saved
                        // PNG stays but nothing is opened.
                        if (!isApplicationSentToBackground(MainActivity.this)) {

                            // All eight cases build the same Intent and differ only in the
                            // category value passed along.
                            switch (category) {
                                case "traditional":
                                    Intent IntraditionalIntent = new Intent(MainActivity.this, Imageselection11.class);
                                    IntraditionalIntent.putExtra("image_Uri", Uri_image);
                                    IntraditionalIntent.putExtra("category", category);
                                    startActivity(IntraditionalIntent);
                                    break;

                                case "blazer":
                                    Intent IntblazerIntent = new Intent(MainActivity.this, Imageselection11.class);
                                    IntblazerIntent.putExtra("image_Uri", Uri_image);
                                    IntblazerIntent.putExtra("category", category);
                                    startActivity(IntblazerIntent);
                                    break;

                                case "police":
                                    Intent IntPoliceIntent = new Intent(MainActivity.this, Imageselection11.class);
                                    IntPoliceIntent.putExtra("image_Uri", Uri_image);
                                    IntPoliceIntent.putExtra("category", category);
                                    startActivity(IntPoliceIntent);
                                    break;

                                case "tshirt":
                                    Intent IntTshirtIntent = new Intent(MainActivity.this, Imageselection11.class);
                                    IntTshirtIntent.putExtra("image_Uri", Uri_image);
                                    IntTshirtIntent.putExtra("category", category);
                                    startActivity(IntTshirtIntent);
                                    break;

                                case "arab":
                                    Intent IntArabIntent = new Intent(MainActivity.this, Imageselection11.class);
                                    IntArabIntent.putExtra("image_Uri", Uri_image);
                                    IntArabIntent.putExtra("category", category);
                                    startActivity(IntArabIntent);
                                    break;

                                case "suits":
                                    Intent IntSuitsIntent = new Intent(MainActivity.this, Imageselection11.class);
                                    IntSuitsIntent.putExtra("image_Uri", Uri_image);
                                    IntSuitsIntent.putExtra("category", category);
                                    startActivity(IntSuitsIntent);
                                    break;

                                case "sweat":
                                    Intent IntSweetIntent = new Intent(MainActivity.this, Imageselection11.class);
                                    IntSweetIntent.putExtra("image_Uri", Uri_image);
                                    IntSweetIntent.putExtra("category", category);
                                    startActivity(IntSweetIntent);
                                    break;

                                // This matches the literal text "default" and is not the switch's
                                // default branch. Any other value, including the empty string,
                                // launches nothing.
                                case "default":
                                    Intent IntdefaultIntent = new Intent(MainActivity.this, Imageselection11.class);
                                    IntdefaultIntent.putExtra("image_Uri", Uri_image);
                                    IntdefaultIntent.putExtra("category", category);
                                    startActivity(IntdefaultIntent);
                                    break;
                            }

                        }
                        // The crop panel is hidden only after the launch, so pressing back in the
                        // next screen returns to the category list.
                        cropLayout.setVisibility(View.INVISIBLE);
                        progressDialog.dismiss();
                        doneButton.setTextColor(getResources().getColor(R.color.white));
                    }
                }, 500);
            }
        });


    }


    /**
     * Returns true only when the top task belongs to another package. An empty task list or any
     * exception, such as a security error, gives false, which lets the caller go ahead.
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
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(outState);

        // Save the camera output uri
        outState.putParcelable("picUri", selectedImageUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The key must match the one written in onSaveInstanceState. The platform calls this only
        // when saved state exists, so the bundle is not null here.
        selectedImageUri = (Uri) savedInstanceState.getParcelable("picUri");
    }


    /**
     * gallery and camera results
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery result is loaded asynchronously by Glide. It is scaled with fitCenter to fit
        // the screen width and the screen height minus 50 dp, keeping its aspect ratio. On a 1080
        // × 1920 screen at density 3 the target box is 1080 × 1770.
        if (requestCode == IMAGE_GALLERY_REQUEST && resultCode == RESULT_OK) {
            progressDialog = ProgressDialog.show(this, "Please wait", "Loading");
            final Uri uri = data.getData();
            System.out.println("%%%%%%%%%%%%sdddfsdfsfds 1: " + uri.toString());

            DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
            int width = displaymetrics.widthPixels;

            int height = displaymetrics.heightPixels;
            float density = displaymetrics.density;

            Glide.with(context).asBitmap()
                    .load(uri)
                    .apply(new RequestOptions().override(width, (int) (height - (50 * density))).fitCenter())
                    .into(new CustomTarget<Bitmap>() {


                        // Glide calls this when it clears the target. The cleanup and dismiss here
                        // also cover a load that is cancelled before it finishes.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            freeMemory();
                            deleteCache(MainActivity.this);
                            Runtime.getRuntime().runFinalization();
                            Runtime.getRuntime().gc();
                            progressDialog.dismiss();

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            System.out.println("###@@##@@@#######@@@#  ffr233" + uri.getPath());
                            cropLayout.setVisibility(View.VISIBLE);
                            // Glide may reuse or recycle the bitmap it delivers after the target
                            // is cleared. The mutable copy gives the crop view and onDestroy a
                            // bitmap that this activity alone owns.
                            imageBitmap = resource.copy(resource.getConfig(), true);
                            // The crop view is sized to the bitmap's exact pixel size, so the
                            // on-screen crop window maps one to one onto image pixels.
                            cropImageView.getLayoutParams().width = imageBitmap.getWidth();
                            cropImageView.getLayoutParams().height = imageBitmap.getHeight();

                            System.out.println("###################" + imageBitmap.getWidth() + " ### " + imageBitmap.getHeight());
                            cropImageView.setImageBitmap(imageBitmap);
                            // A 5:5 ratio only takes effect when the fixed ratio is on. Fixing is
                            // switched off here and the button colours are reset, so every new
                            // image starts in free-size mode.
                            cropImageView.setAspectRatio(5, 5);
                            cropImageView.setFixedAspectRatio(false);

                            squareButton.setTextColor(getResources().getColor(R.color.white));
                            freeSizeButton.setTextColor(getResources().getColor(R.color.sel_color));

                            progressDialog.dismiss();

                        }
                    });

        } else if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            // Both capture branches decode the full image, shrink or enlarge it to fit the screen
            // minus 50 dp, and show it only if both sides exceed 10 px. Any failure along the way
            // shows an Incompatible image toast instead.
            InputStream inputStream = null;
            // The older path reads the image from the result Intent's data. The newer path ignores
            // the Intent and reads the file behind selectedImageUri, because EXTRA_OUTPUT was set.
            if (sdkVersion <= 19) {
                final Uri uri = data.getData();
                if (uri != null) {
                    try {
                        try {
                            inputStream = getContentResolver().openInputStream(uri);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        imageBitmap = BitmapFactory.decodeStream(inputStream);
                        if (inputStream != null) {
                            inputStream.close();
                        }

                        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
                        int width = displaymetrics.widthPixels;
                        int height = displaymetrics.heightPixels;
                        float density = getResources().getDisplayMetrics().density;
                        try {
                            // If decoding returned null, the resize returns null instead of
                            // throwing. The null check below then skips the crop panel without a
                            // toast.
                            imageBitmap = resizeImageToNewSize(imageBitmap, width, height - (int) (50 * density));

                        } catch (Exception e) {
                            Toast.makeText(MainActivity.this, "Incompatible image", Toast.LENGTH_SHORT).show();
                        }

                        if (imageBitmap != null) {
                            if (imageBitmap.getWidth() > 10 && imageBitmap.getHeight() > 10) {
                                cropLayout.setVisibility(View.VISIBLE);
                                cropImageView.getLayoutParams().width = imageBitmap.getWidth();
                                cropImageView.getLayoutParams().height = imageBitmap.getHeight();

                                System.out.println("###################" + imageBitmap.getWidth() + " ### " + imageBitmap.getHeight());
                                cropImageView.setImageBitmap(imageBitmap);
                                cropImageView.setAspectRatio(5, 5);
                                cropImageView.setFixedAspectRatio(false);

                                squareButton.setTextColor(getResources().getColor(R.color.white));
                                freeSizeButton.setTextColor(getResources().getColor(R.color.sel_color));
                            }
                        }

                    } catch (Exception e) {
                        Toast.makeText(MainActivity.this, "Incompatible image", Toast.LENGTH_SHORT).show();
                    }
                }

            } else {

                // After the activity has been recreated, this value comes from
                // onRestoreInstanceState. If it is null, the result is dropped with no message.
                Uri uri = selectedImageUri;
                System.out.println("@@@@@@@@@@@@@@@@@ " + uri);


                if (uri != null) {
                    try {
                        try {
                            inputStream = getContentResolver().openInputStream(uri);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        imageBitmap = BitmapFactory.decodeStream(inputStream);
                        if (inputStream != null) {
                            inputStream.close();
                        }

                        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
                        int width = displaymetrics.widthPixels;
                        int height = displaymetrics.heightPixels;
                        float density = getResources().getDisplayMetrics().density;
                        try {
                            imageBitmap = resizeImageToNewSize(imageBitmap, width, height - (int) (50 * density));

                        } catch (Exception e) {
                            Toast.makeText(MainActivity.this, "Incompatible image", Toast.LENGTH_SHORT).show();
                        }
                        if (imageBitmap != null) {
                            if (imageBitmap.getWidth() > 10 && imageBitmap.getHeight() > 10) {
                                cropLayout.setVisibility(View.VISIBLE);
                                cropImageView.getLayoutParams().width = imageBitmap.getWidth();
                                cropImageView.getLayoutParams().height = imageBitmap.getHeight();

                                System.out.println("###################" + imageBitmap.getWidth() + " ### " + imageBitmap.getHeight());
                                cropImageView.setImageBitmap(imageBitmap);
                                cropImageView.setAspectRatio(5, 5);
                                cropImageView.setFixedAspectRatio(false);

                                squareButton.setTextColor(getResources().getColor(R.color.white));
                                freeSizeButton.setTextColor(getResources().getColor(R.color.sel_color));
                            }
                        }

                    } catch (Exception e) {
                        Toast.makeText(MainActivity.this, "Incompatible image", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Frees everything this screen holds: native ads are destroyed, interstitial references
     * dropped, both bitmaps recycled and nulled, the root layout emptied, and the temp folders and
     * cache deleted.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (nativeAd != null) {
            nativeAd.destroy();
        }

        if (nativeAdOne != null) {
            nativeAdOne.destroy();
        }

        if (nativeAdTwo != null) {
            nativeAdTwo.destroy();
        }

        if (interstitialAd != null) {
            interstitialAd = null;
        }

        if (interstitialAdTwo != null) {
            interstitialAdTwo = null;
        }

        if (cachedBitmap != null) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }


        if (imageBitmap != null) {
            imageBitmap.recycle();
            imageBitmap = null;
        }

        // The views are found again here, so emptying the root detaches the crop view and the ad
        // view before the bitmaps above are gone for good.
        mainLayout = (RelativeLayout) findViewById(R.id.mainact_lay);
        mainLayout.removeAllViews();
        Deletefolder();
        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();

    }

    /**
     * back pressed
     */

    @Override
    public void onBackPressed() {
        // Back closes the top-most overlay first: the options panel, then the crop panel. Only
        // when neither is visible does it finish the activity.
        if (optionsLayout.getVisibility() == View.VISIBLE) {
            optionsLayout.setVisibility(View.INVISIBLE);
        } else if (cropLayout.getVisibility() == View.VISIBLE) {
            cropLayout.setVisibility(View.INVISIBLE);
        } else {
            MainActivity.this.finish();
        }
    }


    /**
     * restart activity
     */
    @Override
    protected void onRestart() {
        // After a return from another activity, the consent helper is created again only when a
        // network is connected and its static preferences are still unset.
        super.onRestart();
        ConstantValues.mIntersterialAd_showing = true;
        boolean connectivity = isConnectingToInternet();
        if (connectivity) {
            if (AdmobConsent.sharedPreferences_consent == null) {
                AdmobConsent consent = new AdmobConsent(MainActivity.this);
            }
        }
    }

    @Override
    protected void onStop() {
        inBackground = false;
        super.onStop();
    }

    @Override
    protected void onResume() {
        inBackground = false;
        // awaitingReturn is consumed once. A resume that follows it turns showAdOnResume off and
        // resets the flag, so the next resume passes through unchanged.
        if (awaitingReturn) {
            awaitingReturn = false;
            showAdOnResume = false;
        }

        freeMemory();
        super.onResume();
    }

    /**
     * The AdLoader is built and started on a single-thread executor. When an ad arrives it
     * replaces any previous ad and is inflated into fl_adplaceholder on the UI thread. Load
     * failures are ignored, so the placeholder keeps whatever it already shows.
     */
    public void  AdmobNativeAddLoad() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {

                adLoader = new AdLoader.Builder(MainActivity.this, getResources().getString(R.string.main_native))
                        .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd) {
                                if (adLoader.isLoading()) {
                                    return;
                                }
                                // The old ad is destroyed before the field is overwritten, so the
                                // activity holds at most one native ad, which onDestroy releases.
                                if (MainActivity.this.nativeAd != null) {
                                    MainActivity.this.nativeAd.destroy();
                                }
                                MainActivity.this.nativeAd = nativeAd;
                                // Views may only be touched on the main thread. The executor was
                                // already shut down once its one job was queued.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        executor.shutdown();
                                        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                                        NativeAdView adView = (NativeAdView) getLayoutInflater()
                                                .inflate(R.layout.ad_unified_layout, null);
                                        // The placeholder is emptied before the new view is added,
                                        // so only one ad view is shown even after repeated loads.
                                        // PopulateUnifiedNativeAdView fills the inflated view from
                                        // the ad.
                                        if (MainActivity.this.nativeAd != null && frameLayout != null) {
                                            new PopulateUnifiedNativeAdView( nativeAd, adView);
                                            frameLayout.removeAllViews();
                                            frameLayout.addView(adView);
                                        }
                                    }
                                });

                            }
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {

                            }
                        })
                        .withNativeAdOptions(new NativeAdOptions.Builder().build())
                        .build();
                // loadAd returns immediately. The listener above runs later, when the ad SDK
                // delivers a result.
                adLoader.loadAd(new AdRequest.Builder().build());

            }
        });
        executor.shutdown();

    }





    /**
     * play store open
     */
    public void AppPathAtPlayStore(final String AppPath) {
        // Opens an app's store listing through the market: scheme. If no app handles that scheme,
        // it falls back to the web listing for the same package id. Nothing happens while another
        // app is on top.
        boolean isBack = isApplicationSentToBackground(MainActivity.this);
        if (!isBack) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppPath)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + AppPath)));
            }
        }

    }

    /**
     * free memory
     */
    public void freeMemory() {
        // Finalization and garbage collection calls are only requests the VM may ignore. This is
        // called at onCreate, on every resume, and before each crop is saved.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * camera click
     */
    public void Camera() {
        // Without EXTRA_OUTPUT the camera returns its result through the Intent's data. That is
        // what the sdkVersion <= 19 branch of onActivityResult reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
    }


    /**
     * gallery click
     */
    public void openGallery(View v) {
        ConstantValues.mIntersterialAd_showing = true;
        // The picked image's content URI comes back as the result data under
        // IMAGE_GALLERY_REQUEST.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, IMAGE_GALLERY_REQUEST);
    }

    /**
     * scales the bitmap to fit width x height, keeping its aspect ratio
     */
    public Bitmap resizeImageToNewSize(Bitmap bmp, int width, int height) {
        // Scales by the smaller of the two ratios so the whole image fits inside width × height. A
        // 4000 × 3000 photo into 1080 × 1770 uses 0.27 and gives 1080 × 810. A 500 × 500 image
        // uses 2.16 and grows to 1080 × 1080. A null bitmap's NullPointerException is caught and
        // null is returned.
        try {
            int origWidth = bmp.getWidth();
            int origHeight = bmp.getHeight();
            float resizedWidth = width;
            float resizedHeight = height;

            if (origHeight != height || origWidth != width) {
                float scale;
                float scaleWidth = ((float) width) / origWidth;
                float scaleHeight = ((float) height) / origHeight;
                if (scaleWidth < scaleHeight) {
                    scale = scaleWidth;
                } else {
                    scale = scaleHeight;
                }
                resizedWidth = origWidth * scale;
                resizedHeight = origHeight * scale;
            }

            // Casting to int truncates, so a computed width of 1079.9 becomes 1079 pixels. The
            // boolean argument turns on bilinear filtering.
            bmp = Bitmap.createScaledBitmap(bmp,
                    (int) resizedWidth, (int) resizedHeight, true);
        } catch (NullPointerException e) {

        }

        return bmp;
    }


    public void policy(View v) {
        // Opens the privacy policy page in a browser only when a network is connected. Offline,
        // the click does nothing and shows no message.
        boolean isConnect = isConnectingToInternet();
        if (isConnect == true) {

            Uri uri = Uri.parse("http://203.0.113.1/privacypolicynew.php");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);

        }

    }

    /**
     * Result of the runtime storage permission request
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the write-storage request has handling. A read-storage result uses code 1, matches
        // no case, and is ignored.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case CHECK_PERMISSION_REQUEST_WRITE_STORAGE: {

                // The platform returns an empty result array when the request is interrupted, so
                // that case is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    boolean canWrite = Environment.getExternalStorageDirectory().canWrite();
                    storagePermissionGranted = true;
                } else {

                    // On denial an indefinite snackbar offers an ENABLE action. This handler then
                    // dismisses it after 2000 ms whether or not it was tapped.
                    final Handler handler = new Handler();
                    handler.removeMessages(0);
                    snackbar = Snackbar
                            .make(findViewById(android.R.id.content),
                                    "App Requires Storage Permissions Please Enable it", Snackbar.LENGTH_INDEFINITE)
                            .setAction("ENABLE", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent();
                                    // Opens this package's app details page in system settings,
                                    // where storage access can be granted by hand.
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.setData(Uri.parse("package:" + getPackageName()));

                                    // The settings page starts in its own task, is not kept in
                                    // history after the user leaves it, and stays out of the
                                    // recents list.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    startActivity(intent);

                                }

                            });


                    //Display the snackbar
                    snackbar.setActionTextColor(Color.RED);
                    View sbView = snackbar.getView();
                    TextView textView = (TextView) sbView.findViewById(com.google.android.material.R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);

                    snackbar.show();

                    // we will hide the  snackbar after 2 secs
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            snackbar.dismiss();
                        }
                    }, 2000);

                }
                return;
            }

        }
    }


    /**
     * Deletes depth first: every child is removed before its parent directory. It stops and
     * returns false at the first entry that cannot be deleted, leaving its later siblings. A null
     * or missing path also returns false.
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
     * temparary files delete
     */
    public void deleteCache(final Context mContext) {
        // The cache directory itself is deleted along with its contents. Any exception is
        // swallowed, so callers go on whether or not the delete succeeded.
        try {
            final File dir = mContext.getCacheDir();
            deleteDir(dir);
        } catch (final Exception e) {
        }
    }

    /**
     * Delete Folder
     */
    public void Deletefolder() {


        // Only direct children are deleted, with no recursion. A subfolder stays behind, and since
        // File.delete fails on a non-empty directory, the folder then stays too.
        File file = new File(Environment.getExternalStorageDirectory() + "/Blurfoto/Temp");

        if (file.isDirectory()) {
            String[] children = file.list();

            for (int i = 0; i < children.length; i++) {
                new File(file, children[i]).delete();
            }

        }
        // Runs even when the path is not a directory. File.delete just returns false for a path
        // that does not exist.
        file.delete();

        File fileclone = new File(Environment.getExternalStorageDirectory() + "/CloneCropImages");

        if (fileclone.isDirectory()) {
            String[] children = fileclone.list();

            for (int i = 0; i < children.length; i++) {
                new File(fileclone, children[i]).delete();
            }

        }
        fileclone.delete();

    }

    /**
     * apps category
     */
    public void openApps(View v) {
        // Each category's image button and its text label map to the same category string and both
        // open the options panel. Any other view id is ignored and the previous category stays.
        switch (v.getId()) {

            case R.id.suits_btn_text:
            case R.id.suits_btn:
                category = "suits";
                optionsLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.blazer_btn:
            case R.id.blazer_btn_text:
                category = "blazer";
                optionsLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.arab_btn:
            case R.id.arab_btn_text:
                category = "arab";
                optionsLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.tShirt_btn:
            case R.id.tShirt_btn_text:
                category = "tshirt";
                optionsLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.sweatshirt_btn:
            case R.id.sweatshirt_btn_text:
                category = "sweat";
                optionsLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.traditional_btn:
            case R.id.traditional_btn_text:
                category = "traditional";
                optionsLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.police_btn:
            case R.id.police_btn_text:
                category = "police";
                optionsLayout.setVisibility(View.VISIBLE);
                break;

            default:
                break;

        }

    }

    /**
     * Reads the static consent information held by AdmobConsent. Returns true only when the
     * consent SDK reports that privacy options must be offered.
     */
    public boolean isPrivacyOptionsRequired() {
        return AdmobConsent.consentInformation.getPrivacyOptionsRequirementStatus() ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }
}
