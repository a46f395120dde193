/*
 * Lets the user dress up a face photo. It loads a photo and a separately captured suit layer from
 * files named in the launching intent, fits both into one box, and lets the photo be moved, scaled
 * and rotated by touch behind the suit. The screen also tints the photo with a skin tone and sets
 * the root layout's background to an image, a gradient or a picked colour. It adds hair, cap,
 * glasses and mustache stickers as movable views, some locked until a rewarded interstitial ad is
 * watched, with unlocks kept in shared preferences. Saving draws the root layout into a bitmap,
 * writes it to an app-private folder and opens the share screen with that folder's path.
 */
package com.dalladex.manphotosuits;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dalladex.manphotosuits.Ads.AdmobConsent;
import com.dalladex.manphotosuits.Ads.AdmobNativeAdClass;
import com.dalladex.manphotosuits.Ads.PopulateUnifiedNativeAdView;
import com.dalladex.manphotosuits.Gestures.MoveGestureDetector;
import com.dalladex.manphotosuits.Gestures.RotateGestureDetector;
import com.dalladex.manphotosuits.openadclasses.ConstantValues;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * Almost all state lives in plain fields that the click listeners share: the sticker tab on screen
 * and its name prefixes, the item whose ad reward is pending, the two ad slots, and the photo
 * transform that the gesture detectors update and the touch listener turns into a matrix.
 */
public class Edit_FaceAndBackground extends AppCompatActivity {
    /**
     * Request code handed to startActivityForResult for the colour picker; onActivityResult acts
     * only when the returned code equals it, and any other code goes straight to super.
     */
    public static final int COLOR_CODE = 30;
    /**
     * Fixed reference to this activity, used where a dialog or toast is built and an activity
     * context is wanted rather than the application context.
     */
    final Context activityContext =Edit_FaceAndBackground.this;
    /**
     * Resource ids of the thumbnails in the grid on screen, rebuilt by each
     * ArrayButtonsBackgrounds method; entry i holds the id found for the thumbnail prefix plus i,
     * and getIdentifier gives 0 when no drawable has that name.
     */
    ArrayList drawableIds = new ArrayList();
    /**
     * Hex colour strings without the leading '#', filled once in onCreate with 41 entries; the
     * skin button whose id is n is tinted with, and applies, entry n - 1.
     */
    ArrayList colorHexList = new ArrayList();
    Handler handler = new Handler();
    boolean activityRunning = true;
    /**
     * rootLayout receives the chosen background and every sticker view and is what the save step
     * captures; stickersLayout is the sticker picker panel; exitLayout is the quit confirmation
     * shown on back.
     */
    RelativeLayout rootLayout, stickersLayout,exitLayout,adLayout;
    ScrollView stickerScrollView;
    ImageButton[] skinToneButtons;
    HorizontalScrollView skinScrollView;
    ImageButton stickerButton, skinToneButton, colorStylesButton, saveButton,
            selectedBgImageButton, selectedGradientButton,
            colorsButton, gradientsButton, backGradientButton, backBgButton,
            bgButton, selectedHairButton, selectedCapButton, selectedGlassButton, selectedMustacheButton;
    RelativeLayout colorLayout, gradientScroll, bgScrollLayout;
    int screenWidth, screenHeight;
    float screenDensity;
    Bitmap photoBitmap;
    int newWidth, newheight;
    ImageView photoView;
    Uri savedImageUri;
    String scolorHex;
    int sampleSize = 1;
    ArrayList tempList = new ArrayList();
    String colorResult;
    /**
     * Blend used when a skin tone tints the photo: MULTIPLY scales each channel by the tone's
     * channel over 255, so light areas take on the tone and dark areas stay dark; a red of 200
     * under a tone red of 219 becomes about 172.
     */
    PorterDuff.Mode blendMode = PorterDuff.Mode.MULTIPLY;
    /**
     * Id of the last skin button tapped, running from 1 up to the size of colorHexList; it starts
     * at 1.
     */
    int selectedSkinIndex = 1;
    TextView skinToneText, bgColorText, saveText, stickerText, capsText, hairText, glassesText, mustacheText;
    /**
     * Number of thumbnails for the sticker tab being built: 41 for hair, 30 for caps, 42 for
     * glasses and 30 for mustaches, set just before each grid build, so 26 is only the starting
     * value.
     */
    int buttonCount = 26;
    ProgressDialog progressDialog;
    Button yesButton, noButton;
    ImageButton[] mainButtons;
    /**
     * Thumbnail name prefix, such as "hair", that the grid builders join with an index to find
     * each thumbnail drawable; copied from the builder's argument on every build.
     */
    String drawablePrefix;
    /**
     * Prefix of the full-size sticker drawable names, such as "hair_", joined with an item index
     * by the click listeners and watchAd; it always reflects the grid built last, so it must
     * belong to the tab on screen when a sticker is added.
     */
    String stickerNamePrefix;
    /**
     * Index of the hair item tapped last, stored before the lock check so a reward callback that
     * runs later can unlock and add that item; the three fields below do the same for caps,
     * glasses and mustaches.
     */
    int selectedHairIndex;
    int selectedCapIndex;
    int selectedGlassIndex;
    int mustacheIndex;
    /**
     * Lock overlay buttons of each category, one per thumbnail, replaced whenever that category's
     * grid is rebuilt; a reward callback hides the overlay at the pending index, so that array
     * must belong to the grid that was tapped.
     */
    ImageButton[] hairLockButtons;
    ImageButton[] capsLockButtons;
    ImageButton[] glassLockButtons;
    ImageButton[] mustacheLockButtons;
    /**
     * Preferences file that holds the unlock flags; prefsEditor is one editor kept for the whole
     * activity, whose puts in the reward callbacks reach storage through the commit that follows
     * them.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Arguments handed to the grid builders; the builders copy them into drawablePrefix and
     * stickerNamePrefix, so changing these later does not alter a grid already built.
     */
    String stickerKey = "cap";
    String stickerKeyPrefix = "cap_";
    boolean dialogShowing = false;
    /**
     * Category whose ad reward is pending: "hair", "caps", "glass" or "mustache", set by the item
     * click listeners; watchAd's switch matches these exact strings, and the initial "null" or any
     * other value unlocks nothing.
     */
    String pendingCategory = "null";
    Boolean pendingFlag1 = false;
    Boolean pendingFlag2 = false;
    Boolean pendingFlag3 = false;
    Boolean pendingFlag4 = false;
    /**
     * Remembers the sticker tab chosen last ("hairC", "capsC", "glassC" or "mustacheC") so that
     * reopening the picker rebuilds that tab's grid; it starts on hair.
     */
    String stickerTabKey = "hairC";
    /**
     * Raised when any sticker is deleted and read in onEdit to choose the sticker button colour;
     * being static, it is shared by every instance of this screen within the process.
     */
    static boolean stickerRemoved;
    /**
     * Sticker in edit mode, null until the first sticker is added; setCurrentEdit and onEdit each
     * clear the old one before setting the new one, so at most one sticker is in edit mode at a
     * time.
     */
    private StickerView11 mCurrentView;
    /**
     * Every sticker view added, in the order kept by onTop; delete removes the view from both this
     * list and rootLayout.
     */
    private ArrayList<View> mViews;
    /**
     * The four detectors below are fed by mTouchListener1; their listeners write into
     * mScaleFactor, mFocusX, mFocusY and mRotationDegrees, from which the photo matrix is rebuilt
     * on each touch.
     */
    private ScaleGestureDetector mScaleDetector;
    private MoveGestureDetector mMoveDetector;
    private RotateGestureDetector mRotateDetector;
    private GestureDetector gestureDetector1;
    /**
     * Transform applied to the photo; initializeMatrix resets it and the touch listener rebuilds
     * it from the fields below.
     */
    private Matrix mMatrix = new Matrix();
    /**
     * Photo zoom, kept between 0.1 and 10 by ScaleListener.
     */
    private float mScaleFactor = 1.f;
    private float mRotationDegrees = 0.f;
    /**
     * Point in view coordinates where the centre of the scaled photo is placed; it starts at the
     * bitmap centre and moves with drag gestures.
     */
    private float mFocusX = 0.f;
    private float mFocusY = 0.f;
    /**
     * Size of the fitted photo bitmap, used to find the photo's centre at the current scale when
     * the matrix is built.
     */
    int mImageWidth, mImageHeight;
    /**
     * Two separately loaded rewarded interstitial ads; watchAd shows the first non-null slot, and
     * each slot is set to null when its ad is dismissed so it is not shown twice.
     */
    private RewardedInterstitialAd mRewardedAd;
    private RewardedInterstitialAd mRewardedAd2;
    /**
     * Banner view, assigned only when consent is given and a network is connected; otherwise it
     * stays null, which is why onResume and onDestroy check it.
     */
    AdView bannerAd;

    @Override
    public void onBackPressed() {
        // Back closes the sticker picker if it is open, and otherwise only shows the exit
        // confirmation; the activity finishes only when Yes is tapped there.
        if (stickersLayout.getVisibility() == View.VISIBLE) {
            stickersLayout.setVisibility(View.INVISIBLE);
        } else {
            exitLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, since Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //to activty fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit__face_and_background);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        adLayout = (RelativeLayout) findViewById(R.id.rel_lottie_ad);
        // Ads depend on consent prefs that AdmobConsent holds statically; while those are null an
        // AdmobConsent is built with this activity and nothing is loaded on this visit.
        if (AdmobConsent.sharedPreferences_consent != null) {
            boolean consent = AdmobConsent.sharedPreferences_consent.getBoolean("consent", false);
            if (consent) {
                // All ad loading needs both a stored consent of true and a connected network;
                // without them the ad slots and banner stay null and watchAd later reports that no
                // ad is available.
                if (isConnectingToInternet()) {
                    // Shared flag that a full-screen ad is up, cleared as the screen opens;
                    // watchAd and the show callbacks set it again while a rewarded ad is on
                    // screen.
                    ConstantValues.mIntersterialAd_showing = false;
                    adLayout =  findViewById(R.id.rel_lottie_ad);
                    showNativeAd_exit();  //native ad for the exit layout
                    loadRewardAd1();  //loading rewarded interstitial ads
                    loadRewardAd2();
                    bannerAd = (AdView) findViewById(R.id.bannerAd);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    bannerAd.loadAd(adRequest);
                }
            }
        } else {
            new AdmobConsent(Edit_FaceAndBackground.this);
        }
        //Shared prefferences to store rewarded ad unlock
        prefs = getSharedPreferences("ManPhotoSuiteMontage", MODE_PRIVATE);
        // The unlock flags persist across launches in the "ManPhotoSuiteMontage" preferences file;
        // apply and commit right after edit() carry no changes, so the editor is just kept ready
        // for the reward callbacks.
        prefsEditor = prefs.edit();
        prefsEditor.apply();
        prefsEditor.commit();
        //initializing widgets
        skinToneText = (TextView) findViewById(R.id.skin_tone_text);
        // Views are bound first because the listeners and builders set up below read these fields.
        bgColorText = (TextView) findViewById(R.id.bg_color_text);
        saveText = (TextView) findViewById(R.id.save_text);
        stickerButton = (ImageButton) findViewById(R.id.sticker);
        stickerText = (TextView) findViewById(R.id.sticker_text);
        stickerScrollView = (ScrollView) findViewById(R.id.sticker_scrollview);
        stickersLayout = (RelativeLayout) findViewById(R.id.rel_stickers);
        capsText = (TextView) findViewById(R.id.text_caps);
        hairText = (TextView) findViewById(R.id.text_hairStyles);
        glassesText = (TextView) findViewById(R.id.text_glasses);
        mustacheText = (TextView) findViewById(R.id.text_mustache);
        bgButton = (ImageButton) findViewById(R.id.bg);
        //by default background 0 is selected
        selectedGradientButton = (ImageButton) findViewById(R.id.gradient1);
        // bgimg0 starts highlighted and gradient1 is remembered as the selected gradient;
        // OnClickBgImg clears selectedGradientButton without a null check, so it must be set here.
        selectedBgImageButton = (ImageButton) findViewById(R.id.bgimg0);
        selectedBgImageButton.setBackgroundResource(R.drawable.bgselect);
        mViews = new ArrayList<>();
        yesButton = (Button) findViewById(R.id.yes);
        noButton = (Button) findViewById(R.id.no);
        //code to find users display Width, Height and Density
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Screen size in pixels drives the layout: sticker cells are half the width and a quarter
        // of the height, skin buttons an eighth of the width, and the photo box the full width.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        screenDensity = getResources().getDisplayMetrics().density;
        // Editor size published through static fields of MyApplicationClass; the height is the
        // screen height less 200 pixels.
        MyApplicationClass.editorWidth = screenWidth;
        MyApplicationClass.editorHeight = screenHeight - 200;
        exitLayout = (RelativeLayout) findViewById(R.id.exit_layout);
        yesButton = (Button) findViewById(R.id.yes);
        noButton = (Button) findViewById(R.id.no);
        exitLayout.setVisibility(View.INVISIBLE);
        skinToneButton = (ImageButton) findViewById(R.id.skin_tone);
        //Alert box button yes
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //Alert box button no
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLayout.setVisibility(View.INVISIBLE);
            }
        });
        //initializing scroll views
        skinScrollView = (HorizontalScrollView) findViewById(R.id.scrollView_layout_skin);
        // The skin strip starts hidden and is toggled by the skin tone button.
        skinScrollView.setVisibility(View.INVISIBLE);
        newWidth = screenWidth / 2;
        screenDensity = getResources().getDisplayMetrics().density;
        newheight = screenHeight / 4;
        // buttonSize must be set before CreateSkikButtons runs, since every skin button is sized
        // from it; a 1080-pixel-wide screen gives 135-pixel buttons.
        buttonSize = screenWidth / 8;
        System.out.println("%%%%%%%%%%%%%% newWidth " + buttonSize + " newheight " + newheight);
        try {
            // Clearing first keeps exactly 41 entries; an exception in the fill is swallowed and
            // leaves the list with however many entries were added.
            colorHexList.clear();
            ColorCodeStoreAtArrayList();
        } catch (Exception e) {
        }
        // Runs after the colour list is filled and skinScrollView is bound, since it reads both.
        CreateSkikButtons();
        colorStylesButton = (ImageButton) findViewById(R.id.color_styles);
        saveButton = (ImageButton) findViewById(R.id.save);
        colorsButton = (ImageButton) findViewById(R.id.colors);
        gradientsButton = (ImageButton) findViewById(R.id.gradients);
        backGradientButton = (ImageButton) findViewById(R.id.back_gradient);
        backBgButton = (ImageButton) findViewById(R.id.back_bg);
        rootLayout = (RelativeLayout) findViewById(R.id.rootRelative);
        gradientScroll = (RelativeLayout) findViewById(R.id.gradient_scroll);
        bgScrollLayout = (RelativeLayout) findViewById(R.id.bg_scroll_layout);
        colorLayout = (RelativeLayout) findViewById(R.id.color_layout);
        photoView = (ImageView) findViewById(R.id.imageview_zoom);
        colorLayout.setVisibility(View.INVISIBLE);
        gradientScroll.setVisibility(View.INVISIBLE);
        //image directory passed from the previous activity
        Intent intent = getIntent();
        // The photo comes from the folder path in the "image_Uri_zoom" extra, file
        // temp_img_zoom.png; a missing file throws an IOException that is caught, an undecodable
        // one decodes to null, and either way the activity finishes before any view uses the
        // bitmap.
        String directoryPath_zoom = intent.getStringExtra("image_Uri_zoom");
        try (FileInputStream fis = new FileInputStream(new File(directoryPath_zoom, "temp_img_zoom.png"))) {
            photoBitmap = BitmapFactory.decodeStream(fis);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (photoBitmap == null) {
            finish();
            return;
        }
        // Fitted into the full width and the screen height less 120 dp; on a 1080 by 2340 screen
        // at density 3 the box is 1080 by 1980.
        photoBitmap = resizeImageToNewSize(photoBitmap, screenWidth, (int) (screenHeight - (screenDensity * 120)));
        //setting bitmap image to View
        photoView.setImageBitmap(photoBitmap);
        // The suit alone (temp_img2.png, captured with the photo at the same size) is fitted to the
        // same box and shown over the photo, so the two line up as on the suit screen.
        Bitmap suitBitmap = null;
        // The suit file comes from the folder in the "image_Uri_suit" extra; if it cannot be read
        // the activity finishes as well, and the suit is then fitted into the same box as the
        // photo.
        try (FileInputStream fis = new FileInputStream(new File(intent.getStringExtra("image_Uri_suit"), "temp_img2.png"))) {
            suitBitmap = BitmapFactory.decodeStream(fis);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (suitBitmap == null) {
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.imageview_suit)).setImageBitmap(
                resizeImageToNewSize(suitBitmap, screenWidth, (int) (screenHeight - (screenDensity * 120))));
        // initializeMatrix reads photoBitmap and photoView, so it has to follow both; the
        // detectors are built in the same onCreate pass, so they exist before any touch can be
        // dispatched on this thread.
        initializeMatrix();
        photoView.setOnTouchListener(mTouchListener1);
        mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        mMoveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());
        mRotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());
        gestureDetector1 = new GestureDetector(getApplicationContext(), new GestureListener1());
        // scaleMatrix and stickerScaleDetector are the pair used by ScaleLitener.
        scaleMatrix = new Matrix();
        stickerScaleDetector = new ScaleGestureDetector(this, new ScaleLitener());
        // A touch on the bare root layout takes the current sticker out of edit mode and greys the
        // sticker button; returning true consumes the touch so nothing below it reacts.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                stickerButton.setColorFilter(getResources().getColor(R.color.unselected));
                stickerText.setTextColor(getResources().getColor(R.color.unselected));
                return true;
            }
        });
        //click event when we click sticker button
        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the picker first dims the skin and background controls, hides the other
                // panels and greys every tab label, so only the tab rebuilt below is highlighted.
                skinToneButton.setColorFilter(getResources().getColor(R.color.unselected));
                skinToneText.setTextColor(getResources().getColor(R.color.unselected));
                colorStylesButton.setColorFilter(getResources().getColor(R.color.unselected));
                bgColorText.setTextColor(getResources().getColor(R.color.unselected));
                colorLayout.setVisibility(View.INVISIBLE);
                skinScrollView.setVisibility(View.INVISIBLE);
                gradientScroll.setVisibility(View.INVISIBLE);
                bgScrollLayout.setVisibility(View.INVISIBLE);
                changeTextColor();
                // removeAllViews is needed because a ScrollView may hold only one child and every
                // grid builder adds a new one, which would otherwise throw.
                stickerScrollView = (ScrollView) findViewById(R.id.sticker_scrollview);

                // Rebuilds the grid of the tab chosen last; an unknown key builds nothing and
                // leaves the scroll view empty.
                switch (stickerTabKey) {
                    case "hairC":
                        buttonCount = 41;
                        stickerKey = "hair";
                        stickerKeyPrefix = "hair_";
                        stickerScrollView.removeAllViews();
                        hairText.setTextColor(getResources().getColor(R.color.clorbackground_text));
                        ArrayButtonsBackgrounds11(buttonCount, stickerKey, stickerKeyPrefix);
                        break;
                    case "capsC":
                        buttonCount = 30;
                        stickerKey = "cap";
                        stickerKeyPrefix = "cap_";
                        stickerScrollView.removeAllViews();
                        capsText.setTextColor(getResources().getColor(R.color.clorbackground_text));
                        ArrayButtonsBackgrounds2(buttonCount, stickerKey, stickerKeyPrefix);
                        break;
                    case "glassC":
                        buttonCount = 42;
                        stickerKey = "glasses";
                        stickerKeyPrefix = "glasses_";
                        stickerScrollView.removeAllViews();
                        glassesText.setTextColor(getResources().getColor(R.color.clorbackground_text));
                        ArrayButtonsBackgrounds3(buttonCount, stickerKey, stickerKeyPrefix);
                        break;
                    case "mustacheC":
                        buttonCount = 30;
                        stickerKey = "mustache";
                        stickerKeyPrefix = "mustache_";
                        stickerScrollView.removeAllViews();
                        mustacheText.setTextColor(getResources().getColor(R.color.clorbackground_text));
                        ArrayButtonsBackgrounds4(buttonCount, stickerKey, stickerKeyPrefix);
                        break;
                }
                // Opening the panel writes the hair values into buttonCount and the sticker keys;
                // those fields only feed the builders, so this changes neither the grid just built
                // nor stickerNamePrefix. Closing it greys the sticker button again.
                if (stickersLayout.getVisibility() == View.INVISIBLE) {
                    buttonCount = 41;
                    stickerKey = "hair";
                    stickerKeyPrefix = "hair_";
                    stickerButton.setColorFilter(getResources().getColor(R.color.clorbackground_text));
                    stickerText.setTextColor(getResources().getColor(R.color.clorbackground_text));
                    stickersLayout.setVisibility(View.VISIBLE);
                } else {
                    stickersLayout.setVisibility(View.INVISIBLE);
                    stickerButton.setColorFilter(getResources().getColor(R.color.unselected));
                    stickerText.setTextColor(getResources().getColor(R.color.unselected));
                }
            }
        });
        // Toggles the skin strip and closes the sticker, background, gradient and image panels;
        // the skin button turns black while its strip is open and white when it closes.
        skinToneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                stickersLayout.setVisibility(View.INVISIBLE);
                colorStylesButton.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                colorLayout.setVisibility(View.INVISIBLE);
                gradientScroll.setVisibility(View.INVISIBLE);
                bgScrollLayout.setVisibility(View.INVISIBLE);
                bgColorText.setTextColor(Color.WHITE);
                stickerButton.setColorFilter(getResources().getColor(R.color.unselected));
                stickerText.setTextColor(getResources().getColor(R.color.unselected));
                if (skinScrollView.getVisibility() == View.INVISIBLE) {
                    skinScrollView.setVisibility(View.VISIBLE);
                    skinToneButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
                    skinToneText.setTextColor(Color.BLACK);
                } else {
                    skinScrollView.setVisibility(View.INVISIBLE);
                    skinToneButton.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    skinToneText.setTextColor(Color.WHITE);
                }
            }
        });
        //click event of saving button
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sticker edit mode is turned off and every panel hidden so the captured image has
                // none of them.
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                stickersLayout.setVisibility(View.INVISIBLE);
                skinToneButton.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                colorStylesButton.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                stickerButton.setColorFilter(getResources().getColor(R.color.unselected));
                stickerText.setTextColor(getResources().getColor(R.color.unselected));
                colorLayout.setVisibility(View.INVISIBLE);
                skinScrollView.setVisibility(View.INVISIBLE);
                gradientScroll.setVisibility(View.INVISIBLE);
                bgScrollLayout.setVisibility(View.INVISIBLE);
                saveButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
                skinToneText.setTextColor(Color.WHITE);
                saveText.setTextColor(Color.BLACK);
                bgColorText.setTextColor(Color.WHITE);
                // The progress dialog stays up until the delayed task below has saved the image
                // and dismisses it.
                progressDialog = ProgressDialog.show(Edit_FaceAndBackground.this, "Please Wait", "Image is processing");
                // The 500 ms delay lets the view changes made above be drawn before the root
                // layout is captured; the share screen opens only while this app is in front, and
                // it receives the folder path under "imageToShare-uri" rather than a file path.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bm = getScreenShot();
                        String path = saveToInternalStorage(bm);
                        if (!isApplicationSentToBackground(Edit_FaceAndBackground.this)) {
                            Intent intent = new Intent(Edit_FaceAndBackground.this, ShareImage22.class);
                            intent.putExtra("imageToShare-uri", path.toString());
                            startActivity(intent);
                        }
                        progressDialog.dismiss();
                        saveButton.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        saveText.setTextColor(Color.WHITE);
                    }
                }, 500);
            }
        });
        //click event of background button at bottom
        colorStylesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the background menu from which the colour picker, gradients and
                // background images are reached, closing the other panels and dimming their
                // buttons.
                stickersLayout.setVisibility(View.INVISIBLE);
                skinToneButton.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                gradientScroll.setVisibility(View.INVISIBLE);
                skinScrollView.setVisibility(View.INVISIBLE);
                bgScrollLayout.setVisibility(View.INVISIBLE);
                skinToneText.setTextColor(Color.WHITE);
                stickerButton.setColorFilter(getResources().getColor(R.color.unselected));
                stickerText.setTextColor(getResources().getColor(R.color.unselected));
                if (colorLayout.getVisibility() == View.INVISIBLE) {
                    colorStylesButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
                    colorLayout.setVisibility(View.VISIBLE);
                    bgColorText.setTextColor(Color.BLACK);
                } else {
                    colorLayout.setVisibility(View.INVISIBLE);
                    colorStylesButton.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    bgColorText.setTextColor(Color.WHITE);
                }
            }
        });
        //click event of colour button at bottom
        colorsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The colour picker opens only while this app is in front; its answer comes back
                // through onActivityResult under COLOR_CODE.
                if (!isApplicationSentToBackground(Edit_FaceAndBackground.this)) {
                    Intent intent = new Intent(Edit_FaceAndBackground.this, Color_pic.class);
                    startActivityForResult(intent, COLOR_CODE);
                }
            }
        });
        //click event of gradient button at bottom
        gradientsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gradients replace the background menu on screen; tapping again hides the
                // gradient list.
                colorLayout.setVisibility(View.INVISIBLE);
                if (gradientScroll.getVisibility() == View.INVISIBLE) {
                    gradientScroll.setVisibility(View.VISIBLE);
                } else {
                    gradientScroll.setVisibility(View.INVISIBLE);
                }
            }
        });
        //click event of back button with arrow at gradients
        backGradientButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arrow in the gradient list: goes back to the background menu.
                gradientScroll.setVisibility(View.INVISIBLE);
                colorLayout.setVisibility(View.VISIBLE);
            }
        });
        //click event of back button with arrow in backgrounds
        backBgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arrow in the image list: goes back to the background menu.
                colorLayout.setVisibility(View.VISIBLE);
                bgScrollLayout.setVisibility(View.INVISIBLE);
            }
        });
        //click event of background button at gradients
        bgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the background menu and gradient list for the list of background images,
                // or hides that list if it is already open.
                colorLayout.setVisibility(View.INVISIBLE);
                gradientScroll.setVisibility(View.INVISIBLE);
                if (bgScrollLayout.getVisibility() == View.INVISIBLE) {
                    bgScrollLayout.setVisibility(View.VISIBLE);
                } else {
                    bgScrollLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Wraps the chosen drawable in a new StickerView11, wires its callbacks, adds it over
     * everything in rootLayout, appends it to mViews and makes it the sticker being edited.
     */
    private void addStickerView(final View v, int stickerId) {
        final StickerView11 stickerView = new StickerView11(getApplicationContext());
        ImageButton ck = (ImageButton) v;
        Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), stickerId);
        stickerView.setBitmap(mBitmap);
        stickerView.setOperationListener(new StickerView11.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Delete removes the sticker from both the list and the layout, so neither keeps a
                // reference to it.
                mViews.remove(stickerView);
                rootLayout.removeView(stickerView);
                stickerRemoved = true;
            }
            @Override
            public void onEdit(StickerView11 stickerView) {
                // Editing another sticker moves edit mode to it and brings it above the other
                // views; the sticker button turns grey if any sticker has been deleted, otherwise
                // highlighted.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.bringToFront();
                mCurrentView.setInEdit(true);
                if (stickerRemoved) {
                    stickerButton.setColorFilter(getResources().getColor(R.color.unselected));
                    stickerText.setTextColor(getResources().getColor(R.color.unselected));
                } else {
                    stickerButton.setColorFilter(getResources().getColor(R.color.clorbackground_text));
                    stickerText.setTextColor(getResources().getColor(R.color.clorbackground_text));
                }
            }
            @Override
            public void onTop(StickerView11 stickerView) {
                // Moves the sticker to the end of mViews, which changes list order only; a sticker
                // already last is left alone. Example: [A, B, C] with B becomes [A, C, B].
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView11 stickerTemp = (StickerView11) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }
            // Next and rotate callbacks take no action here.
            @Override
            public void onNext(StickerView11 stickerView) {
            }
            @Override
            public void onRotate(StickerView11 stickerView) {
            }
        });
        // Each sticker view fills the whole root layout and is added last, so it is drawn above
        // the photo and earlier stickers.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(stickerView, params);
        rootLayout.setGravity(RelativeLayout.CENTER_IN_PARENT);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    // marks the given sticker as the one being edited
    private void setCurrentEdit(StickerView11 stickerView) {
        // Clears edit mode on the old sticker before setting it on the new one, keeping a single
        // sticker in edit mode.
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    // resets the photo matrix so the image is centred at scale 1 with no rotation
    public void initializeMatrix() {
        // With the scale at 1 the centred translation works out to zero; for a 900 by 1800 bitmap
        // the focus is (450, 900), the scaled centre is also (450, 900), so the translate is (0,
        // 0).
        mImageWidth = photoBitmap.getWidth();
        mImageHeight = photoBitmap.getHeight();
        mFocusX = photoBitmap.getWidth() / 2.0f;
        mFocusY = photoBitmap.getHeight() / 2.0f;
        mScaleFactor = 1.0f;
        mRotationDegrees = 0.0f;
        mMatrix = new Matrix();
        mMatrix.reset();
        float scaledImageCenterX = (mImageWidth * mScaleFactor) / 2;
        float scaledImageCenterY = (mImageHeight * mScaleFactor) / 2;
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        float newX = mFocusX - scaledImageCenterX;
        float newY = mFocusY - scaledImageCenterY;
        System.out.println(" newX " + newX + " newY " + newY);
        mMatrix.postTranslate(newX, newY);
        photoView.setImageMatrix(mMatrix);
    }

    /**
     * color codes store in a array
     */
    public void ColorCodeStoreAtArrayList() {
        // Loop of 41 passes (0 to 40), each of which has a case, so every pass appends one fresh
        // colour; the method appends and does not clear, so callers clear the list first.
        for (int i = 0; i <= 40; i++) {
            switch (i) {
                case 0:
                    scolorHex = "FFDBAC";
                    break;
                case 1:
                    scolorHex = "DBB399";
                    break;
                case 2:
                    scolorHex = "F1C27D";
                    break;
                case 3:
                    scolorHex = "E0AC69";
                    break;
                case 4:
                    scolorHex = "E1AC88";
                    break;
                case 5:
                    scolorHex = "FFDFC4";
                    break;
                case 6:
                    scolorHex = "E5B08D";
                    break;
                case 7:
                    scolorHex = "F0D5BE";
                    break;
                case 8:
                    scolorHex = "FFC299";
                    break;
                case 9:
                    scolorHex = "EECEB3";
                    break;
                case 10:
                    scolorHex = "E1B899";
                    break;
                case 11:
                    scolorHex = "FFD3B5";
                    break;
                case 12:
                    scolorHex = "C1A692";
                    break;
                case 13:
                    scolorHex = "DBCCC1";
                    break;
                case 14:
                    scolorHex = "E5C298";
                    break;
                case 15:
                    scolorHex = "FFDCB2";
                    break;
                case 16:
                    scolorHex = "D7BFAE";
                    break;
                case 17:
                    scolorHex = "EFD2BD";
                    break;
                case 18:
                    scolorHex = "F4E1D4";
                    break;
                case 19:
                    scolorHex = "E5B887";
                    break;
                case 20:
                    scolorHex = "E7CEC9";
                    break;
                case 21:
                    scolorHex = "F6E4DD";
                    break;
                case 22:
                    scolorHex = "E7955A";
                    break;
                case 23:
                    scolorHex = "F0DDD0";
                    break;
                case 24:
                    scolorHex = "F0D0CA";
                    break;
                case 25:
                    scolorHex = "E1BFBF";
                    break;
                case 26:
                    scolorHex = "FCDDF2";
                    break;
                case 27:
                    scolorHex = "FFE0BD";
                    break;
                case 28:
                    scolorHex = "EAC086";
                    break;
                case 29:
                    scolorHex = "E0AB8B";
                    break;
                case 30:
                    scolorHex = "FFE39F";
                    break;
                case 31:
                    scolorHex = "A3866A";
                    break;
                case 32:
                    scolorHex = "efe0ce";
                    break;
                case 33:
                    scolorHex = "FFE6DE";
                    break;
                case 34:
                    scolorHex = "F0C8C9";
                    break;
                case 35:
                    scolorHex = "FEB6B7";
                    break;
                case 36:
                    scolorHex = "FCCABF";
                    break;
                case 37:
                    scolorHex = "FAFAFA";
                    break;
                case 38:
                    scolorHex = "F5F5F5";
                    break;
                case 39:
                    scolorHex = "BDBDBD";
                    break;
                case 40:
                    scolorHex = "E0E0E0";
                    break;
            }
            colorHexList.add(scolorHex);
        }
    }
    int buttonSize;
    /**
     * creates one round button for each skin tone colour
     */
    public void CreateSkikButtons() {
        // The array is one longer than the colour list and index 0 stays empty, so a button's
        // index, id and tag all equal its position from 1 and its colour is entry id - 1.
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        skinToneButtons = new ImageButton[colorHexList.size() + 1];
        for (int i = 1; i < colorHexList.size() + 1; ) {
            LinearLayout ll2 = new LinearLayout(this);
            ll2.setOrientation(LinearLayout.HORIZONTAL);
            ll2.setBackgroundColor(Color.parseColor("#ffffff"));
            ll2.setTag(i);
            skinToneButtons[i] = new ImageButton(getApplicationContext());
            skinToneButtons[i].setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
            skinToneButtons[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
            skinToneButtons[i].setBackgroundColor(Color.parseColor("#00ffffff"));
            skinToneButtons[i].setBackgroundColor(Color.TRANSPARENT);
            skinToneButtons[i].setImageResource(R.drawable.circle);
            skinToneButtons[i].setTag(i);
            skinToneButtons[i].setId(i);
            // The circle image is multiplied by the tone so each button shows its colour; button 1
            // shows entry 0 and button 41 entry 40.
            skinToneButtons[i].setColorFilter(Color.parseColor("#" + colorHexList.get(i - 1)), PorterDuff.Mode.MULTIPLY);
            skinToneButtons[i].setOnClickListener(skinClickListener);
            ll2.addView(skinToneButtons[i]);
            ll.addView(ll2);
            i++;
        }
        // All buttons sit in one horizontal row inside the strip, each in its own white wrapper.
        skinScrollView.addView(ll);
    }
    //Click event for skin tone button
    View.OnClickListener skinClickListener = new View.OnClickListener() {
        // Flashes the tapped button and tints the whole photo with that tone; setColorFilter
        // replaces any earlier tint instead of stacking it, and the suit, in its own view, is not
        // tinted.
        @Override
        public void onClick(View v) {
            ImageButton bt1 = (ImageButton) v;
            BlickAnimation(v);
            int skinIndex = bt1.getId(); //id of the clicked skin button, starting at 1
            photoView.setColorFilter(Color.parseColor("#" + (String) colorHexList.get(skinIndex - 1)), blendMode);
            selectedSkinIndex = skinIndex;
        }
    };
    //Hair click listener
    View.OnClickListener hairClickListener = new View.OnClickListener() {
        // Taps on a hair thumbnail and on its lock overlay both land here, since both carry the
        // same index as tag; the index is stored before the lock check so a later reward can
        // finish the add.
        @Override
        public void onClick(View v) {
            selectedHairButton = (ImageButton) v;
            int currentIndex = (int) selectedHairButton.getTag();
            selectedHairIndex = currentIndex;
            pendingCategory = "hair";
            // This set of locked indices must match the one in ArrayButtonsBackgrounds11, or an
            // item shown locked would open freely or the reverse; a locked item counts as unlocked
            // only when its pref holds "rewarded" in any letter case, and a missing pref reads as
            // null, meaning locked.
            if (currentIndex == 2 || currentIndex == 11 || currentIndex == 14 || currentIndex == 22 || currentIndex == 30 || currentIndex == 32 || currentIndex == 35 || currentIndex == 37 || currentIndex == 40 || currentIndex == 7 || currentIndex == 8) {
                String isUnlocked = prefs.getString("hair_" + currentIndex, null);
                if ("rewarded".equalsIgnoreCase(isUnlocked) == false) {
                    LockImageDialog(v);
                    return;
                }
            }
            // Full-size hair sticker named stickerNamePrefix plus the index, such as "hair_5"; the
            // picker closes once the sticker is added.
            int stickerId = getApplicationContext().getResources().getIdentifier(stickerNamePrefix + selectedHairButton.getTag(), "drawable", getApplicationContext().getPackageName());
            addStickerView(v, stickerId);
            stickersLayout.setVisibility(View.INVISIBLE);
        }
    };
    //Caps click listener
    View.OnClickListener capsClickListener = new View.OnClickListener() {
        // Same flow for caps, but lock flags use keys like "caps_4", while the drawable names use
        // the "cap_" prefix.
        @Override
        public void onClick(View v) {
            selectedCapButton = (ImageButton) v;
            int currentIndex = (int) selectedCapButton.getTag();
            selectedCapIndex = currentIndex;
            pendingCategory = "caps";
            // Must match the lock set in ArrayButtonsBackgrounds2.
            if (currentIndex == 1 || currentIndex == 4 || currentIndex == 7 || currentIndex == 14 || currentIndex == 18 || currentIndex == 26 || currentIndex == 28 || currentIndex == 9 || currentIndex == 10 || currentIndex == 20 || currentIndex == 21) {
                String isUnlocked = prefs.getString("caps_" + currentIndex, null);
                if ("rewarded".equalsIgnoreCase(isUnlocked) == false) {
                    LockImageDialog(v);
                    return;
                }
            }
            int stickerId = getApplicationContext().getResources().getIdentifier(stickerNamePrefix + selectedCapButton.getTag(), "drawable", getApplicationContext().getPackageName());
            addStickerView(v, stickerId);
            stickersLayout.setVisibility(View.INVISIBLE);
        }
    };
    View.OnClickListener glassClickListener = new View.OnClickListener() {
        // Same flow for glasses, with lock flags under keys like "glass_9" and drawables named
        // from the "glasses_" prefix.
        @Override
        public void onClick(View v) {
            selectedGlassButton = (ImageButton) v;
            int currentIndex = (int) selectedGlassButton.getTag();
            selectedGlassIndex = currentIndex;
            pendingCategory = "glass";
            // Must match the lock set in ArrayButtonsBackgrounds3.
            if (currentIndex == 4 || currentIndex == 9 || currentIndex == 12 || currentIndex == 26 || currentIndex == 31 || currentIndex == 36 || currentIndex == 20 || currentIndex == 21 || currentIndex == 39 || currentIndex == 40) {
                String isUnlocked = prefs.getString("glass_" + currentIndex, null);
                if ("rewarded".equalsIgnoreCase(isUnlocked) == false) {
                    LockImageDialog(v);
                    return;
                }
            }


            int stickerId = getApplicationContext().getResources().getIdentifier(stickerNamePrefix + selectedGlassButton.getTag(), "drawable", getApplicationContext().getPackageName());
            addStickerView(v, stickerId);
            stickersLayout.setVisibility(View.INVISIBLE);
        }
    };
    View.OnClickListener mustacheClickListener = new View.OnClickListener() {
        // Same flow for mustaches; it also greys every tab label first, and index 0 is among the
        // locked items.
        @Override
        public void onClick(View v) {
            changeTextColor();
            selectedMustacheButton = (ImageButton) v;
            int currentIndex = (int) selectedMustacheButton.getTag();
            mustacheIndex = currentIndex;
            pendingCategory = "mustache";
            // Must match the lock set in ArrayButtonsBackgrounds4.
            if (currentIndex == 0 || currentIndex == 2 || currentIndex == 5 || currentIndex == 10 || currentIndex == 18 || currentIndex == 21 || currentIndex == 25 || currentIndex == 28 || currentIndex == 13 || currentIndex == 14) {
                String isUnlocked = prefs.getString("mustache_" + currentIndex, null);
                if ("rewarded".equalsIgnoreCase(isUnlocked) == false) {
                    LockImageDialog(v);
                    return;
                }
            }
            int stickerId = getApplicationContext().getResources().getIdentifier(stickerNamePrefix + selectedMustacheButton.getTag(), "drawable", getApplicationContext().getPackageName());
            addStickerView(v, stickerId);
            stickersLayout.setVisibility(View.INVISIBLE);
        }
    };

    //Click event of background color styles
    public void OnClickBgImg(View view) {
        // Takes the tapped view; its id selects the background image for rootLayout and the
        // thumbnail to highlight. Both the old image highlight and the gradient highlight are
        // cleared first, so only one choice appears selected.
        if (selectedBgImageButton != null) {
            selectedBgImageButton.setBackgroundResource(0);
        }
        selectedGradientButton.setBackgroundResource(0);
        switch (view.getId()) {
            case R.id.bgimg0:
                // bgimg0 clears the root background instead of setting an image.
                rootLayout.setBackgroundResource(0);
                selectedBgImageButton = (ImageButton) findViewById(R.id.bgimg0);
                selectedBgImageButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.bgimg1:
                rootLayout.setBackgroundResource(R.drawable.bg_1);
                selectedBgImageButton = (ImageButton) findViewById(R.id.bgimg1);
                selectedBgImageButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.bgimg2:
                rootLayout.setBackgroundResource(R.drawable.bg_2);
                selectedBgImageButton = (ImageButton) findViewById(R.id.bgimg2);
                selectedBgImageButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.bgimg3:
                rootLayout.setBackgroundResource(R.drawable.bg_3);
                selectedBgImageButton = (ImageButton) findViewById(R.id.bgimg3);
                selectedBgImageButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.bgimg4:
                rootLayout.setBackgroundResource(R.drawable.bg_4);
                selectedBgImageButton = (ImageButton) findViewById(R.id.bgimg4);
                selectedBgImageButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.bgimg5:
                rootLayout.setBackgroundResource(R.drawable.bg_5);
                selectedBgImageButton = (ImageButton) findViewById(R.id.bgimg5);
                selectedBgImageButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.bgimg6:
                rootLayout.setBackgroundResource(R.drawable.bg_6);
                selectedBgImageButton = (ImageButton) findViewById(R.id.bgimg6);
                selectedBgImageButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.bgimg7:
                rootLayout.setBackgroundResource(R.drawable.bg_7);
                selectedBgImageButton = (ImageButton) findViewById(R.id.bgimg7);
                selectedBgImageButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.bgimg8:
                rootLayout.setBackgroundResource(R.drawable.bg_8);
                selectedBgImageButton = (ImageButton) findViewById(R.id.bgimg8);
                selectedBgImageButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.bgimg9:
                rootLayout.setBackgroundResource(R.drawable.bg_9);
                selectedBgImageButton = (ImageButton) findViewById(R.id.bgimg9);
                selectedBgImageButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.bgimg10:
                rootLayout.setBackgroundResource(R.drawable.bg_10);
                selectedBgImageButton = (ImageButton) findViewById(R.id.bgimg10);
                selectedBgImageButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.bgimg11:
                rootLayout.setBackgroundResource(R.drawable.bg_11);
                selectedBgImageButton = (ImageButton) findViewById(R.id.bgimg11);
                selectedBgImageButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.bgimg12:
                rootLayout.setBackgroundResource(R.drawable.bg_12);
                selectedBgImageButton = (ImageButton) findViewById(R.id.bgimg12);
                selectedBgImageButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.bgimg13:
                rootLayout.setBackgroundResource(R.drawable.bg_13);
                selectedBgImageButton = (ImageButton) findViewById(R.id.bgimg13);
                selectedBgImageButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.bgimg14:
                rootLayout.setBackgroundResource(R.drawable.bg_14);
                selectedBgImageButton = (ImageButton) findViewById(R.id.bgimg14);
                selectedBgImageButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.bgimg15:
                rootLayout.setBackgroundResource(R.drawable.bg_15);
                selectedBgImageButton = (ImageButton) findViewById(R.id.bgimg15);
                selectedBgImageButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.bgimg16:
                rootLayout.setBackgroundResource(R.drawable.bg_16);
                selectedBgImageButton = (ImageButton) findViewById(R.id.bgimg16);
                selectedBgImageButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.bgimg17:
                rootLayout.setBackgroundResource(R.drawable.bg_17);
                selectedBgImageButton = (ImageButton) findViewById(R.id.bgimg17);
                selectedBgImageButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.bgimg18:
                rootLayout.setBackgroundResource(R.drawable.bg_18);
                selectedBgImageButton = (ImageButton) findViewById(R.id.bgimg18);
                selectedBgImageButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.bgimg19:
                rootLayout.setBackgroundResource(R.drawable.bg_19);
                selectedBgImageButton = (ImageButton) findViewById(R.id.bgimg19);
                selectedBgImageButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.bgimg20:
                rootLayout.setBackgroundResource(R.drawable.bg_20);
                selectedBgImageButton = (ImageButton) findViewById(R.id.bgimg20);
                selectedBgImageButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.bgimg21:
                rootLayout.setBackgroundResource(R.drawable.bg_21);
                selectedBgImageButton = (ImageButton) findViewById(R.id.bgimg21);
                selectedBgImageButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.bgimg22:
                rootLayout.setBackgroundResource(R.drawable.bg_22);
                selectedBgImageButton = (ImageButton) findViewById(R.id.bgimg22);
                selectedBgImageButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.bgimg23:
                rootLayout.setBackgroundResource(R.drawable.bg_23);
                selectedBgImageButton = (ImageButton) findViewById(R.id.bgimg23);
                selectedBgImageButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.bgimg24:
                rootLayout.setBackgroundResource(R.drawable.bg_24);
                selectedBgImageButton = (ImageButton) findViewById(R.id.bgimg24);
                selectedBgImageButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.bgimg25:
                rootLayout.setBackgroundResource(R.drawable.bg_25);
                selectedBgImageButton = (ImageButton) findViewById(R.id.bgimg25);
                selectedBgImageButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.bgimg26:
                rootLayout.setBackgroundResource(R.drawable.bg_26);
                selectedBgImageButton = (ImageButton) findViewById(R.id.bgimg26);
                selectedBgImageButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.bgimg27:
                rootLayout.setBackgroundResource(R.drawable.bg_27);
                selectedBgImageButton = (ImageButton) findViewById(R.id.bgimg27);
                selectedBgImageButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.bgimg28:
                rootLayout.setBackgroundResource(R.drawable.bg_28);
                selectedBgImageButton = (ImageButton) findViewById(R.id.bgimg28);
                selectedBgImageButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.bgimg29:
                rootLayout.setBackgroundResource(R.drawable.bg_29);
                selectedBgImageButton = (ImageButton) findViewById(R.id.bgimg29);
                selectedBgImageButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.bgimg30:
                rootLayout.setBackgroundResource(R.drawable.bg_30);
                selectedBgImageButton = (ImageButton) findViewById(R.id.bgimg30);
                selectedBgImageButton.setBackgroundResource(R.drawable.bgselect);
                break;

            case R.id.bgimg31:
                rootLayout.setBackgroundResource(R.drawable.bg_31);
                selectedBgImageButton = (ImageButton) findViewById(R.id.bgimg31);
                selectedBgImageButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.bgimg32:
                rootLayout.setBackgroundResource(R.drawable.bg_32);
                selectedBgImageButton = (ImageButton) findViewById(R.id.bgimg32);
                selectedBgImageButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.bgimg33:
                rootLayout.setBackgroundResource(R.drawable.bg_33);
                selectedBgImageButton = (ImageButton) findViewById(R.id.bgimg33);
                selectedBgImageButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.bgimg34:
                rootLayout.setBackgroundResource(R.drawable.bg_34);
                selectedBgImageButton = (ImageButton) findViewById(R.id.bgimg34);
                selectedBgImageButton.setBackgroundResource(R.drawable.bgselect);
                break;
        }
    }

    /**
     * click method for gradient styles clicking
     */
    public void OnClickGradient(View view) {
        // Same pattern as OnClickBgImg for gradient drawables; selectedBgImageButton is never null
        // here because onCreate sets it, so its highlight is cleared without a check.
        if (selectedGradientButton != null) {
            selectedGradientButton.setBackgroundResource(0);
        }
        selectedBgImageButton.setBackgroundResource(0);
        switch (view.getId()) {
            case R.id.gradient1:
                rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient1));
                selectedGradientButton = (ImageButton) findViewById(R.id.gradient1);
                selectedGradientButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.gradient2:
                rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient2));
                selectedGradientButton = (ImageButton) findViewById(R.id.gradient2);
                selectedGradientButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.gradient3:
                rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient3));
                selectedGradientButton = (ImageButton) findViewById(R.id.gradient3);
                selectedGradientButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.gradient4:
                rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient4));
                selectedGradientButton = (ImageButton) findViewById(R.id.gradient4);
                selectedGradientButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.gradient5:
                rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient5));
                selectedGradientButton = (ImageButton) findViewById(R.id.gradient5);
                selectedGradientButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.gradient6:
                rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient6));
                selectedGradientButton = (ImageButton) findViewById(R.id.gradient6);
                selectedGradientButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.gradient7:
                rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient7));
                selectedGradientButton = (ImageButton) findViewById(R.id.gradient7);
                selectedGradientButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.gradient8:
                rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient8));
                selectedGradientButton = (ImageButton) findViewById(R.id.gradient8);
                selectedGradientButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.gradient9:
                rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient9));
                selectedGradientButton = (ImageButton) findViewById(R.id.gradient9);
                selectedGradientButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.gradient10:
                rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient10));
                selectedGradientButton = (ImageButton) findViewById(R.id.gradient10);
                selectedGradientButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.gradient11:
                rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient11));
                selectedGradientButton = (ImageButton) findViewById(R.id.gradient11);
                selectedGradientButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.gradient12:
                rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient12));
                selectedGradientButton = (ImageButton) findViewById(R.id.gradient12);
                selectedGradientButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.gradient13:
                rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient13));
                selectedGradientButton = (ImageButton) findViewById(R.id.gradient13);
                selectedGradientButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.gradient14:
                rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient14));
                selectedGradientButton = (ImageButton) findViewById(R.id.gradient14);
                selectedGradientButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.gradient15:
                rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient15));
                selectedGradientButton = (ImageButton) findViewById(R.id.gradient15);
                selectedGradientButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.gradient16:
                rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient16));
                selectedGradientButton = (ImageButton) findViewById(R.id.gradient16);
                selectedGradientButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.gradient17:
                rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient17));
                selectedGradientButton = (ImageButton) findViewById(R.id.gradient17);
                selectedGradientButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.gradient18:
                rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient18));
                selectedGradientButton = (ImageButton) findViewById(R.id.gradient18);
                selectedGradientButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.gradient19:
                rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient19));
                selectedGradientButton = (ImageButton) findViewById(R.id.gradient19);
                selectedGradientButton.setBackgroundResource(R.drawable.bgselect);
                break;
            case R.id.gradient20:
                rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient20));
                selectedGradientButton = (ImageButton) findViewById(R.id.gradient20);
                selectedGradientButton.setBackgroundResource(R.drawable.bgselect);
                break;

        }
    }
    public void deleteCache(Context context) {
        // Deletes the app's cache directory with everything in it; any exception is swallowed, so
        // a failed clean-up does not stop onDestroy.
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }
    /**
     * delecting a directory
     */
    public boolean deleteDir(File dir) {
        // Deletes children before the directory itself, because a directory must be empty to be
        // deleted, and returns false at the first failure, leaving the rest. Example:
        // cache/a/b.png goes b.png, then a, then cache. A null or non-existent path returns false.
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
     * blicking the selected image
     */
    @SuppressLint("WrongConstant")
    public void BlickAnimation(View view) {
        // Animates the view's background from white to cyan and back over 500 ms; ArgbEvaluator
        // blends the packed colour per channel, because a plain int animation would pass through
        // unrelated colours.
        ObjectAnimator colorAnim = ObjectAnimator.ofInt(view, "backgroundColor", Color.WHITE, Color.CYAN, Color.WHITE);
        colorAnim.setDuration(500);
        colorAnim.setEvaluator(new ArgbEvaluator());
        colorAnim.setRepeatMode(ObjectAnimator.REVERSE);
        colorAnim.start();
    }
    //create the buttons of hairs
    public void ArrayButtonsBackgrounds11(int noOfButtons, String thumbnailPrefix, String stickerPrefix) {
        // Builds the hair grid: resolves every thumbnail id, then lays out rows of two cells, each
        // cell a thumbnail with a lock overlay in its top-right corner, inside one vertical column
        // placed in the scroll view.
        drawablePrefix = thumbnailPrefix;
        stickerNamePrefix = stickerPrefix;
        if (drawableIds.size() != 0) {
            drawableIds.clear();
        }
        for (int i = 0; i < noOfButtons; i++) {
            // Thumbnail names are the prefix plus the index, "hair0" to "hair40" for 41 items.
            int id = getApplicationContext().getResources().getIdentifier(drawablePrefix + i, "drawable", getApplicationContext().getPackageName());
            drawableIds.add(id);
        }
        LinearLayout ll = new LinearLayout(getApplicationContext());
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ll.requestLayout();
        // Rows are full width and a quarter of the screen tall; each cell is half the width and a
        // quarter of the height.
        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight / 4);
        mainParams.setMargins(3, 3, 3, 3);
        LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(screenWidth / 2, screenHeight / 4);
        mainParams.setMargins(3, 3, 3, 3);
        // mainButtons is shared by all four categories and replaced on every build; only the lock
        // array of this category is replaced here.
        mainButtons = new ImageButton[noOfButtons];
        hairLockButtons = new ImageButton[noOfButtons];
        // Two items per row: with 41 items the rows start at 0, 2, ... 40, making 21 rows, and the
        // last row holds only item 40 because item 41 does not exist.
        for (int i = 0; i < noOfButtons; i += 2) {
            LinearLayout childLayout = new LinearLayout(getApplicationContext());
            childLayout.setOrientation(LinearLayout.HORIZONTAL);
            childLayout.setLayoutParams(mainParams);
            LinearLayout.LayoutParams mButtonParams = new LinearLayout.LayoutParams(screenWidth / 2, screenHeight / 3);
            RelativeLayout relativeLayout = new RelativeLayout(getApplicationContext());
            relativeLayout.setLayoutParams(childParams);
            relativeLayout.setPadding(3, 0, 3, 0);
            System.out.println("$$$$$$$$ i value " + i);
            if (i <= noOfButtons) {
                mainButtons[i] = new ImageButton(getApplicationContext());
                mainButtons[i].setLayoutParams(mButtonParams);
                mainButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                mainButtons[i].setBackgroundColor(Color.parseColor("#EEEEEE"));
                mainButtons[i].setTag(i);
                mainButtons[i].setId(i);
                mainButtons[i].setImageResource(((int) drawableIds.get(i)));
                mainButtons[i].setOnClickListener(hairClickListener);
                // Lock overlay of 40 dp square, 120 pixels at density 3, aligned right; it shares
                // the thumbnail's listener and index, so tapping the lock runs the same check.
                RelativeLayout.LayoutParams lockParams = new RelativeLayout.LayoutParams((int) (screenDensity * 40), (int) (screenDensity * 40));
                lockParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                hairLockButtons[i] = new ImageButton(this);
                hairLockButtons[i].setLayoutParams(lockParams);
                hairLockButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                hairLockButtons[i].setBackgroundColor(Color.TRANSPARENT);
                hairLockButtons[i].setTag(i);
                hairLockButtons[i].setId(i);
                hairLockButtons[i].setOnClickListener(hairClickListener);
                relativeLayout.addView(mainButtons[i]);
                relativeLayout.addView(hairLockButtons[i]);
                childLayout.addView(relativeLayout);
                // locked items show a lock icon until unlocked by a rewarded ad
                if (i == 2 || i == 11 || i == 14 || i == 22 || i == 30 || i == 32 || i == 35 || i == 37 || i == 40 || i == 7 || i == 8) {
                    // An unlocked item's overlay is removed from layout with GONE; a still-locked
                    // one shows lock_9 on button_shape22; items outside the locked set have no
                    // image or background and are GONE.
                    String isUnlocked = prefs.getString("hair_" + i, null);
                    if ("rewarded".equalsIgnoreCase(isUnlocked)) {
                        hairLockButtons[i].setImageResource(0);
                        hairLockButtons[i].setVisibility(View.GONE);
                    } else {
                        hairLockButtons[i].setImageResource(R.drawable.lock_9);
                        hairLockButtons[i].setVisibility(View.VISIBLE);
                        hairLockButtons[i].setBackgroundResource(R.drawable.button_shape22);
                    }
                } else {
                    hairLockButtons[i].setImageResource(0);
                    hairLockButtons[i].setBackgroundResource(0);
                    hairLockButtons[i].setVisibility(View.GONE);
                }
            }
            int j = i + 1;
            System.out.println("%%%%%%%%%%%%%%%%%%% i " + i);
            System.out.println("%%%%%%%%%%%%%%%%%%% i=i+1 " + j);
            // second button of the row
            RelativeLayout relativeLayout2 = new RelativeLayout(getApplicationContext());
            relativeLayout2.setLayoutParams(childParams);
            relativeLayout2.setPadding(3, 0, 3, 0);
            // The second cell is built only when its index exists, so odd counts leave the last
            // row with one cell.
            if (j < noOfButtons) {
                mainButtons[j] = new ImageButton(getApplicationContext().getApplicationContext());
                mainButtons[j].setLayoutParams(mButtonParams);
                mainButtons[j].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                mainButtons[j].setBackgroundColor(Color.parseColor("#EEEEEE"));
                mainButtons[j].setTag(j);
                mainButtons[j].setId(j);
                mainButtons[j].setImageResource(((int) drawableIds.get(j)));
                mainButtons[j].setOnClickListener(hairClickListener);
                RelativeLayout.LayoutParams lockParams = new RelativeLayout.LayoutParams((int) (screenDensity * 40), (int) (screenDensity * 40));
                lockParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                hairLockButtons[j] = new ImageButton(this);
                hairLockButtons[j].setLayoutParams(lockParams);
                hairLockButtons[j].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                hairLockButtons[j].setBackgroundColor(Color.TRANSPARENT);
                hairLockButtons[j].setTag(j);
                hairLockButtons[j].setId(j);
                hairLockButtons[j].setOnClickListener(hairClickListener);
                if (j == 2 || j == 11 || j == 14 || j == 22 || j == 30 || j == 32 || j == 35 || j == 37 || j == 40 || j == 7 || j == 8) {
                    String isUnlocked = prefs.getString("hair_" + j, null);
                    if ("rewarded".equalsIgnoreCase(isUnlocked)) {
                        hairLockButtons[j].setImageResource(0);
                        hairLockButtons[j].setVisibility(View.GONE);
                    } else {
                        hairLockButtons[j].setImageResource(R.drawable.lock_9);
                        hairLockButtons[j].setVisibility(View.VISIBLE);
                        hairLockButtons[j].setBackgroundResource(R.drawable.button_shape22);
                    }
                } else {
                    hairLockButtons[j].setImageResource(0);
                    hairLockButtons[j].setBackgroundResource(0);
                    hairLockButtons[j].setVisibility(View.GONE);
                }
                relativeLayout2.addView(mainButtons[j]);
                relativeLayout2.addView(hairLockButtons[j]);
                childLayout.addView(relativeLayout2);
            }
            ll.addView(childLayout);
        }
        // The column becomes the scroll view's single child, and the view scrolls to the top so a
        // new tab starts from its first row.
        stickerScrollView.addView(ll);
        stickerScrollView.fullScroll(View.FOCUS_UP);
        stickerScrollView.smoothScrollTo(0, 0);
    }
    //caps
    public void ArrayButtonsBackgrounds2(int noOfButtons, String thumbnailPrefix, String stickerPrefix) {
        // Caps grid, built like the hair grid with the caps click listener and lock set; 30 items
        // give 15 full rows.
        drawablePrefix = thumbnailPrefix;
        stickerNamePrefix = stickerPrefix;
        if (drawableIds.size() != 0) {
            drawableIds.clear();
        }
        for (int i = 0; i < noOfButtons; i++) {
            int id = getApplicationContext().getResources().getIdentifier(drawablePrefix + i, "drawable", getApplicationContext().getPackageName());
            drawableIds.add(id);
        }
        LinearLayout ll = new LinearLayout(getApplicationContext());
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ll.requestLayout();
        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight / 4);
        mainParams.setMargins(3, 3, 3, 3);
        LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(screenWidth / 2, screenHeight / 4);
        mainParams.setMargins(3, 3, 3, 3);
        mainButtons = new ImageButton[noOfButtons];
        capsLockButtons = new ImageButton[noOfButtons];
        for (int i = 0; i < noOfButtons; i += 2) {
            LinearLayout childLayout = new LinearLayout(getApplicationContext());
            childLayout.setOrientation(LinearLayout.HORIZONTAL);
            childLayout.setLayoutParams(mainParams);
            LinearLayout.LayoutParams mButtonParams = new LinearLayout.LayoutParams(screenWidth / 2, screenHeight / 3);

            RelativeLayout relativeLayout = new RelativeLayout(getApplicationContext());
            relativeLayout.setLayoutParams(childParams);
            relativeLayout.setPadding(3, 0, 3, 0);
            System.out.println("$$$$$$$$ i value " + i);
            if (i <= noOfButtons) {
                mainButtons[i] = new ImageButton(getApplicationContext());
                mainButtons[i].setLayoutParams(mButtonParams);
                mainButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                mainButtons[i].setBackgroundColor(Color.parseColor("#EEEEEE"));
                mainButtons[i].setTag(i);
                mainButtons[i].setId(i);
                mainButtons[i].setImageResource(((int) drawableIds.get(i)));
                mainButtons[i].setOnClickListener(capsClickListener);
                RelativeLayout.LayoutParams lockParams = new RelativeLayout.LayoutParams((int) (screenDensity * 40), (int) (screenDensity * 40));
                lockParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                capsLockButtons[i] = new ImageButton(this);
                capsLockButtons[i].setLayoutParams(lockParams);
                capsLockButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                capsLockButtons[i].setBackgroundColor(Color.TRANSPARENT);
                capsLockButtons[i].setTag(i);
                capsLockButtons[i].setId(i);
                capsLockButtons[i].setOnClickListener(capsClickListener);
                relativeLayout.addView(mainButtons[i]);
                relativeLayout.addView(capsLockButtons[i]);
                childLayout.addView(relativeLayout);
                // Lock flags for caps are read under "caps_" plus the index.
                if (i == 1 || i == 4 || i == 7 || i == 14 || i == 18 || i == 26 || i == 28 || i == 9 || i == 10 || i == 20 || i == 21) {
                    String isUnlocked = prefs.getString("caps_" + i, null);
                    if ("rewarded".equalsIgnoreCase(isUnlocked)) {
                        capsLockButtons[i].setImageResource(0);
                        capsLockButtons[i].setVisibility(View.GONE);
                    } else {
                        capsLockButtons[i].setImageResource(R.drawable.lock_9);
                        capsLockButtons[i].setVisibility(View.VISIBLE);
                        capsLockButtons[i].setBackgroundResource(R.drawable.button_shape22);
                    }
                } else {
                    capsLockButtons[i].setImageResource(0);
                    capsLockButtons[i].setBackgroundResource(0);
                    capsLockButtons[i].setVisibility(View.GONE);
                }
            }
            int j = i + 1;
            System.out.println("%%%%%%%%%%%%%%%%%%% i " + i);
            System.out.println("%%%%%%%%%%%%%%%%%%% i=i+1 " + j);
            // second button of the row
            RelativeLayout relativeLayout2 = new RelativeLayout(getApplicationContext());
            relativeLayout2.setLayoutParams(childParams);
            relativeLayout2.setPadding(3, 0, 3, 0);
            if (j < noOfButtons) {
                mainButtons[j] = new ImageButton(getApplicationContext().getApplicationContext());
                mainButtons[j].setLayoutParams(mButtonParams);
                mainButtons[j].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                mainButtons[j].setBackgroundColor(Color.parseColor("#EEEEEE"));
                mainButtons[j].setTag(j);
                mainButtons[j].setId(j);
                mainButtons[j].setImageResource(((int) drawableIds.get(j)));
                mainButtons[j].setOnClickListener(capsClickListener);
                RelativeLayout.LayoutParams lockParams = new RelativeLayout.LayoutParams((int) (screenDensity * 40), (int) (screenDensity * 40));
                lockParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                capsLockButtons[j] = new ImageButton(this);
                capsLockButtons[j].setLayoutParams(lockParams);
                capsLockButtons[j].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                capsLockButtons[j].setBackgroundColor(Color.TRANSPARENT);
                capsLockButtons[j].setTag(j);
                capsLockButtons[j].setId(j);
                capsLockButtons[j].setOnClickListener(capsClickListener);
                if (j == 1 || j == 4 || j == 7 || j == 14 || j == 18 || j == 26 || j == 28 || j == 9 || j == 10 || j == 20 || j == 21) {
                    String isUnlocked = prefs.getString("caps_" + j, null);
                    if ("rewarded".equalsIgnoreCase(isUnlocked)) {
                        capsLockButtons[j].setImageResource(0);
                        capsLockButtons[j].setVisibility(View.GONE);
                    } else {
                        capsLockButtons[j].setImageResource(R.drawable.lock_9);
                        capsLockButtons[j].setVisibility(View.VISIBLE);
                        capsLockButtons[j].setBackgroundResource(R.drawable.button_shape22);
                    }
                } else {
                    capsLockButtons[j].setImageResource(0);
                    capsLockButtons[j].setBackgroundResource(0);
                    capsLockButtons[j].setVisibility(View.GONE);
                }
                relativeLayout2.addView(mainButtons[j]);
                relativeLayout2.addView(capsLockButtons[j]);
                childLayout.addView(relativeLayout2);
            }
            ll.addView(childLayout);
        }
        stickerScrollView.addView(ll);
        stickerScrollView.fullScroll(View.FOCUS_UP);
        stickerScrollView.smoothScrollTo(0, 0);
    }

    //glasses
    public void ArrayButtonsBackgrounds3(int noOfButtons, String thumbnailPrefix, String stickerPrefix) {
        // Glasses grid, built like the hair grid with the glasses click listener and lock set; 42
        // items give 21 full rows.
        drawablePrefix = thumbnailPrefix;
        stickerNamePrefix = stickerPrefix;
        if (drawableIds.size() != 0) {
            drawableIds.clear();
        }
        for (int i = 0; i < noOfButtons; i++) {
            int id = getApplicationContext().getResources().getIdentifier(drawablePrefix + i, "drawable", getApplicationContext().getPackageName());
            drawableIds.add(id);
        }
        LinearLayout ll = new LinearLayout(getApplicationContext());
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ll.requestLayout();
        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight / 4);
        mainParams.setMargins(3, 3, 3, 3);
        LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(screenWidth / 2, screenHeight / 4);
        mainParams.setMargins(3, 3, 3, 3);
        mainButtons = new ImageButton[noOfButtons];
        glassLockButtons = new ImageButton[noOfButtons];
        for (int i = 0; i < noOfButtons; i += 2) {
            LinearLayout childLayout = new LinearLayout(getApplicationContext());
            childLayout.setOrientation(LinearLayout.HORIZONTAL);
            childLayout.setLayoutParams(mainParams);
            LinearLayout.LayoutParams mButtonParams = new LinearLayout.LayoutParams(screenWidth / 2, screenHeight / 3);

            RelativeLayout relativeLayout = new RelativeLayout(getApplicationContext());
            relativeLayout.setLayoutParams(childParams);
            relativeLayout.setPadding(3, 0, 3, 0);
            System.out.println("$$$$$$$$ i value " + i);
            if (i <= noOfButtons) {
                mainButtons[i] = new ImageButton(getApplicationContext());
                mainButtons[i].setLayoutParams(mButtonParams);
                mainButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                mainButtons[i].setBackgroundColor(Color.parseColor("#EEEEEE"));
                mainButtons[i].setTag(i);
                mainButtons[i].setId(i);
                mainButtons[i].setImageResource(((int) drawableIds.get(i)));
                mainButtons[i].setOnClickListener(glassClickListener);
                RelativeLayout.LayoutParams lockParams = new RelativeLayout.LayoutParams((int) (screenDensity * 40), (int) (screenDensity * 40));
                lockParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                glassLockButtons[i] = new ImageButton(this);
                glassLockButtons[i].setLayoutParams(lockParams);
                glassLockButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                glassLockButtons[i].setBackgroundColor(Color.TRANSPARENT);
                glassLockButtons[i].setTag(i);
                glassLockButtons[i].setId(i);
                glassLockButtons[i].setOnClickListener(glassClickListener);
                relativeLayout.addView(mainButtons[i]);
                relativeLayout.addView(glassLockButtons[i]);
                childLayout.addView(relativeLayout);
                // Lock flags for glasses are read under "glass_" plus the index.
                if (i == 4 || i == 9 || i == 12 || i == 26 || i == 31 || i == 36 || i == 20 || i == 21 || i == 39 || i == 40) {
                    String isUnlocked = prefs.getString("glass_" + i, null);
                    if ("rewarded".equalsIgnoreCase(isUnlocked)) {
                        glassLockButtons[i].setImageResource(0);
                        glassLockButtons[i].setVisibility(View.GONE);
                    } else {
                        glassLockButtons[i].setImageResource(R.drawable.lock_9);
                        glassLockButtons[i].setVisibility(View.VISIBLE);
                        glassLockButtons[i].setBackgroundResource(R.drawable.button_shape22);
                    }
                } else {
                    glassLockButtons[i].setImageResource(0);
                    glassLockButtons[i].setBackgroundResource(0);
                    glassLockButtons[i].setVisibility(View.GONE);
                }
            }
            int j = i + 1;
            System.out.println("%%%%%%%%%%%%%%%%%%% i " + i);
            System.out.println("%%%%%%%%%%%%%%%%%%% i=i+1 " + j);
            // second button of the row
            RelativeLayout relativeLayout2 = new RelativeLayout(getApplicationContext());
            relativeLayout2.setLayoutParams(childParams);
            relativeLayout2.setPadding(3, 0, 3, 0);
            if (j < noOfButtons) {
                mainButtons[j] = new ImageButton(getApplicationContext().getApplicationContext());
                mainButtons[j].setLayoutParams(mButtonParams);
                mainButtons[j].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                mainButtons[j].setBackgroundColor(Color.parseColor("#EEEEEE"));
                mainButtons[j].setTag(j);
                mainButtons[j].setId(j);
                mainButtons[j].setImageResource(((int) drawableIds.get(j)));
                mainButtons[j].setOnClickListener(glassClickListener);
                RelativeLayout.LayoutParams lockParams = new RelativeLayout.LayoutParams((int) (screenDensity * 40), (int) (screenDensity * 40));
                lockParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                glassLockButtons[j] = new ImageButton(this);
                glassLockButtons[j].setLayoutParams(lockParams);
                glassLockButtons[j].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                glassLockButtons[j].setBackgroundColor(Color.TRANSPARENT);
                glassLockButtons[j].setTag(j);
                glassLockButtons[j].setId(j);
                glassLockButtons[j].setOnClickListener(glassClickListener);
                if (j == 4 || j == 9 || j == 12 || j == 26 || j == 31 || j == 36 || j == 20 || j == 21 || j == 39 || j == 40) {
                    String isUnlocked = prefs.getString("glass_" + j, null);
                    if ("rewarded".equalsIgnoreCase(isUnlocked)) {
                        glassLockButtons[j].setImageResource(0);
                        glassLockButtons[j].setVisibility(View.GONE);
                    } else {
                        glassLockButtons[j].setImageResource(R.drawable.lock_9);
                        glassLockButtons[j].setVisibility(View.VISIBLE);
                        glassLockButtons[j].setBackgroundResource(R.drawable.button_shape22);
                    }
                } else {
                    glassLockButtons[j].setImageResource(0);
                    glassLockButtons[j].setBackgroundResource(0);
                    glassLockButtons[j].setVisibility(View.GONE);
                }
                relativeLayout2.addView(mainButtons[j]);
                relativeLayout2.addView(glassLockButtons[j]);
                childLayout.addView(relativeLayout2);
            }
            ll.addView(childLayout);
        }
        stickerScrollView.addView(ll);
        stickerScrollView.fullScroll(View.FOCUS_UP);
        stickerScrollView.smoothScrollTo(0, 0);
    }

    //mustache
    public void ArrayButtonsBackgrounds4(int noOfButtons, String thumbnailPrefix, String stickerPrefix) {
        // Mustache grid, built like the hair grid with the mustache click listener and lock set;
        // 30 items give 15 full rows.
        drawablePrefix = thumbnailPrefix;
        stickerNamePrefix = stickerPrefix;
        if (drawableIds.size() != 0) {
            drawableIds.clear();
        }
        for (int i = 0; i < noOfButtons; i++) {
            int id = getApplicationContext().getResources().getIdentifier(drawablePrefix + i, "drawable", getApplicationContext().getPackageName());
            drawableIds.add(id);
        }
        LinearLayout ll = new LinearLayout(getApplicationContext());
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ll.requestLayout();
        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight / 4);
        mainParams.setMargins(3, 3, 3, 3);
        LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(screenWidth / 2, screenHeight / 4);
        mainParams.setMargins(3, 3, 3, 3);
        mainButtons = new ImageButton[noOfButtons];
        mustacheLockButtons = new ImageButton[noOfButtons];
        for (int i = 0; i < noOfButtons; i += 2) {
            LinearLayout childLayout = new LinearLayout(getApplicationContext());
            childLayout.setOrientation(LinearLayout.HORIZONTAL);
            childLayout.setLayoutParams(mainParams);
            LinearLayout.LayoutParams mButtonParams = new LinearLayout.LayoutParams(screenWidth / 2, screenHeight / 3);

            RelativeLayout relativeLayout = new RelativeLayout(getApplicationContext());
            relativeLayout.setLayoutParams(childParams);
            relativeLayout.setPadding(3, 0, 3, 0);
            System.out.println("$$$$$$$$ i value " + i);
            if (i <= noOfButtons) {
                mainButtons[i] = new ImageButton(getApplicationContext());
                mainButtons[i].setLayoutParams(mButtonParams);
                mainButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                mainButtons[i].setBackgroundColor(Color.parseColor("#EEEEEE"));
                mainButtons[i].setTag(i);
                mainButtons[i].setId(i);
                mainButtons[i].setImageResource(((int) drawableIds.get(i)));
                mainButtons[i].setOnClickListener(mustacheClickListener);
                RelativeLayout.LayoutParams lockParams = new RelativeLayout.LayoutParams((int) (screenDensity * 40), (int) (screenDensity * 40));
                lockParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mustacheLockButtons[i] = new ImageButton(this);
                mustacheLockButtons[i].setLayoutParams(lockParams);
                mustacheLockButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                mustacheLockButtons[i].setBackgroundColor(Color.TRANSPARENT);
                mustacheLockButtons[i].setTag(i);
                mustacheLockButtons[i].setId(i);
                mustacheLockButtons[i].setOnClickListener(mustacheClickListener);
                relativeLayout.addView(mainButtons[i]);
                relativeLayout.addView(mustacheLockButtons[i]);
                childLayout.addView(relativeLayout);
                // Lock flags for mustaches are read under "mustache_" plus the index; index 0 is
                // in the locked set.
                if (i == 0 || i == 2 || i == 5 || i == 10 || i == 18 || i == 21 || i == 25 || i == 28 || i == 13 || i == 14) {
                    String isUnlocked = prefs.getString("mustache_" + i, null);
                    if ("rewarded".equalsIgnoreCase(isUnlocked)) {
                        mustacheLockButtons[i].setImageResource(0);
                        mustacheLockButtons[i].setVisibility(View.GONE);
                    } else {
                        mustacheLockButtons[i].setImageResource(R.drawable.lock_9);
                        mustacheLockButtons[i].setVisibility(View.VISIBLE);
                        mustacheLockButtons[i].setBackgroundResource(R.drawable.button_shape22);
                    }
                } else {
                    mustacheLockButtons[i].setImageResource(0);
                    mustacheLockButtons[i].setBackgroundResource(0);
                    mustacheLockButtons[i].setVisibility(View.GONE);
                }
            }
            int j = i + 1;
            System.out.println("%%%%%%%%%%%%%%%%%%% i " + i);
            System.out.println("%%%%%%%%%%%%%%%%%%% i=i+1 " + j);
            // second button of the row
            RelativeLayout relativeLayout2 = new RelativeLayout(getApplicationContext());
            relativeLayout2.setLayoutParams(childParams);
            relativeLayout2.setPadding(3, 0, 3, 0);
            if (j < noOfButtons) {
                mainButtons[j] = new ImageButton(getApplicationContext().getApplicationContext());
                mainButtons[j].setLayoutParams(mButtonParams);
                mainButtons[j].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                mainButtons[j].setBackgroundColor(Color.parseColor("#EEEEEE"));
                mainButtons[j].setTag(j);
                mainButtons[j].setId(j);
                mainButtons[j].setImageResource(((int) drawableIds.get(j)));
                mainButtons[j].setOnClickListener(mustacheClickListener);
                RelativeLayout.LayoutParams lockParams = new RelativeLayout.LayoutParams((int) (screenDensity * 40), (int) (screenDensity * 40));
                lockParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mustacheLockButtons[j] = new ImageButton(this);
                mustacheLockButtons[j].setLayoutParams(lockParams);
                mustacheLockButtons[j].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                mustacheLockButtons[j].setBackgroundColor(Color.TRANSPARENT);
                mustacheLockButtons[j].setTag(j);
                mustacheLockButtons[j].setId(j);
                mustacheLockButtons[j].setOnClickListener(mustacheClickListener);
                if (j == 0 || j == 2 || j == 5 || j == 10 || j == 18 || j == 21 || j == 25 || j == 28 || j == 13 || j == 14) {
                    String isUnlocked = prefs.getString("mustache_" + j, null);
                    if ("rewarded".equalsIgnoreCase(isUnlocked)) {
                        mustacheLockButtons[j].setImageResource(0);
                        mustacheLockButtons[j].setVisibility(View.GONE);
                    } else {
                        mustacheLockButtons[j].setImageResource(R.drawable.lock_9);
                        mustacheLockButtons[j].setVisibility(View.VISIBLE);
                        mustacheLockButtons[j].setBackgroundResource(R.drawable.button_shape22);
                    }
                } else {
                    mustacheLockButtons[j].setImageResource(0);
                    mustacheLockButtons[j].setBackgroundResource(0);
                    mustacheLockButtons[j].setVisibility(View.GONE);
                }
                relativeLayout2.addView(mainButtons[j]);
                relativeLayout2.addView(mustacheLockButtons[j]);
                childLayout.addView(relativeLayout2);
            }
            ll.addView(childLayout);
        }
        stickerScrollView.addView(ll);
        stickerScrollView.fullScroll(View.FOCUS_UP);
        stickerScrollView.smoothScrollTo(0, 0);
    }

    // captures the root layout as a bitmap
    public Bitmap getScreenShot() {
        // Copies the drawing cache only to learn the view's size, then draws the root layout into
        // a fresh ARGB_8888 bitmap of that size and returns the second bitmap.
        View rootView = findViewById(R.id.rootRelative);
        rootView.setDrawingCacheEnabled(true);
        Bitmap screenShot = Bitmap.createBitmap(rootView.getDrawingCache());
        rootView.setDrawingCacheEnabled(false);
        Bitmap screenShot2 = Bitmap.createBitmap(screenShot.getWidth(), screenShot.getHeight(), Bitmap.Config.ARGB_8888);
        rootView.draw(new Canvas(screenShot2));
        return screenShot2;
    }
    //- methodto check the applicaion is goes background or foreground ---
    public boolean isApplicationSentToBackground(final Context context) {
        // Looks at the single top running task and reports true when its package differs from this
        // app's; an empty list or any exception counts as not in the background, so callers go
        // ahead.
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
     * Scales to fit inside the box while keeping the aspect ratio, using the smaller of the two
     * ratios. Example: 1000 by 2000 into 1080 by 1980 gives ratios 1.08 and 0.99, so 0.99 and a
     * result of 990 by 1980.
     */
    public Bitmap resizeImageToNewSize(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = newWidth;
        float scaleHeight = newHeight;
        // When the size already matches, the box size itself is used, so the copy is the same
        // size.
        if (height != newHeight || width != newWidth) {
            float scaleWidth2 = ((float) newWidth) / ((float) width);
            float scaleHeight2 = ((float) newHeight) / ((float) height);
            if (scaleWidth2 < scaleHeight2) {
                scaleHeight2 = scaleWidth2;
            }
            scaleWidth = ((float) width) * scaleHeight2;
            scaleHeight = ((float) height) * scaleHeight2;
        }
        return Bitmap.createScaledBitmap(bm, (int) scaleWidth, (int) scaleHeight, true);
    }
    //method to save the image to the pictures folder
    public Uri saveBitmap(Bitmap bmp2) {
        // From API 29 on, the image goes through MediaStore into Pictures/ManPhotoSuitMontage;
        // earlier versions write a file under external storage and register it. The name carries a
        // random number from 0 to 999, such as ManPhotoSuitMontage42.png.
        if (Build.VERSION.SDK_INT >= 29) {
            ContentResolver contentResolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            int rn = new Random().nextInt(1000);
            String fileName = "ManPhotoSuitMontage" + rn + ".png";
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "ManPhotoSuitMontage");
            savedImageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            try {
                // A null URI from insert or a null stream makes requireNonNull throw a
                // NullPointerException, which the IOException catch does not handle.
                Objects.requireNonNull(savedImageUri);
                FileOutputStream outputStream = (FileOutputStream) contentResolver.openOutputStream(savedImageUri);
                // compress the image to a .png file
                bmp2.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                Objects.requireNonNull(outputStream);
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            System.out.println("#### savedImageUri >Q " + savedImageUri);
            return savedImageUri;
        } else {
            // Pre-29 path: creates the folder if needed and writes ManPhotoSuitMontage_N.png; a
            // failed write returns null before any MediaStore row is added.
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            String rootLocation = extStorageDirectory + "/" + "ManPhotoSuitMontage";
            File dir = new File(rootLocation);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            int rn = new Random().nextInt(1000);
            String fileName = String.format("%s_%d" + ".png", "ManPhotoSuitMontage", rn);
            File file = new File(dir, fileName);
            try {
                FileOutputStream outStream = new FileOutputStream(file);
                // compress the image to a .png file
                bmp2.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                outStream.close();
            } catch (Exception e) {
                // The write failed, so nothing is registered.
                return null;
            }
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.ImageColumns.TITLE, "ManPhotoSuitMontage");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
            values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
            // The returned URI is a file URI for the written file, separate from the MediaStore
            // row inserted just after.
            savedImageUri = Uri.fromFile(file.getAbsoluteFile());
            this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            System.out.println("#### savedImageUri <Q " + savedImageUri);
            return savedImageUri;
        }
    }

    // method to save image to internal storage
    private String saveToInternalStorage(Bitmap bitmapImage) {
        // getDir creates or opens the private folder "app_ManPhotoSuitMontage"; every file already
        // in it is deleted first, so it holds only the newest temp_img.png.
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File dir = cw.getDir("ManPhotoSuitMontage", Context.MODE_PRIVATE);
        System.out.println("#### dir " + dir);
        if (dir.isDirectory()) {
            String[] children = dir.list();
            System.out.println("#### children " + children);
            for (int i = 0; i < children.length; i++) {
                new File(dir, children[i]).delete();
            }
        }
        // Fixed file name, so the share screen needs only the folder path this method returns.
        File myPath = new File(dir, "temp_img.png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(myPath);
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
        return dir.getAbsolutePath();
    }
    //click event of the caps, glasses, hair and mustache tabs
    public void ShowStickers(View view) {
        // Tab labels: greys all labels, empties the scroll view, then stores the tab in
        // stickerTabKey, highlights its label and builds its grid with that tab's count and
        // prefixes; an id outside the four tabs leaves the view empty.
        changeTextColor();
        stickerScrollView = (ScrollView) findViewById(R.id.sticker_scrollview);
        stickerScrollView.removeAllViews();
        switch (view.getId()) {
            case R.id.text_caps:
                stickerTabKey = "capsC";
                buttonCount = 30;
                stickerKey = "cap";
                stickerKeyPrefix = "cap_";
                capsText.setTextColor(getResources().getColor(R.color.clorbackground_text));
                ArrayButtonsBackgrounds2(buttonCount, stickerKey, stickerKeyPrefix);
                break;
            case R.id.text_glasses:
                stickerTabKey = "glassC";
                buttonCount = 42;
                stickerKey = "glasses";
                stickerKeyPrefix = "glasses_";
                glassesText.setTextColor(getResources().getColor(R.color.clorbackground_text));
                ArrayButtonsBackgrounds3(buttonCount, stickerKey, stickerKeyPrefix);
                break;
            case R.id.text_hairStyles:
                stickerTabKey = "hairC";
                buttonCount = 41;
                stickerKey = "hair";
                stickerKeyPrefix = "hair_";
                hairText.setTextColor(getResources().getColor(R.color.clorbackground_text));
                ArrayButtonsBackgrounds11(buttonCount, stickerKey, stickerKeyPrefix);
                break;
            case R.id.text_mustache:
                stickerTabKey = "mustacheC";
                buttonCount = 30;
                stickerKey = "mustache";
                stickerKeyPrefix = "mustache_";
                mustacheText.setTextColor(getResources().getColor(R.color.clorbackground_text));
                ArrayButtonsBackgrounds4(buttonCount, stickerKey, stickerKeyPrefix);
                break;
        }
    }
    //to change the color of textview when Button or caps, mustache.....clicked
    public void changeTextColor() {
        // Resets all four tab labels to the unselected colour; callers then highlight one label or
        // none.
        capsText.setTextColor(getResources().getColor(R.color.unselected));
        hairText.setTextColor(getResources().getColor(R.color.unselected));
        glassesText.setTextColor(getResources().getColor(R.color.unselected));
        mustacheText.setTextColor(getResources().getColor(R.color.unselected));
    }
    public Boolean isConnectingToInternet() {
        // Reports true as soon as any listed network is CONNECTED, and false when there is no
        // connectivity service or no network list.
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);//a method to check Internet was Connecting or not
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the colour picker only on RESULT_OK: clears both background highlights and reads
        // a hex string without '#' under "erase_image". Under 5 characters gives the white2
        // colour; "FF0000" becomes #FF0000; null data, a null string or bad hex throw and also
        // fall back to white2.
        if (requestCode == COLOR_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                selectedBgImageButton.setBackgroundResource(0);
                selectedGradientButton.setBackgroundResource(0);
                System.out.println("@@@@@@@@@@@@ colooooo " + colorResult);
                try {
                    colorResult = data.getStringExtra("erase_image");
                    if (colorResult.length() < 5) {
                        rootLayout.setBackgroundColor(getResources().getColor(R.color.white2));
                    } else {
                        rootLayout.setBackgroundColor(Color.parseColor("#" + colorResult));
                    }
                } catch (Exception e) {
                    rootLayout.setBackgroundColor(getResources().getColor(R.color.white2));
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Pinch zoom multiplies the running scale by each step's factor and clamps it; 5 times 3 gives
     * 15, which is stored as 10.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mScaleFactor *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));
            return true;
        }
    }

    /**
     * The rotation delta is subtracted, so the photo turns in the sense expected by the matrix's
     * postRotate.
     */
    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            mRotationDegrees -= detector.getRotationDegreesDelta();
            return true;
        }
    }

    /**
     * Adds each drag step to the focus point, moving where the photo's centre is drawn.
     */
    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF d = detector.getFocusDelta();
            mFocusX += d.x;
            mFocusY += d.y;
            return true;
        }
    }

    //////////////////// Exit Native Ad ///////////////////////////////////////
    private void showNativeAd_exit() {
        // Shows the exit-screen native ad; only called when consent and a network are present.
        AdmobNativeAddLoad2();
    }

    public void AdmobNativeAddLoad2() {
        System.out.println("!!!!!!!!!!! ------------------------ ");
        // Uses the native ad preloaded into MyApplicationClass: inflates the ad layout, fills it
        // and puts it in the placeholder, swallowing any exception; with no preloaded ad it builds
        // an AdmobNativeAdClass with this activity instead.
        if (MyApplicationClass.nativeAppInstallAd2 != null) {
            System.out.println("!!!!!!!!!!! MyApplicationClass.builder!=null " + MyApplicationClass.builder2);
            System.out.println("!!!!!!!!!!! nativeAppInstallAd " + MyApplicationClass.nativeAppInstallAd2);
            try {
            FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder2);
            NativeAdView adView = (NativeAdView) getLayoutInflater()
                    .inflate(R.layout.ad_unified_layout, null);
            if (null != frameLayout && adView != null) {
                new PopulateUnifiedNativeAdView(MyApplicationClass.nativeAppInstallAd2, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
            }
            catch (Exception ignored){}
        } else { //nativeAppInstallAd == null
            System.out.println("!!!!!!!!!!! Admob Ad NOT  loded in imageselection ");
            new AdmobNativeAdClass(this);
        }
    }
    @Override
    protected void onDestroy() {
        // Recycles the photo bitmap, empties the edit_face_background layout, deletes the cache
        // folder and destroys the banner, then hands off to super last.
        Runtime.getRuntime().gc();
        if (photoBitmap != null) {
            photoBitmap.recycle();
            photoBitmap = null;
        }
        ((RelativeLayout) findViewById(R.id.edit_face_background)).removeAllViews();
        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        this.activityRunning = false;
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }
    //dialog offering a rewarded ad to unlock a locked sticker
    public void LockImageDialog(View view) {
        // Tapping Yes closes the dialog and passes the tapped thumbnail to watchAd; No only closes
        // it, leaving the item locked.
        dialogShowing = true;
        final View viewOnClicked = view;
        final Dialog dialog = new Dialog(activityContext, R.style.Theme_DialogCustom);
        dialog.setContentView(R.layout.framead_allow_dialogbox);
        Button yes = (Button) dialog.findViewById(R.id.dialogButtonyes);
        Button no = (Button) dialog.findViewById(R.id.dialogButton_no);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                watchAd(viewOnClicked);
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }
    /**
     * Shows the first available rewarded ad and, on reward, unlocks and adds the pending item;
     * with no ad it reports that and starts new loads, and with no network it only reports.
     */
    public void watchAd(View view) {
        if (isConnectingToInternet()) {
            if (mRewardedAd != null) {
                ConstantValues.mIntersterialAd_showing = true;
                mRewardedAd.show(Edit_FaceAndBackground.this, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        // On reward, the pending category picks the pref key to mark "rewarded",
                        // the lock overlay to hide and the sticker to add, named from
                        // stickerNamePrefix plus the stored index.
                        switch (pendingCategory) {
                            case "hair":
                                prefsEditor.putString("hair_" + selectedHairIndex, "rewarded");
                                hairLockButtons[selectedHairIndex].setVisibility(View.GONE);
                                int stickerId = getApplicationContext().getResources().getIdentifier(stickerNamePrefix + selectedHairIndex, "drawable", getApplicationContext().getPackageName());
                                addStickerView(view, stickerId);
                                break;
                            case "caps":
                                prefsEditor.putString("caps_" + selectedCapIndex, "rewarded");
                                capsLockButtons[selectedCapIndex].setVisibility(View.GONE);
                                int stickerId2 = getApplicationContext().getResources().getIdentifier(stickerNamePrefix + selectedCapIndex, "drawable", getApplicationContext().getPackageName());
                                addStickerView(view, stickerId2);
                                break;
                            case "glass":
                                prefsEditor.putString("glass_" + selectedGlassIndex, "rewarded");
                                glassLockButtons[selectedGlassIndex].setVisibility(View.GONE);
                                int stickerId3 = getApplicationContext().getResources().getIdentifier(stickerNamePrefix + selectedGlassIndex, "drawable", getApplicationContext().getPackageName());
                                addStickerView(view, stickerId3);
                                break;
                            case "mustache":
                                prefsEditor.putString("mustache_" + mustacheIndex, "rewarded");
                                mustacheLockButtons[mustacheIndex].setVisibility(View.GONE);
                                int stickerId4 = getApplicationContext().getResources().getIdentifier(stickerNamePrefix + mustacheIndex, "drawable", getApplicationContext().getPackageName());
                                addStickerView(view, stickerId4);
                                break;
                        }
                        // The picker closes, and commit writes the unlock flag to storage at once
                        // so it survives a restart.
                        stickersLayout.setVisibility(View.INVISIBLE);
                        prefsEditor.commit();
                        ConstantValues.mIntersterialAd_showing = true;
                    }
                });

                // Replaces the callback set at load; dismissal or a failure to show clears this
                // slot and the ad-showing flag, so the next tap uses the other slot or asks for a
                // reload.
                mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d(TAG, "Ad dismissed fullscreen content.");
                        mRewardedAd = null;
                        ConstantValues.mIntersterialAd_showing = false;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.e(TAG, "Ad failed to show fullscreen content.");
                        mRewardedAd = null;
                        ConstantValues.mIntersterialAd_showing = false;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d(TAG, "Ad showed fullscreen content.");
                        ConstantValues.mIntersterialAd_showing = true;
                    }
                });
            } else if (mRewardedAd2 != null) {
                // Same show-and-reward flow using the second slot when the first is empty.
                ConstantValues.mIntersterialAd_showing = true;
                mRewardedAd2.show(Edit_FaceAndBackground.this, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        switch (pendingCategory) {
                            case "hair":
                                prefsEditor.putString("hair_" + selectedHairIndex, "rewarded");
                                hairLockButtons[selectedHairIndex].setVisibility(View.GONE);
                                int stickerId = getApplicationContext().getResources().getIdentifier(stickerNamePrefix + selectedHairIndex, "drawable", getApplicationContext().getPackageName());
                                addStickerView(view, stickerId);
                                break;
                            case "caps":
                                prefsEditor.putString("caps_" + selectedCapIndex, "rewarded");
                                capsLockButtons[selectedCapIndex].setVisibility(View.GONE);
                                int stickerId2 = getApplicationContext().getResources().getIdentifier(stickerNamePrefix + selectedCapIndex, "drawable", getApplicationContext().getPackageName());
                                addStickerView(view, stickerId2);
                                break;
                            case "glass":
                                prefsEditor.putString("glass_" + selectedGlassIndex, "rewarded");
                                glassLockButtons[selectedGlassIndex].setVisibility(View.GONE);
                                int stickerId3 = getApplicationContext().getResources().getIdentifier(stickerNamePrefix + selectedGlassIndex, "drawable", getApplicationContext().getPackageName());
                                addStickerView(view, stickerId3);
                                break;
                            case "mustache":
                                prefsEditor.putString("mustache_" + mustacheIndex, "rewarded");
                                mustacheLockButtons[mustacheIndex].setVisibility(View.GONE);
                                int stickerId4 = getApplicationContext().getResources().getIdentifier(stickerNamePrefix + mustacheIndex, "drawable", getApplicationContext().getPackageName());
                                addStickerView(view, stickerId4);
                                break;
                        }
                        stickersLayout.setVisibility(View.INVISIBLE);
                        prefsEditor.commit();
                        ConstantValues.mIntersterialAd_showing = true;
                    }
                });

                mRewardedAd2.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d(TAG, "Ad dismissed fullscreen content.");
                        mRewardedAd2 = null;
                        ConstantValues.mIntersterialAd_showing = false;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.e(TAG, "Ad failed to show fullscreen content.");
                        mRewardedAd2 = null;
                        ConstantValues.mIntersterialAd_showing = false;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d(TAG, "Ad showed fullscreen content.");
                        ConstantValues.mIntersterialAd_showing = true;
                    }
                });
            } else {
                // Loads run asynchronously, so this tap shows nothing; a later tap can use the ads
                // once they finish loading, and loads start only when consent was stored as true.
                Toast.makeText(activityContext, "No Ad, Please try later.", Toast.LENGTH_SHORT).show();
                boolean consent = AdmobConsent.sharedPreferences_consent.getBoolean("consent", false);
                if (consent) {
                    loadRewardAd1();
                    loadRewardAd2();
                }
            }
        } else {
            Toast.makeText(activityContext, "Please Connect Internet", Toast.LENGTH_SHORT).show();
        }
    }
    public void loadRewardAd1() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads the rewarded interstitial for the first slot using the ad unit id from a string
        // resource; a loaded ad gets a callback that empties the slot on dismissal, and a failed
        // load leaves the slot null.
        RewardedInterstitialAd.load(Edit_FaceAndBackground.this, activityContext.getString(R.string.interstial_reward_ad1),
                adRequest, new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                mRewardedAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {

                            }

                            @Override
                            public void onAdShowedFullScreenContent() {

                            }
                        });

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mRewardedAd = null;
                    }
                });
    }

    /**
     * Same as loadRewardAd1 for the second slot and its own ad unit id.
     */
    public void loadRewardAd2() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(Edit_FaceAndBackground.this, activityContext.getString(R.string.interstial_reward_ad2),
                adRequest, new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedAd) {
                        mRewardedAd2 = rewardedAd;
                        mRewardedAd2.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                mRewardedAd2 = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {

                            }

                            @Override
                            public void onAdShowedFullScreenContent() {

                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mRewardedAd2 = null;
                    }
                });
    }

    @Override
    protected void onResume() {
        // Resumes the banner only when one was created.
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }
    /**
     * Pinch handler for stickerScaleDetector: clamps each step's factor to between 0.1 and 0.5 and
     * sets that scale as the photo's matrix, so a factor of 1.2 is used as 0.5.
     */
    public class ScaleLitener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 0.5f));
            scaleMatrix.setScale(scaleFactor, scaleFactor);
            photoView.setImageMatrix(scaleMatrix);
            return true;
        }
    }
    /**
     * Double tap resets the photo transform through initializeMatrix and applies the reset matrix.
     */
    public class GestureListener1 extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent event) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            System.out.println("####### on Double tap");
            initializeMatrix();
            photoView.setImageMatrix(mMatrix);
            return true;
        }
    }
    /**
     * Matrix written by ScaleLitener, created in onCreate.
     */
    Matrix scaleMatrix;
    ScaleGestureDetector stickerScaleDetector;
    /**
     * Touch handler on the photo: takes the current sticker out of edit mode, greys the tab
     * labels, then feeds each event to all four detectors before rebuilding the matrix, so the
     * matrix uses the fields the detectors have just updated.
     */
    public View.OnTouchListener mTouchListener1 = new View.OnTouchListener() {
        @SuppressLint("LongLogTag")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
            changeTextColor(); //to change the color of textview when Button or caps, mustache.....clicked

            try {
                mScaleDetector.onTouchEvent(event);
                mMoveDetector.onTouchEvent(event);
                mRotateDetector.onTouchEvent(event);
                gestureDetector1.onTouchEvent(event);
                // Matrix built as scale, then rotation about the scaled centre, then a move
                // putting that centre on the focus. Example: 900 by 1800 at scale 2 has its centre
                // at (900, 1800); with the focus at (450, 900) the translate is (-450, -900).
                float scaledImageCenterX = (mImageWidth * mScaleFactor) / 2;
                float scaledImageCenterY = (mImageHeight * mScaleFactor) / 2;
                mMatrix.reset();
                mMatrix.postScale(mScaleFactor, mScaleFactor);
                mMatrix.postRotate(mRotationDegrees, scaledImageCenterX, scaledImageCenterY);
                mMatrix.postTranslate(mFocusX - scaledImageCenterX, mFocusY - scaledImageCenterY);
                ImageView view = (ImageView) v;
                view.setImageMatrix(mMatrix); // onTouch Event
            } catch (Exception e) {

            }

            // Returning true keeps the rest of the gesture coming to this listener after the first
            // down event; exceptions above are swallowed so a bad event does not stop the gesture.
            return true;
        }
    };
    /**
     * Tag for the Log calls made by the ad callbacks.
     */
    private static final String TAG = "ContentValues";
}
