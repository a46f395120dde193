/*
 * Lets the user dress a photo in a clothing overlay: the photo read from temp_img.png in the
 * folder passed as "image_Uri" is shown in bottomImage, where drag, pinch and rotation gestures
 * rebuild its matrix on each touch, while topImage shows the chosen outfit drawable. The
 * "category" extra, the category buttons (ShowSuits) and the select button each build one of seven
 * thumbnail grids inside suitScrollView. The builders set imagePrefix, which the click listeners
 * use to pick the full overlay, and the lock arrays whose entries watchAd hides. Tapping a locked
 * thumbnail records the category and index, opens LockImageDialog, and a rewarded ad's reward
 * callback stores "rewarded" under "<key>_<index>" in SharedPreferences so the item stays
 * unlocked. Save and share capture two layouts into app-private storage and pass that directory to
 * Eraser, whose result code 2 reloads the photo, or to Edit_FaceAndBackground.
 */
package com.dalladex.manphotosuits;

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
import android.view.Display;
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

import com.dalladex.manphotosuits.Ads.AdmobConsent;
import com.dalladex.manphotosuits.Ads.AdmobNativeAdClass;
import com.dalladex.manphotosuits.Ads.FullScreenAds;
import com.dalladex.manphotosuits.Ads.PopulateUnifiedNativeAdView;
import com.dalladex.manphotosuits.Gestures.MoveGestureDetector;
import com.dalladex.manphotosuits.Gestures.RotateGestureDetector;
import com.dalladex.manphotosuits.Gestures.ShoveGestureDetector;
import com.dalladex.manphotosuits.openadclasses.ConstantValues;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * Serves as the touch listener of bottomImage, registered in onCreate. Every touch on that view
 * feeds four detectors whose listeners only update the shared scale, rotation, focus and alpha
 * fields, and onTouch then turns those fields into a fresh image matrix, so the listeners never
 * touch the view themselves.
 */
public class Imageselection11 extends Activity implements View.OnTouchListener
{

    /**
     * Rebuilt from scratch on every onTouch call (reset, scale, rotate, translate); onCreate fills
     * it once so the photo appears at 0.8 scale around the initial focus before any touch happens.
     */
    private Matrix mMatrix = new Matrix();

    /**
     * Cumulative zoom of the photo. It starts at 0.8 and is multiplied by each pinch step in
     * ScaleListener, which keeps it within 0.1 to 10.
     */
    private float mScaleFactor = 0.8f;
    /**
     * Cumulative rotation in degrees, applied around the scaled image centre in onTouch.
     * RotateListener subtracts each reported delta, so this angle runs opposite in sign to the
     * detector's own value.
     */
    private float mRotationDegrees = 0.f;
    /**
     * Screen point where the centre of the scaled photo is placed. onCreate sets it to half the
     * display width and the display height divided by 3.5; MoveListener shifts it and keeps it at
     * 100 or more on both axes and at most 100 + screenWidth horizontally.
     */
    private float mFocusX = 0.f;
    private float mFocusY = 0.f;
    /**
     * Opacity handed to ImageView.setAlpha(int) on every touch, where 255 is fully opaque and 0 is
     * invisible.
     */
    private int mAlpha = 255;
    /**
     * Absolute scale matrix written only by ScaleLitener and applied straight to bottomImage. It
     * is independent of mMatrix, which replaces it on the next touch on that view.
     */
    Matrix scaleMatrix;
    private ScaleGestureDetector mScaleDetector;
    private RotateGestureDetector mRotateDetector;
    private MoveGestureDetector mMoveDetector;
    private ShoveGestureDetector mShoveDetector;
    /**
     * Fed from the activity's onTouchEvent, so it sees only touches that no view consumed;
     * bottomImage consumes its own touches because onTouch returns true.
     */
    ScaleGestureDetector pinchDetector;



    /**
     * Display size in pixels from DisplayMetrics, captured once in onCreate. It bounds every
     * resize and sizes the grid: each thumbnail cell is screenWidth / 2 wide and screenHeight / 3
     * tall.
     */
    int screenWidth,screenHeight;
    /**
     * Number of thumbnails in the open category, passed as count to the grid builders. Each
     * category path resets it before building: 29 blazer, 34 suits, 16 traditional, 24 police, 29
     * arab, 20 sweatshirts, 20 tshirt.
     */
    int itemCount=33;
    /**
     * Request code compared in onActivityResult; a result under it maps the returned index i to
     * drawable img_(i+1) and sets it as the overlay.
     */
    public static int IMAGE_PICKER = 1;
    Button blazerButton,suitsButton,traditionalButton,policeButton, arabButton,sweatshirtButton,tshirtButton;
    ImageButton  tshirtSelectedButton, selectedBlazerButton, selectedSuitButton,selectedTraditionalButton,selectedPoliceButton, selectedArabButton, selectedSweatButton ;
    /**
     * Index of the last thumbnail tapped in each category, read from the button tag by that
     * category's click listener. watchAd's reward callback reads the one matching currentCategory
     * to write the unlock key and hide the right badge, so the listener must run before the ad is
     * shown.
     */
    int selectedBlazerIndex, selectedSuitIndex, selectedTraditionalIndex, selectedPoliceIndex,selectedArabIndex,selectedSweatIndex,selectedTshirtIndex;

    RelativeLayout rootLayout;
    private int mImageWidth;
    private int mImageHeight;
    /**
     * Drawable name prefix for thumbnails: "suit" with index 12 resolves suit12 in the grid
     * builders.
     */
    String categoryName="suit";
    /**
     * Drawable name prefix for full-size overlays: "suits_" with index 3 names suits_3. It is
     * passed to the builders, which copy it into imagePrefix for the click listeners.
     */
    String overlayPrefix="suits_";
    /**
     * Thumbnail buttons of the grid last built; each builder replaces the array with a new one of
     * length count, indexed by item number.
     */
    ImageButton[] leftItemButtons;
    String listPrefix;
    /**
     * Copies of the prefixes from the last builder call. imagePrefix plus the tapped index names
     * the overlay drawable in every click listener and in watchAd, so it must belong to the grid
     * currently shown.
     */
    String imagePrefix;
    /**
     * Private preferences file holding unlock flags: key "<category key>_<index>", value
     * "rewarded". The builders and click listeners read these flags; the reward callbacks in
     * watchAd are the only writers.
     */
    SharedPreferences prefs;
    /**
     * Shared editor for prefs; the reward callbacks put a flag and then commit, which writes
     * synchronously before the callback ends.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * Raw list of Integer drawable ids for the current grid, position i holding the id of
     * listPrefix + i. getIdentifier yields 0 when no drawable has that name, and that 0 is stored
     * as is.
     */
    ArrayList resourceIds = new ArrayList();
    /**
     * Holds the thumbnail grid. Every build empties it first, because a ScrollView accepts only
     * one direct child and throws on a second one.
     */
    ScrollView suitScrollView;
    HorizontalScrollView categoryScrollView;
    /**
     * Panel around the grid; its visibility is the open or closed state, toggled by the select
     * button and closed by picking an item, save, share, flip and back.
     */
    RelativeLayout suitsPanel;
    /**
     * Lock badges laid over thumbnails, one array per category, indexed like leftItemButtons. A
     * badge is visible only for an index in that category's locked list that has no stored
     * "rewarded" flag; watchAd hides the badge of a newly unlocked item directly.
     */
    ImageButton[] blazerLockButtons,suitsLockButtons, traditionalLockButtons,policeLockButtons,arabLockButtons,sweatshirtLockButtons,tshirtLockButtons;
    ImageButton selectSuitButton,saveButton,flipButton,shareButton;
    ImageView bottomImage;
    /**
     * Rewarded ads filled by loadRewardAd1 and loadRewardAd2. watchAd uses this one if present,
     * otherwise mRewardedAd2; each is set back to null when dismissed or when loading fails, so a
     * shown ad is not shown again.
     */
    private RewardedAd mRewardedAd;

    private RewardedAd mRewardedAd2;

    /**
     * Request code for Eraser; onActivityResult reloads the photo when this code comes back with
     * result code 2.
     */
    public int Request_Code=200;
    /**
     * The activity itself, captured at construction for dialogs, toasts and resource lookups
     * inside anonymous classes.
     */
    final Context activityContext = this;
    /**
     * Exit confirmation overlay: hidden in onCreate, shown by back when the panel is closed; yes
     * finishes the activity, no hides it again.
     */
    RelativeLayout exitLayout;
    Button yesButton,noButton;
    Boolean notFlipped=true;
    TextView nameText, saveText, flipText,editText,suitText;
    /**
     * originalBitmap is the decoded, screen-fitted photo and currentBitmap is what bottomImage
     * shows. They point to the same bitmap after onCreate and after each flip, but an Eraser
     * result replaces only currentBitmap, and the next flip mirrors that one and copies it into
     * originalBitmap.
     */
    Bitmap originalBitmap,currentBitmap;
    /**
     * Display density for turning dp into pixels, e.g. a 40 dp lock badge is 120 px at density
     * 3.0.
     */
    float density;
    /**
     * Value of the "category" extra, choosing the grid opened at start.
     */
    String category;
    ImageView topImage;
    /**
     * Progress dialog shown by save and share while capturing; both paths store their dialog in
     * this one field.
     */
    ProgressDialog progressDialog;
    boolean lockDialogShown=false;
    /**
     * Category of the last tapped item: traditional, police, arab, sweat, tshirt, blazer or suits,
     * as set by the click listeners. Until a tap it holds the text "null", which takes the default
     * branch of the reward callbacks.
     */
    String currentCategory="null";
    RelativeLayout adLayout;
    /**
     * Main-thread handler for the delayed interstitial; onDestroy clears every pending callback on
     * it.
     */
    Handler handler = new Handler();
    /**
     * Tab key (category name plus C) of the last category opened by onCreate or ShowSuits; the
     * select button rebuilds that grid from it.
     */
    String currentCategoryTab="blazerC";
    Uri pendingUri = null;
    /**
     * Uri of the last image written by saveBitmap.
     */
    Uri savedUri;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal has to be requested before setContentView, which is why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.imageselection);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Same preferences file that holds the unlock flags read by the grid builders and written
        // by watchAd.
        prefs =  getSharedPreferences("ManPhotoSuiteMontage", Context.MODE_PRIVATE);
        prefsEditor =  prefs.edit();
        prefsEditor.apply();
        prefsEditor.commit();

        adLayout = findViewById(R.id.rel_lottie_ad);
        // Ads are set up only when the consent preferences exist, consent is true and a network is
        // connected. When the consent preferences are null, an AdmobConsent is constructed with
        // this activity instead and no ad is requested here.
        if (AdmobConsent.sharedPreferences_consent != null) {

            if (AdmobConsent.sharedPreferences_consent.getBoolean("consent", false) && isConnectingToInternet()) {

                ConstantValues.mIntersterialAd_showing = false;
                adLayout = (RelativeLayout) findViewById(R.id.rel_lottie_ad);
                // An interstitial is already loaded: the ad overlay layout is shown now and the ad
                // itself 2500 ms later.
                if (FullScreenAds.interstitialAd_admob != null) {
                    ConstantValues.mIntersterialAd_showing = true;
                    adLayout.setVisibility(View.VISIBLE);
                    // Posted on the field handler so onDestroy can cancel it; the run hides the
                    // overlay just before showing the ad.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ConstantValues.mIntersterialAd_showing = true;
                            adLayout.setVisibility(View.INVISIBLE);
                            FullScreenAds.interstitialAd_admob.show(Imageselection11.this);
                        }
                    }, 2500);
                    // Set before the delayed show runs, so every outcome of that show reaches
                    // these callbacks; dismissal or failure hides the overlay and constructs a new
                    // FullScreenAds with this activity.
                    FullScreenAds.interstitialAd_admob.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Dismissal leaves the showing flag true; only a failed show resets it
                            // to false.
                            ConstantValues.mIntersterialAd_showing = true;
                            adLayout.setVisibility(View.INVISIBLE);

                            FullScreenAds fullScreenAds = new FullScreenAds(Imageselection11.this);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            ConstantValues.mIntersterialAd_showing = false;
                            adLayout.setVisibility(View.INVISIBLE);

                            FullScreenAds fullScreenAds = new FullScreenAds(Imageselection11.this);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            ConstantValues.mIntersterialAd_showing = true;
                        }
                    });
                } else {
                    // No interstitial is loaded yet: the flag is cleared and a FullScreenAds is
                    // constructed with the application context.
                    ConstantValues.mIntersterialAd_showing = false;
                    FullScreenAds fullScreenAds = new FullScreenAds(getApplicationContext());
                }
                // These run only on the consented, connected path; otherwise mRewardedAd and
                // mRewardedAd2 stay null until a later load succeeds, and watchAd falls back to
                // its retry branch.
                showNativeAd_exit();
                loadRewardAd1();
                loadRewardAd2();
            }
        }
        else
        {
            AdmobConsent admobConsent = new AdmobConsent(this);
        }

        nameText = (TextView) findViewById(R.id.text_name);
        editText = (TextView) findViewById(R.id.edit_text);
        saveText = (TextView) findViewById(R.id.save_text);
        suitText = (TextView) findViewById(R.id.suit_text);

        blazerButton = (Button) findViewById(R.id.text_blazer);
        suitsButton = (Button) findViewById(R.id.text_suits);
        traditionalButton = (Button) findViewById(R.id.text_traditional);
        policeButton = (Button) findViewById(R.id.text_police);
        arabButton = (Button) findViewById(R.id.text_arab);
        sweatshirtButton = (Button) findViewById(R.id.text_sweatshirt);
        tshirtButton = (Button) findViewById(R.id.text_tshirt);

        suitScrollView = findViewById(R.id.suit_scrollview);
        categoryScrollView = findViewById(R.id.cat_scrollview);
        suitsPanel = findViewById(R.id.rel_suits);
        exitLayout = findViewById(R.id.exit_layout);
        yesButton = findViewById(R.id.yes);
        noButton = findViewById(R.id.no);


        exitLayout.setVisibility(View.INVISIBLE);
        flipButton = findViewById(R.id.flip);
        flipText = (TextView) findViewById(R.id.flip_text);
        rootLayout = findViewById(R.id.rootRelative);
        saveButton = findViewById(R.id.button);
        bottomImage = (ImageView) findViewById(R.id.bottom);
        topImage = findViewById(R.id.top);
        selectSuitButton = findViewById(R.id.selectsuitbutton);
        shareButton = findViewById(R.id.shareimagebutton);


        // Yes on the exit overlay finishes the activity; onBackPressed is what makes the overlay
        // visible.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // No only hides the overlay; the photo, overlay and grid stay as they were.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLayout.setVisibility(View.INVISIBLE);
            }
        });
        // Get screen width, height and density.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = getResources().getDisplayMetrics().density;

        // The caller must pass a category: the switch below runs on this String, and switching on
        // null throws NullPointerException.
        category = getIntent().getStringExtra("category");
        // Despite the key name this is a directory path; the photo is read from temp_img.png
        // inside it.
        String folderName = getIntent().getStringExtra("image_Uri");

        // try-with-resources closes the stream even when decoding fails; decodeStream returns null
        // for undecodable data, and a missing file lands in the catch with originalBitmap still
        // null.
        try (FileInputStream in = new FileInputStream(new File(folderName, "temp_img.png"))) {
            originalBitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Without a photo the activity closes before any gesture, grid or button wiring is done.
        if(originalBitmap==null)
        {
            finish();
            return;
        }

        // Fitted to the screen with its aspect ratio kept, e.g. a 3000×4000 photo on a 1080×1920
        // screen: ratios 0.36 and 0.48, the smaller wins, giving 1080×1440.
        originalBitmap =  resizeImageToNewSize(originalBitmap,screenWidth,screenHeight);
        currentBitmap=originalBitmap;
        // Size of the fitted photo, which onTouch uses to find the centre of the scaled image.
        mImageWidth = originalBitmap.getWidth();
        mImageHeight = originalBitmap.getHeight();

        Display display = getWindowManager().getDefaultDisplay();
        // Initial focus: centred horizontally and at 1/3.5 of the height, e.g. about 548.6 px on a
        // 1920 px tall display.
        mFocusX = display.getWidth() / 2f;
        mFocusY = display.getHeight() / 3.5f;

        ImageView view = (ImageView) findViewById(R.id.bottom);
        view.setOnTouchListener(this);

        // Same placement as onTouch without rotation: scale first, then shift so the scaled centre
        // lands on the focus. For 1080×1440 at 0.8 the scaled centre is (432, 576); with focus
        // (540, 548.6) the translation is (108, −27.4).
        float scaledImageCenterX = (mImageWidth * mScaleFactor) / 2;
        float scaledImageCenterY = (mImageHeight * mScaleFactor) / 2;

        mMatrix.postScale(mScaleFactor, mScaleFactor);
        mMatrix.postTranslate(mFocusX - scaledImageCenterX,
                mFocusY - scaledImageCenterY);
        view.setImageMatrix(mMatrix);

        // All four detectors receive every touch on bottomImage from onTouch; their listeners only
        // change fields, and the matrix is rebuilt afterwards in the same onTouch call.
        mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener()); // custom scale listener
        mRotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());  // custom rotate listener
        mMoveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());  // custom move listener
        mShoveDetector = new ShoveGestureDetector(getApplicationContext(), new ShoveListener());

        scaleMatrix = new Matrix();
        // A second scale detector with its own listener, driven by the activity's onTouchEvent
        // rather than by bottomImage.
        pinchDetector = new ScaleGestureDetector(this , new ScaleLitener());

        bottomImage.setImageBitmap(originalBitmap);

        // Each known category sets the tab key, item count and both prefixes, empties the grid
        // container, marks its button black, builds its grid, opens the panel and shows item 0 as
        // the overlay. The literal value "default" hides the panel and shows blazer_0; any other
        // value changes nothing here, leaving the tab at blazerC.
        switch (category) {

            case "blazer":
            {
                currentCategoryTab="blazerC";
                itemCount=29;
                categoryName="blazer";
                overlayPrefix="blazer_";
                suitScrollView.removeAllViews();

                blazerButton.setTextColor(getResources().getColor(R.color.black));
                ArrayButtonsBackgrounds(itemCount,categoryName,overlayPrefix);
                suitsPanel.setVisibility(View.VISIBLE);
                topImage.setImageResource(R.drawable.blazer_0);
                suitText.setTextColor(getResources().getColor(R.color.black));

                break;
            }

            case "tshirt":
            {
                currentCategoryTab="tshirtC";
                itemCount=20;
                categoryName="tshirt";
                overlayPrefix="tshirt_";
                suitScrollView.removeAllViews();

                tshirtButton.setTextColor(getResources().getColor(R.color.black));
                ArrayButtonsBackgrounds7(itemCount,categoryName,overlayPrefix);
                suitsPanel.setVisibility(View.VISIBLE);
                topImage.setImageResource(R.drawable.tshirt_0);
                suitText.setTextColor(getResources().getColor(R.color.black));

                // Posted 500 ms later instead of run now, since during onCreate the bar has not
                // been laid out yet; it then scrolls the category bar fully to its right end.
                categoryScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        categoryScrollView.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 500);
                break;
            }

            case "arab":
            {
                currentCategoryTab="arabC";
                itemCount=29;
                categoryName="arab";
                overlayPrefix="arab_";
                suitScrollView.removeAllViews();

                arabButton.setTextColor(getResources().getColor(R.color.black));
                ArrayButtonsBackgrounds5(itemCount,categoryName,overlayPrefix);
                suitsPanel.setVisibility(View.VISIBLE);
                topImage.setImageResource(R.drawable.arab_0);
                suitText.setTextColor(getResources().getColor(R.color.black));

                categoryScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        categoryScrollView.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 500);
                break;
            }

            case "traditional":
            {
                currentCategoryTab="traditionalC";
                itemCount=16;
                categoryName="traditional";
                overlayPrefix="traditional_";
                suitScrollView.removeAllViews();

                traditionalButton.setTextColor(getResources().getColor(R.color.black));
                ArrayButtonsBackgrounds3(itemCount,categoryName,overlayPrefix);
                suitsPanel.setVisibility(View.VISIBLE);
                topImage.setImageResource(R.drawable.traditional_0);
                suitText.setTextColor(getResources().getColor(R.color.black));

                break;
            }

            case "police":
            {
                currentCategoryTab="policeC";
                itemCount=24;
                categoryName="police";
                overlayPrefix="police_";
                suitScrollView.removeAllViews();

                policeButton.setTextColor(getResources().getColor(R.color.black));
                ArrayButtonsBackgrounds4(itemCount,categoryName,overlayPrefix);
                suitsPanel.setVisibility(View.VISIBLE);
                topImage.setImageResource(R.drawable.police_0);
                suitText.setTextColor(getResources().getColor(R.color.black));

                break;
            }

            case "sweat":
            {
                currentCategoryTab="sweatC";
                itemCount=20;
                categoryName="sweatshirts";
                overlayPrefix="sweatshirts_";
                suitScrollView.removeAllViews();

                sweatshirtButton.setTextColor(getResources().getColor(R.color.black));
                ArrayButtonsBackgrounds6(itemCount,categoryName,overlayPrefix);
                suitsPanel.setVisibility(View.VISIBLE);
                topImage.setImageResource(R.drawable.sweatshirts_0);
                suitText.setTextColor(getResources().getColor(R.color.black));


                categoryScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        categoryScrollView.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 500);

                break;
            }

            case "suits":
            {
                currentCategoryTab="suitC";
                itemCount=34;
                categoryName="suit";
                overlayPrefix="suits_";
                suitScrollView.removeAllViews();

                suitsButton.setTextColor(getResources().getColor(R.color.black));
                ArrayButtonsBackgrounds2(itemCount,categoryName,overlayPrefix);
                suitsPanel.setVisibility(View.VISIBLE);
                topImage.setImageResource(R.drawable.suits_0);
                suitText.setTextColor(getResources().getColor(R.color.black));

                break;
            }
            // Matches the literal string "default", unlike the default label below.
            case "default":
            {
                currentCategoryTab="blazerC";
                suitsPanel.setVisibility(View.INVISIBLE);
                categoryScrollView.fullScroll(View.FOCUS_LEFT);
                topImage.setImageResource(R.drawable.blazer_0);
                suitText.setTextColor(getResources().getColor(R.color.white));
                break;
            }
            default:
                break;
        }
        // Rebuilds the grid of currentCategoryTab on every tap, then toggles the panel: if closed
        // it opens with the select text highlighted, if open it closes and the category colours
        // reset. The grid is therefore rebuilt even on the tap that closes the panel.
        selectSuitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeTextColor();
                // Looked up again before removeAllViews; the grid builders add into whatever this
                // field holds.
                suitScrollView = findViewById(R.id.suit_scrollview);

                switch (currentCategoryTab) {
                    case "suitC":
                        itemCount=34;
                        categoryName="suit";
                        overlayPrefix="suits_";
                        suitScrollView.removeAllViews();

                        suitsButton.setTextColor(getResources().getColor(R.color.black));
                        ArrayButtonsBackgrounds2(itemCount,categoryName,overlayPrefix);
                        break;
                    case "blazerC":
                        itemCount=29;
                        categoryName="blazer";
                        overlayPrefix="blazer_";
                        suitScrollView.removeAllViews();

                        blazerButton.setTextColor(getResources().getColor(R.color.black));
                        ArrayButtonsBackgrounds(itemCount,categoryName,overlayPrefix);
                        break;  case "arabC":
                        itemCount=29;
                        categoryName="arab";
                        overlayPrefix="arab_";
                        suitScrollView.removeAllViews();

                        arabButton.setTextColor(getResources().getColor(R.color.black));
                        ArrayButtonsBackgrounds5(itemCount,categoryName,overlayPrefix);
                        break;
                    case "traditionalC":
                        itemCount=16;
                        categoryName="traditional";
                        overlayPrefix="traditional_";
                        suitScrollView.removeAllViews();

                        traditionalButton.setTextColor(getResources().getColor(R.color.black));
                        ArrayButtonsBackgrounds3(itemCount,categoryName,overlayPrefix);
                        break;
                    case "sweatC":
                        itemCount=20;
                        categoryName="sweatshirts";
                        overlayPrefix="sweatshirts_";
                        suitScrollView.removeAllViews();

                        sweatshirtButton.setTextColor(getResources().getColor(R.color.black));
                        ArrayButtonsBackgrounds6(itemCount,categoryName,overlayPrefix);
                        break;
                    case "policeC":
                        itemCount=24;
                        categoryName="police";
                        overlayPrefix="police_";
                        suitScrollView.removeAllViews();

                        policeButton.setTextColor(getResources().getColor(R.color.black));
                        ArrayButtonsBackgrounds4(itemCount,categoryName,overlayPrefix);
                        break;
                    case "tshirtC":
                        itemCount=20;
                        categoryName="tshirt";
                        overlayPrefix="tshirt_";
                        suitScrollView.removeAllViews();

                        tshirtButton.setTextColor(getResources().getColor(R.color.black));
                        ArrayButtonsBackgrounds7(itemCount,categoryName,overlayPrefix);
                        break;
                }

                // INVISIBLE is read as closed; any other visibility is treated as open and closed
                // here.
                if (suitsPanel.getVisibility() == View.INVISIBLE) {
                    suitText.setTextColor(getResources().getColor(R.color.clorbackground_text));

                    suitsPanel.setVisibility(View.VISIBLE);
                } else {
                    suitsPanel.setVisibility(View.INVISIBLE);
                    changeTextColor();
                    suitText.setTextColor(getResources().getColor(R.color.white));
                }

            }

        });

        // Closes the panel and highlights the save control, then after 500 ms captures the photo
        // layer and the outfit layer as separate bitmaps, writes both to private storage and opens
        // Eraser for a result.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suitText.setTextColor(getResources().getColor(R.color.white));
                suitsPanel.setVisibility(View.INVISIBLE);
                changeTextColor();
                saveButton.setColorFilter(getResources().getColor(R.color.clorbackground_text));
                editText.setTextColor(getResources().getColor(R.color.clorbackground_text));

                // Shown at once and dismissed inside the delayed run, after the captures and the
                // launch.
                progressDialog = ProgressDialog.show(Imageselection11.this, "Please Wait",
                        "Image is processing");
                final Handler handler = new Handler();
                // The captures run 500 ms later on the main thread, after the panel hide and
                // colour changes above have been posted for drawing.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Both helpers return the same private directory path; the receiver finds
                        // temp_img_zoom.png and temp_img2.png in it by name. Each save overwrites
                        // the files of the previous one.
                        String zoomLayout = saveToInternalStorage(getScreenShotZoomLyaout());
                        String suitLayout = saveToInternalStorage2(getScreenShotSuitLayout());

                        // The launch is skipped when the top task's activity belongs to another
                        // package; the dialog is dismissed and colours restored either way.
                        if (!isApplicationSentToBackground(Imageselection11.this)) {
                            Intent intentsuit = new Intent(Imageselection11.this, Eraser.class);
                            intentsuit.putExtra("image_Uri_zoom", zoomLayout);
                            intentsuit.putExtra("image_Uri_suit", suitLayout);
                            // Eraser answers with result code 2 and an "erase_image" directory,
                            // handled in onActivityResult.
                            startActivityForResult(intentsuit, Request_Code);
                        }
                        progressDialog.dismiss();
                        // Restores the white tint and text once the launch has been issued.
                        saveButton.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.MULTIPLY);
                        editText.setTextColor(Color.WHITE);
                    }
                }, 500);


            }
        });

        // Same capture path as save, but the two layer paths go to Edit_FaceAndBackground through
        // startActivity, so no result comes back.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                progressDialog = ProgressDialog.show(Imageselection11.this, "Please Wait",
                        "Image is processing");

                suitText.setTextColor(getResources().getColor(R.color.white));
                shareButton.setColorFilter(getResources().getColor(R.color.clorbackground_text));
                saveText.setTextColor(getResources().getColor(R.color.clorbackground_text));
                suitsPanel.setVisibility(View.INVISIBLE);
                changeTextColor();

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        String zoomLayout = saveToInternalStorage(getScreenShotZoomLyaout());
                        String suitLayout = saveToInternalStorage2(getScreenShotSuitLayout());

                        if (!isApplicationSentToBackground(Imageselection11.this)) {
                            Intent intentsuit = new Intent(Imageselection11.this, Edit_FaceAndBackground.class);
                            intentsuit.putExtra("image_Uri_zoom", zoomLayout);
                            intentsuit.putExtra("image_Uri_suit", suitLayout);
                            startActivity(intentsuit);
                        }
                        progressDialog.dismiss();
                        progressDialog.dismiss();
                        shareButton.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.MULTIPLY);
                        saveText.setTextColor(Color.WHITE);
                    }
                }, 500);

            }
        });

        // Closes the panel, tints the flip control for 300 ms, swaps its icon, then mirrors the
        // photo left to right.
        flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeTextColor();
                suitsPanel.setVisibility(View.INVISIBLE);
                suitText.setTextColor(getResources().getColor(R.color.white));

                flipButton.setColorFilter(getResources().getColor(R.color.clorbackground_text), PorterDuff.Mode.MULTIPLY);
                flipText.setTextColor(getResources().getColor(R.color.clorbackground_text));

                // Restores white tint and text 300 ms after the tap.
                final Handler handler2 = new Handler();
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flipButton.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
                        flipText.setTextColor(getResources().getColor(R.color.white));

                    }
                }, 300);

                // notFlipped only chooses the button icon. The bitmap is mirrored on every tap
                // whatever its value.
                if (notFlipped) {
                    notFlipped = false;

                    flipButton.setImageResource(R.drawable.flip_2);
                } else {
                    notFlipped = true;

                    flipButton.setImageResource(R.drawable.flip);

                }

                // Type 2 mirrors horizontally, so two taps restore the original orientation. The
                // new bitmap replaces both fields; the previous one is not recycled here.
                currentBitmap = flip(currentBitmap, 2);
                originalBitmap = currentBitmap;
                bottomImage.setImageBitmap(originalBitmap);
            }


        });
    }


    /**
     * Pinch zoom for the photo: each scale event multiplies the stored factor, e.g. 0.8 × 1.25 =
     * 1.0, and onTouch applies the total.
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
     * Rotation: the change since the previous event is subtracted from the stored angle, and
     * onTouch rotates about the scaled image centre by that total.
     */
    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            mRotationDegrees -= detector.getRotationDegreesDelta();
            return true;
        }
    }

    /**
     * Drag: adds the focus movement since the last event to the stored focus.
     */
    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF d = detector.getFocusDelta();
            mFocusX += d.x;
            mFocusY += d.y;

            // Lower bound of 100 px on both axes and an upper bound of 100 + screenWidth on X
            // only; Y has no upper bound. E.g. focus X 130 with a −50 move gives 80, clamped to
            // 100.
            if (mFocusX <= 100) {
                mFocusX = 100;
            }
            if (mFocusY <= 100) {
                mFocusY = 100;
            }
            if (mFocusX >= 100+ screenWidth) {
                mFocusX = 100+ screenWidth;
            }

            return true;
        }
    }

    private class ShoveListener extends ShoveGestureDetector.SimpleOnShoveGestureListener {
        @Override
        public boolean onShove(ShoveGestureDetector detector) {
            mAlpha += detector.getShovePixelsDelta();
            if (mAlpha > 255) {
                mAlpha = 255;
            } else if (mAlpha < 0) {
                mAlpha = 0;
            }
            mAlpha = 255;
            return true;
        }
    }

    /**
     * Handles pinches that reach the activity itself. The factor of a single event is clamped to
     * 0.1–0.5 and set as an absolute scale, not multiplied in, so any factor above 0.5, such as
     * 1.05, gives a 0.5 scale.
     */
    public class ScaleLitener extends ScaleGestureDetector.SimpleOnScaleGestureListener
    {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            float scalefactor = detector.getScaleFactor();
            scalefactor = Math.max(0.1f, Math.min(scalefactor, 0.5f));
            scaleMatrix.setScale(scalefactor, scalefactor);

            // Applied to bottomImage directly; that view's next onTouch overwrites it with
            // mMatrix.
            bottomImage.setImageMatrix(scaleMatrix);
            return true;
        }
    }

    /**
     * Releases resources when the activity ends: recycles the photo, cancels the pending
     * interstitial show, empties the layout and deletes the app's cache directory. The gc and
     * runFinalization calls are only requests to the runtime.
     */
    @Override
    protected void onDestroy() {
        Runtime.getRuntime().gc();
        // After a flip originalBitmap and currentBitmap are the same object, so this also recycles
        // the bitmap bottomImage shows.
        if (originalBitmap != null)
            originalBitmap.recycle();
        // Drops the interstitial show still pending from onCreate.
        handler.removeCallbacksAndMessages(null);
        // Removes every child of the layout with id imageselection.
        final RelativeLayout layout = (RelativeLayout) findViewById(R.id.imageselection);
        layout.removeAllViews();
        // Deletes the whole cache directory recursively, not only files written by this screen.
        deleteCache(Imageselection11.this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Writes the photo layer as temp_img_zoom.png into the private directory returned by getDir,
     * which creates it when missing, and returns the directory path rather than the file path. The
     * file is overwritten on every call; PNG is lossless, so the quality argument 100 has no
     * effect.
     */
    private String saveToInternalStorage(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());

        // Create imageDir
        File directory = cw.getDir("ManPhotoSuitMontage", Context.MODE_PRIVATE);
        File mypath = new File(directory, "temp_img_zoom.png");

        FileOutputStream fos = null;
        try {

            fos = new FileOutputStream(mypath);

            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            // A failed write is only logged; the directory path is returned anyway, so the
            // receiver may find an older file or none.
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
     * Same as saveToInternalStorage for the outfit layer, written as temp_img2.png into the same
     * directory, so both calls return the same path.
     */
    private String saveToInternalStorage2(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());

        // Create imageDir
        File directory = cw.getDir("ManPhotoSuitMontage", Context.MODE_PRIVATE);
        File mypath = new File(directory, "temp_img2.png");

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

        return directory.getAbsolutePath();
    }


    /**
     * Captures zoom_layout: the drawing cache is read only to learn its size, then the view draws
     * itself onto a canvas over a new ARGB_8888 bitmap of that size.
     */
    public Bitmap getScreenShotZoomLyaout() {
        View z = findViewById(R.id.zoom_layout);
        // The cache must be enabled before getDrawingCache returns a snapshot; it is turned off
        // right after the copy.
        z.setDrawingCacheEnabled(true);
        Bitmap b = Bitmap.createBitmap(z.getDrawingCache());
        z.setDrawingCacheEnabled(false);
        Bitmap screenshot = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        z.draw(canvas);
        return screenshot;
    }

    /**
     * Captures suit_layout the same way: size from the drawing cache, pixels from drawing the view
     * onto a fresh canvas.
     */
    public Bitmap getScreenShotSuitLayout() {
        View v = findViewById(R.id.suit_layout);
        v.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        Bitmap screenshot = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        v.draw(canvas);
        return screenshot;
    }

    /**
     * Same capture applied to the whole root layout rootRelative.
     */
    public Bitmap getScreenShot() {
        View v = findViewById(R.id.rootRelative);
        v.setDrawingCacheEnabled(true);
        Bitmap b = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        Bitmap screenshot = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        v.draw(canvas);
        return screenshot;
    }

    /**
     * Fits an image inside maxWidth × maxHeight keeping its aspect ratio, scaling up as well as
     * down; the smaller of the two ratios wins, so one side meets its bound exactly. Any exception
     * returns the input unchanged: a null image comes back as null, and a size truncating to 0
     * makes createScaledBitmap throw, so the original is returned.
     */
    public Bitmap resizeImageToNewSize(Bitmap image, int maxWidth,
            int maxHeight)
    {
        try
        {
            int width = image.getWidth();
            int height = image.getHeight();

            float x, y;

            // An exact size match skips the ratio math but still passes through createScaledBitmap
            // below.
            if (height != maxHeight || width != maxWidth) {
                // Width is the tight side. E.g. 2000×1500 into 1080×1920 gives 0.54 versus 1.28,
                // so the result is 1080×810.
                if (((float) maxWidth / (float) width) < ((float) maxHeight / (float) height)) {

                    float ratio = (float) maxWidth / (float) width;
                    y = height * ratio;
                    x = width * ratio;

                } else {
                    // Height is the tight side, or the ratios tie. E.g. 1000×2000 into 1080×1920
                    // gives 1.08 versus 0.96, so the result is 960×1920.
                    float ratio = (float) maxHeight / (float) height;
                    y = height * ratio;
                    x = width * ratio;
                }

            } else {
                x = width;
                y = height;
            }

            // The casts truncate, e.g. 809.9 becomes 809; filtering smooths the scaled pixels.
            image = Bitmap.createScaledBitmap(image, (int) x, (int) y, true);
        }catch (Exception e)
        {
        }
        return image;
    }

    /**
     * Builds the blazer grid: looks up count thumbnail ids, then lays them out two per row, each
     * row screenHeight / 3 tall, each cell screenWidth / 2 wide, with a 40 dp lock badge at the
     * cell's top right. Thumbnail and badge share blazerClickListener and carry the item index as
     * tag, so tapping either selects the same item. E.g. count 29 makes 15 rows, the last holding
     * only item 28.
     */
    public void ArrayButtonsBackgrounds(int count, String listPrefix, String imagePrefix) {
        this.listPrefix = listPrefix;
        this.imagePrefix = imagePrefix;

        // Cleared so list positions line up with the new item numbers.
        if (resourceIds.size() != 0) {
            resourceIds.clear();
        }

        for (int i = 0; i < count; i++) {
            // Resolves the drawable named prefix plus index, e.g. "blazer" and 5 give blazer5; the
            // id is 0 when none exists.
            int backgroundResourceId = getApplicationContext().getResources().getIdentifier(this.listPrefix + String.valueOf(i), "drawable", getApplicationContext().getPackageName());

            resourceIds.add(backgroundResourceId);
        }


        LinearLayout linearLayout2 = new LinearLayout(getApplicationContext());
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        // Outer vertical column that becomes the single child of suitScrollView.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout2.setLayoutParams(layoutParams2);
        linearLayout2.requestLayout();

        // Row parameters: full width, a third of the screen tall, 3 px margins.
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight / 3);
        layoutParams3.setMargins(3, 3, 3, 3);

        // Cell parameters shared by both cells of every row: half the screen wide, a third tall.
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(screenWidth / 2, screenHeight / 3);
        layoutParams3.setMargins(3, 3, 3, 3);

        // New arrays on every build; badges from an earlier blazer build are dropped, so watchAd
        // hides a badge in the grid last built.
        leftItemButtons = new ImageButton[count];
        blazerLockButtons = new ImageButton[count];

        // Two items per row: the loop index also steps once inside the body.
        for (int i = 0; i < count; i++) {
            // Each pass builds one row: the first cell holds the even index i and the second cell
            // the following odd index.
            LinearLayout horizontalLayout = new LinearLayout(getApplicationContext());
            horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
            horizontalLayout.setLayoutParams(layoutParams3);


            // Button parameters are created fresh per row but match the cell's half-width,
            // third-height size.
            LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(screenWidth / 2, screenHeight / 3);
            RelativeLayout relativeLayout1 = new RelativeLayout(getApplicationContext());
            relativeLayout1.setLayoutParams(layoutParams4);
            relativeLayout1.setPadding(3, 0, 3, 0);

            System.out.println("$$$$$$$$ i value "+ i);

            if (i <= count) {
                leftItemButtons[i] = new ImageButton(getApplicationContext());
                leftItemButtons[i].setLayoutParams(layoutParams5);
                leftItemButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // Light grey tile behind the thumbnail, which is drawn centred inside without
                // cropping.
                leftItemButtons[i].setBackgroundColor(Color.parseColor("#EEEEEE"));
                // The tag is what blazerClickListener reads as the item index; the view id is set
                // to the same number.
                leftItemButtons[i].setTag(i);
                leftItemButtons[i].setId(i);
                leftItemButtons[i].setImageResource(((Integer) resourceIds.get(i)));
                leftItemButtons[i].setOnClickListener(blazerClickListener);

                // The badge is 40 dp square, e.g. 110 px at density 2.75, pinned to the right edge
                // of the cell.
                RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams((int) (40 * density), (int) (40 * density));
                pa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                blazerLockButtons[i] = new ImageButton(this);
                blazerLockButtons[i].setLayoutParams(pa);
                blazerLockButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                blazerLockButtons[i].setBackgroundColor(Color.TRANSPARENT);
                blazerLockButtons[i].setTag(i);
                blazerLockButtons[i].setId(i);
                blazerLockButtons[i].setOnClickListener(blazerClickListener);

                // Thumbnail added first and badge second, so the badge draws over the thumbnail.
                relativeLayout1.addView(leftItemButtons[i]);
                relativeLayout1.addView(blazerLockButtons[i]);

                horizontalLayout.addView(relativeLayout1);

                // Buttons locked until a rewarded ad is watched

                if (i == 1 || i == 4 || i == 10|| i == 16|| i == 19|| i == 26|| i == 7|| i == 8|| i == 21|| i == 22) {
                    // A listed item keeps its badge unless prefs hold "rewarded", in any letter
                    // case, under blazer_ plus the index; blazerClickListener uses the same list
                    // and key, so the two must change together. This first cell only receives even
                    // indices, so 4, 8, 10, 16, 22 and 26 are decided here.
                    if ("rewarded".equalsIgnoreCase(prefs.getString("blazer_"+i, null))) {
                        blazerLockButtons[i].setImageResource(0);
                        blazerLockButtons[i].setVisibility(View.GONE);
                    } else {
                        blazerLockButtons[i].setImageResource(R.drawable.lock_9);
                        blazerLockButtons[i].setVisibility(View.VISIBLE);
                        blazerLockButtons[i].setBackgroundResource(R.drawable.button_shape22);
                    }
                } else {
                    // Free item: badge cleared and removed from the layout with GONE.
                    blazerLockButtons[i].setImageResource(0);
                    blazerLockButtons[i].setBackgroundResource(0);
                    blazerLockButtons[i].setVisibility(View.GONE);

                }
            }


            System.out.println("%%%%%%%%%%%%%%%%%%% i " + i);
            // Moves to the second cell's index; the for update then advances past it, so each pass
            // consumes two items.
            i++;
            System.out.println("%%%%%%%%%%%%%%%%%%% i=i+1 " + i);

            RelativeLayout relativeLayout2 = new RelativeLayout(getApplicationContext());
            relativeLayout2.setLayoutParams(layoutParams4);
            relativeLayout2.setPadding(3, 0, 3, 0);

            // Guard for an odd count: with 29 items the last pass reaches i = 29 here and the row
            // keeps a single cell.
            if (i < count) {
                leftItemButtons[i] = new ImageButton(getApplicationContext().getApplicationContext());
                leftItemButtons[i].setLayoutParams(layoutParams5);
                leftItemButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                leftItemButtons[i].setBackgroundColor(Color.parseColor("#EEEEEE"));
                leftItemButtons[i].setTag(i);
                leftItemButtons[i].setId(i);

                leftItemButtons[i].setImageResource(((Integer) resourceIds.get(i)));
                leftItemButtons[i].setOnClickListener(blazerClickListener);

                RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams((int) (40 * density), (int) (40 * density));
                lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                blazerLockButtons[i] = new ImageButton(this);
                blazerLockButtons[i].setLayoutParams(lp4);
                blazerLockButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                blazerLockButtons[i].setBackgroundColor(Color.TRANSPARENT);
                blazerLockButtons[i].setTag(i);
                blazerLockButtons[i].setId(i);
                blazerLockButtons[i].setOnClickListener(blazerClickListener);


                // Buttons locked until a rewarded ad is watched

                if (i == 1 || i == 4 || i == 10|| i == 16|| i == 19|| i == 26|| i == 7|| i == 8|| i == 21|| i == 22) {
                    // Odd entries of the list (1, 7, 19, 21) are decided in this second cell with
                    // the same blazer_ key.
                    if ("rewarded".equalsIgnoreCase(prefs.getString("blazer_"+i, null))) {
                        blazerLockButtons[i].setImageResource(0);
                        blazerLockButtons[i].setVisibility(View.GONE);
                    } else {
                        blazerLockButtons[i].setImageResource(R.drawable.lock_9);
                        blazerLockButtons[i].setVisibility(View.VISIBLE);
                        blazerLockButtons[i].setBackgroundResource(R.drawable.button_shape22);
                    }
                } else {
                    blazerLockButtons[i].setImageResource(0);
                    blazerLockButtons[i].setBackgroundResource(0);
                    blazerLockButtons[i].setVisibility(View.GONE);

                }
                // Added to the row only inside the guard, so a lone last item leaves half the row
                // empty.
                relativeLayout2.addView(leftItemButtons[i]);
                relativeLayout2.addView(blazerLockButtons[i]);

                horizontalLayout.addView(relativeLayout2);
            }

             linearLayout2.addView(horizontalLayout);
        }

        // The new column becomes the scroll view's only child, so callers must empty the scroll
        // view before building; the view then scrolls back to the top.
        suitScrollView.addView(linearLayout2);
        suitScrollView.fullScroll(ScrollView.FOCUS_UP);
        suitScrollView.smoothScrollTo(0, 0);
    }

    // SUIT .....................................................................................................

    public void ArrayButtonsBackgrounds2(int count, String listPrefix, String imagePrefix) {
        // Suits grid, built like the blazer grid but wired to suitsClickListener and
        // suitsLockButtons, with locks decided by a switch over the same index list that
        // suitsClickListener checks. With count 34 every one of the 17 rows holds two cells.
        this.listPrefix = listPrefix;
        this.imagePrefix = imagePrefix;
        if (resourceIds.size() != 0) {
            resourceIds.clear();
        }
        // Thumbnails are named "suit" plus index, e.g. suit12, while overlays use suits_12.
        for (int i = 0; i < count; i++) {
            int backgroundResourceId = getApplicationContext().getResources().getIdentifier(this.listPrefix + String.valueOf(i), "drawable", getApplicationContext().getPackageName());

            resourceIds.add(backgroundResourceId);
        }
        LinearLayout ll_main = new LinearLayout(getApplicationContext());
        ll_main.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll_main.setLayoutParams(layoutparam);
        ll_main.requestLayout();

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight/3);
        lp.setMargins(3,3,3,3);

        LinearLayout.LayoutParams lp_btn = new LinearLayout.LayoutParams(screenWidth/2, screenHeight/3);
        lp.setMargins(3,3,3,3);


        // Replaced on each build, like the blazer arrays.
        leftItemButtons = new ImageButton[count];

        suitsLockButtons = new ImageButton[count];
        for(int i=0;i<count;i++)
        {
            LinearLayout squreLayout = new LinearLayout(getApplicationContext());
            squreLayout.setOrientation(LinearLayout.HORIZONTAL);
            squreLayout.setLayoutParams(lp);


            LinearLayout.LayoutParams lp_1 = new LinearLayout.LayoutParams(screenWidth/2, screenHeight/3);
            RelativeLayout  item_1= new RelativeLayout(getApplicationContext());
            item_1.setLayoutParams(lp_btn);
            item_1.setPadding(3,0,3,0);

            System.out.println("$$$$$$$$ i value "+ i);

            if(i<=count)
            {
                leftItemButtons[i] = new ImageButton(getApplicationContext());
                leftItemButtons[i].setLayoutParams(lp_1);
                leftItemButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                leftItemButtons[i].setBackgroundColor(Color.parseColor("#EEEEEE"));
                leftItemButtons[i].setTag(i);
                leftItemButtons[i].setId(i);
                leftItemButtons[i].setImageResource(((Integer) resourceIds.get(i)));
                leftItemButtons[i].setOnClickListener(suitsClickListener);

                RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams((int) (40 * density), (int) (40 * density));
                pa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                suitsLockButtons[i] = new ImageButton(this);
                suitsLockButtons[i].setLayoutParams(pa);
                suitsLockButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                suitsLockButtons[i].setBackgroundColor(Color.TRANSPARENT);
                suitsLockButtons[i].setTag(i);
                suitsLockButtons[i].setId(i);
                suitsLockButtons[i].setOnClickListener(suitsClickListener);

                item_1.addView(leftItemButtons[i]);
                item_1.addView(suitsLockButtons[i]);

                squreLayout.addView(item_1);

                // Buttons locked until a rewarded ad is watched
                switch (i){
                    // Locked suits items share one branch. Only even indices reach this first
                    // cell, so 2, 4, 8, 10, 12, 16, 28 and 30 are decided here, and the odd ones
                    // in the second-cell switch.
                    case 2:
                    case 8:
                    case 19:
                    case 23:
                    case 25:
                    case 28:
                    case 30:
                    case 4:
                    case 5:
                    case 15:
                    case 16:
                    case 10:
                    case 11:
                    case 12:

                        // The key is suits_ plus the index; a missing key gives null, which never
                        // equals "rewarded", so the lock stays.
                        if ("rewarded".equalsIgnoreCase(prefs.getString("suits_"+i, null))) {
                            suitsLockButtons[i].setImageResource(0);
                            suitsLockButtons[i].setVisibility(View.GONE);
                        } else {
                            suitsLockButtons[i].setImageResource(R.drawable.lock_9);
                            suitsLockButtons[i].setVisibility(View.VISIBLE);
                            suitsLockButtons[i].setBackgroundResource(R.drawable.button_shape22);
                        }
                        break;
                    default:
                        suitsLockButtons[i].setImageResource(0);
                        suitsLockButtons[i].setBackgroundResource(0);
                        suitsLockButtons[i].setVisibility(View.GONE);
                        break;
                }
            }



            System.out.println("%%%%%%%%%%%%%%%%%%% i " + i);
            // Second cell of the row; with a count of 34 the guard below always passes.
            i++;
            System.out.println("%%%%%%%%%%%%%%%%%%% i=i+1 " + i);

            RelativeLayout  item_2= new RelativeLayout(getApplicationContext());
            item_2.setLayoutParams(lp_btn);
            item_2.setPadding(3,0,3,0);

            if(i<count)
            {
                leftItemButtons[i] = new ImageButton(getApplicationContext().getApplicationContext());
                leftItemButtons[i].setLayoutParams(lp_1);
                leftItemButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                leftItemButtons[i].setBackgroundColor(Color.parseColor("#EEEEEE"));
                leftItemButtons[i].setTag(i);
                leftItemButtons[i].setId(i);

                leftItemButtons[i].setImageResource(((Integer) resourceIds.get(i)));
                leftItemButtons[i].setOnClickListener(suitsClickListener);

                RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams((int) (40 * density), (int) (40 * density));
                lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                suitsLockButtons[i] = new ImageButton(this);
                suitsLockButtons[i].setLayoutParams(lp4);
                suitsLockButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                suitsLockButtons[i].setBackgroundColor(Color.TRANSPARENT);
                suitsLockButtons[i].setTag(i);
                suitsLockButtons[i].setId(i);
                suitsLockButtons[i].setOnClickListener(suitsClickListener);

                // Buttons locked until a rewarded ad is watched

                switch (i){
                    // Same locked list as the first cell; here the odd entries 5, 11, 15, 19, 23
                    // and 25 apply.
                    case 2:
                    case 8:
                    case 19:
                    case 23:
                    case 25:
                    case 28:
                    case 30:
                    case 4:
                    case 5:
                    case 15:
                    case 16:
                    case 10:
                    case 11:
                    case 12:

                        if ("rewarded".equalsIgnoreCase(prefs.getString("suits_"+i, null))) {
                            suitsLockButtons[i].setImageResource(0);
                            suitsLockButtons[i].setVisibility(View.GONE);
                        } else {
                            suitsLockButtons[i].setImageResource(R.drawable.lock_9);
                            suitsLockButtons[i].setVisibility(View.VISIBLE);
                            suitsLockButtons[i].setBackgroundResource(R.drawable.button_shape22);
                        }
                        break;
                    default:
                        suitsLockButtons[i].setImageResource(0);
                        suitsLockButtons[i].setBackgroundResource(0);
                        suitsLockButtons[i].setVisibility(View.GONE);
                        break;
                }
                item_2.addView(leftItemButtons[i]);
                item_2.addView(suitsLockButtons[i]);

                squreLayout.addView(item_2);
            }
            ll_main.addView(squreLayout);
        }
        // The scroll view must already be empty before this add.
        suitScrollView.addView(ll_main);
        suitScrollView.fullScroll(ScrollView.FOCUS_UP);
        suitScrollView.smoothScrollTo(0,0);
    }

    public void ArrayButtonsBackgrounds3(int count, String listPrefix, String imagePrefix) {
        // Traditional grid: same construction with traditionalClickListener and
        // traditionalLockButtons; 16 items give 8 full rows.
        this.listPrefix = listPrefix;
        this.imagePrefix = imagePrefix;
        if (resourceIds.size() != 0) {
            resourceIds.clear();
        }
        for (int i = 0; i < count; i++) {
            // Names such as traditional7 for thumbnails and traditional_7 for overlays.
            int backgroundResourceId = getApplicationContext().getResources().getIdentifier(this.listPrefix + String.valueOf(i), "drawable", getApplicationContext().getPackageName());

            resourceIds.add(backgroundResourceId);
        }
        LinearLayout ll_main = new LinearLayout(getApplicationContext());
        ll_main.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll_main.setLayoutParams(layoutparam);
        ll_main.requestLayout();

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight/3);
        lp.setMargins(3,3,3,3);

        LinearLayout.LayoutParams lp_btn = new LinearLayout.LayoutParams(screenWidth/2, screenHeight/3);
        lp.setMargins(3,3,3,3);


        leftItemButtons = new ImageButton[count];

        traditionalLockButtons = new ImageButton[count];
        for(int i=0;i<count;i++)
        {
            LinearLayout squreLayout = new LinearLayout(getApplicationContext());
            squreLayout.setOrientation(LinearLayout.HORIZONTAL);
            squreLayout.setLayoutParams(lp);


            LinearLayout.LayoutParams lp_1 = new LinearLayout.LayoutParams(screenWidth/2, screenHeight/3);
            RelativeLayout  item_1= new RelativeLayout(getApplicationContext());
            item_1.setLayoutParams(lp_btn);
            item_1.setPadding(3,0,3,0);

            System.out.println("$$$$$$$$ i value "+ i);

            if(i<=count)
            {
                leftItemButtons[i] = new ImageButton(getApplicationContext());
                leftItemButtons[i].setLayoutParams(lp_1);
                leftItemButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                leftItemButtons[i].setBackgroundColor(Color.parseColor("#EEEEEE"));
                leftItemButtons[i].setTag(i);
                leftItemButtons[i].setId(i);
                leftItemButtons[i].setImageResource(((Integer) resourceIds.get(i)));
                leftItemButtons[i].setOnClickListener(traditionalClickListener);

                RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams((int) (40 * density), (int) (40 * density));
                pa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                traditionalLockButtons[i] = new ImageButton(this);
                traditionalLockButtons[i].setLayoutParams(pa);
                traditionalLockButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                traditionalLockButtons[i].setBackgroundColor(Color.TRANSPARENT);
                traditionalLockButtons[i].setTag(i);
                traditionalLockButtons[i].setId(i);
                traditionalLockButtons[i].setOnClickListener(traditionalClickListener);

                item_1.addView(leftItemButtons[i]);
                item_1.addView(traditionalLockButtons[i]);

                squreLayout.addView(item_1);

                // Buttons locked until a rewarded ad is watched

                if(i==2 ||i==12||i==14||i==4||i==5||i==6||i==9||i==10) {
                    // Key traditional_ plus the index. Even entries of the list (2, 4, 6, 10, 12,
                    // 14) are decided in this first cell, the odd ones (5, 9) in the second.
                    if ("rewarded".equalsIgnoreCase(prefs.getString("traditional_"+i, null))) {
                        traditionalLockButtons[i].setImageResource(0);
                        traditionalLockButtons[i].setVisibility(View.GONE);
                    } else {
                        traditionalLockButtons[i].setImageResource(R.drawable.lock_9);
                        traditionalLockButtons[i].setVisibility(View.VISIBLE);
                        traditionalLockButtons[i].setBackgroundResource(R.drawable.button_shape22);
                    }
                } else {
                    traditionalLockButtons[i].setImageResource(0);
                    traditionalLockButtons[i].setBackgroundResource(0);
                    traditionalLockButtons[i].setVisibility(View.GONE);

                }
            }



            System.out.println("%%%%%%%%%%%%%%%%%%% i " + i);
            // Advances to the odd index of the row.
            i++;
            System.out.println("%%%%%%%%%%%%%%%%%%% i=i+1 " + i);

            RelativeLayout  item_2= new RelativeLayout(getApplicationContext());
            item_2.setLayoutParams(lp_btn);
            item_2.setPadding(3,0,3,0);

            // Guard for an odd count; with 16 items it always passes.
            if(i<count)
            {
                leftItemButtons[i] = new ImageButton(getApplicationContext().getApplicationContext());
                leftItemButtons[i].setLayoutParams(lp_1);
                leftItemButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                leftItemButtons[i].setBackgroundColor(Color.parseColor("#EEEEEE"));
                leftItemButtons[i].setTag(i);
                leftItemButtons[i].setId(i);

                leftItemButtons[i].setImageResource(((Integer) resourceIds.get(i)));
                leftItemButtons[i].setOnClickListener(traditionalClickListener);

                RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams((int) (40 * density), (int) (40 * density));
                lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                traditionalLockButtons[i] = new ImageButton(this);
                traditionalLockButtons[i].setLayoutParams(lp4);
                traditionalLockButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                traditionalLockButtons[i].setBackgroundColor(Color.TRANSPARENT);
                traditionalLockButtons[i].setTag(i);
                traditionalLockButtons[i].setId(i);
                traditionalLockButtons[i].setOnClickListener(traditionalClickListener);

                // Buttons locked until a rewarded ad is watched

                if(i==2 ||i==12||i==14||i==4||i==5||i==6||i==9||i==10) {
                    if ("rewarded".equalsIgnoreCase(prefs.getString("traditional_"+i, null))) {
                        traditionalLockButtons[i].setImageResource(0);
                        traditionalLockButtons[i].setVisibility(View.GONE);
                    } else {
                        traditionalLockButtons[i].setImageResource(R.drawable.lock_9);
                        traditionalLockButtons[i].setVisibility(View.VISIBLE);
                        traditionalLockButtons[i].setBackgroundResource(R.drawable.button_shape22);
                    }
                } else {
                    traditionalLockButtons[i].setImageResource(0);
                    traditionalLockButtons[i].setBackgroundResource(0);
                    traditionalLockButtons[i].setVisibility(View.GONE);

                }
                item_2.addView(leftItemButtons[i]);
                item_2.addView(traditionalLockButtons[i]);

                squreLayout.addView(item_2);
            }
            ll_main.addView(squreLayout);
        }
        suitScrollView.addView(ll_main);
        suitScrollView.fullScroll(ScrollView.FOCUS_UP);
        suitScrollView.smoothScrollTo(0,0);
    }
    public void ArrayButtonsBackgrounds4(int count, String listPrefix, String imagePrefix) {
        // Police grid: same construction with policeClickListener and policeLockButtons; 24 items
        // fill 12 rows.
        this.listPrefix = listPrefix;
        this.imagePrefix = imagePrefix;
        if (resourceIds.size() != 0) {
            resourceIds.clear();
        }
        for (int i = 0; i < count; i++) {
            int backgroundResourceId = getApplicationContext().getResources().getIdentifier(this.listPrefix + String.valueOf(i), "drawable", getApplicationContext().getPackageName());

            resourceIds.add(backgroundResourceId);
        }
        LinearLayout ll_main = new LinearLayout(getApplicationContext());
        ll_main.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll_main.setLayoutParams(layoutparam);
        ll_main.requestLayout();

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight/3);
        lp.setMargins(3,3,3,3);

        LinearLayout.LayoutParams lp_btn = new LinearLayout.LayoutParams(screenWidth/2, screenHeight/3);
        lp.setMargins(3,3,3,3);


        leftItemButtons = new ImageButton[count];

        policeLockButtons = new ImageButton[count];
        for(int i=0;i<count;i++)
        {
            LinearLayout squreLayout = new LinearLayout(getApplicationContext());
            squreLayout.setOrientation(LinearLayout.HORIZONTAL);
            squreLayout.setLayoutParams(lp);


            LinearLayout.LayoutParams lp_1 = new LinearLayout.LayoutParams(screenWidth/2, screenHeight/3);
            RelativeLayout  item_1= new RelativeLayout(getApplicationContext());
            item_1.setLayoutParams(lp_btn);
            item_1.setPadding(3,0,3,0);

            System.out.println("$$$$$$$$ i value "+ i);

            if(i<=count)
            {
                leftItemButtons[i] = new ImageButton(getApplicationContext());
                leftItemButtons[i].setLayoutParams(lp_1);
                leftItemButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                leftItemButtons[i].setBackgroundColor(Color.parseColor("#EEEEEE"));
                leftItemButtons[i].setTag(i);
                leftItemButtons[i].setId(i);
                leftItemButtons[i].setImageResource(((Integer) resourceIds.get(i)));
                leftItemButtons[i].setOnClickListener(policeClickListener);

                RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams((int) (40 * density), (int) (40 * density));
                pa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                policeLockButtons[i] = new ImageButton(this);
                policeLockButtons[i].setLayoutParams(pa);
                policeLockButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                policeLockButtons[i].setBackgroundColor(Color.TRANSPARENT);
                policeLockButtons[i].setTag(i);
                policeLockButtons[i].setId(i);
                policeLockButtons[i].setOnClickListener(policeClickListener);

                item_1.addView(leftItemButtons[i]);
                item_1.addView(policeLockButtons[i]);

                squreLayout.addView(item_1);

                // Buttons locked until a rewarded ad is watched

                if(i==3 ||i==4||i==7||i==15||i==17||i==20||i==22||i==9||i==10) {
                    // Key police_ plus the index. Of the list 3, 4, 7, 9, 10, 15, 17, 20, 22 this
                    // cell sees the even ones (4, 10, 20, 22) and the second cell the odd ones.
                    if ("rewarded".equalsIgnoreCase(prefs.getString("police_"+i, null))) {
                        policeLockButtons[i].setImageResource(0);
                        policeLockButtons[i].setVisibility(View.GONE);
                    } else {
                        policeLockButtons[i].setImageResource(R.drawable.lock_9);
                        policeLockButtons[i].setVisibility(View.VISIBLE);
                        policeLockButtons[i].setBackgroundResource(R.drawable.button_shape22);
                    }

                } else {
                    policeLockButtons[i].setImageResource(0);
                    policeLockButtons[i].setBackgroundResource(0);
                    policeLockButtons[i].setVisibility(View.GONE);
                }
            }


            System.out.println("%%%%%%%%%%%%%%%%%%% i " + i);
            i++;
            System.out.println("%%%%%%%%%%%%%%%%%%% i=i+1 " + i);

            RelativeLayout  item_2= new RelativeLayout(getApplicationContext());
            item_2.setLayoutParams(lp_btn);
            item_2.setPadding(3,0,3,0);

            if(i<count)
            {
                leftItemButtons[i] = new ImageButton(getApplicationContext().getApplicationContext());
                leftItemButtons[i].setLayoutParams(lp_1);
                leftItemButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                leftItemButtons[i].setBackgroundColor(Color.parseColor("#EEEEEE"));
                leftItemButtons[i].setTag(i);
                leftItemButtons[i].setId(i);

                leftItemButtons[i].setImageResource(((Integer) resourceIds.get(i)));
                leftItemButtons[i].setOnClickListener(policeClickListener);

                RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams((int) (40 * density), (int) (40 * density));
                lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                policeLockButtons[i] = new ImageButton(this);
                policeLockButtons[i].setLayoutParams(lp4);
                policeLockButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                policeLockButtons[i].setBackgroundColor(Color.TRANSPARENT);
                policeLockButtons[i].setTag(i);
                policeLockButtons[i].setId(i);
                policeLockButtons[i].setOnClickListener(policeClickListener);

                // Buttons locked until a rewarded ad is watched

                if(i==3 ||i==4||i==7||i==15||i==17||i==20||i==22||i==9||i==10) {
                    if ("rewarded".equalsIgnoreCase(prefs.getString("police_"+i, null))) {
                        policeLockButtons[i].setImageResource(0);
                        policeLockButtons[i].setVisibility(View.GONE);
                    } else {
                        policeLockButtons[i].setImageResource(R.drawable.lock_9);
                        policeLockButtons[i].setVisibility(View.VISIBLE);
                        policeLockButtons[i].setBackgroundResource(R.drawable.button_shape22);
                    }

                } else {
                    policeLockButtons[i].setImageResource(0);
                    policeLockButtons[i].setBackgroundResource(0);
                    policeLockButtons[i].setVisibility(View.GONE);
                }

                item_2.addView(leftItemButtons[i]);
                item_2.addView(policeLockButtons[i]);

                squreLayout.addView(item_2);
            }
            ll_main.addView(squreLayout);
        }
        suitScrollView.addView(ll_main);
        suitScrollView.fullScroll(ScrollView.FOCUS_UP);
        suitScrollView.smoothScrollTo(0,0);
    }

    public void ArrayButtonsBackgrounds5(int count, String listPrefix, String imagePrefix) {
        // Arab grid: same construction with arabClickListener and arabLockButtons; 29 items give
        // 15 rows, the last holding item 28 alone.
        this.listPrefix = listPrefix;
        this.imagePrefix = imagePrefix;
        if (resourceIds.size() != 0) {
            resourceIds.clear();
        }
        for (int i = 0; i < count; i++) {
            int backgroundResourceId = getApplicationContext().getResources().getIdentifier(this.listPrefix + String.valueOf(i), "drawable", getApplicationContext().getPackageName());

            resourceIds.add(backgroundResourceId);
        }
        LinearLayout ll_main = new LinearLayout(getApplicationContext());
        ll_main.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll_main.setLayoutParams(layoutparam);
        ll_main.requestLayout();

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight/3);
        lp.setMargins(3,3,3,3);

        LinearLayout.LayoutParams lp_btn = new LinearLayout.LayoutParams(screenWidth/2, screenHeight/3);
        lp.setMargins(3,3,3,3);


        leftItemButtons = new ImageButton[count];

        arabLockButtons = new ImageButton[count];
        for(int i=0;i<count;i++)
        {
            LinearLayout squreLayout = new LinearLayout(getApplicationContext());
            squreLayout.setOrientation(LinearLayout.HORIZONTAL);
            squreLayout.setLayoutParams(lp);


            LinearLayout.LayoutParams lp_1 = new LinearLayout.LayoutParams(screenWidth/2, screenHeight/3);
            RelativeLayout  item_1= new RelativeLayout(getApplicationContext());
            item_1.setLayoutParams(lp_btn);
            item_1.setPadding(3,0,3,0);

            System.out.println("$$$$$$$$ i value "+ i);

            if(i<=count)
            {
                leftItemButtons[i] = new ImageButton(getApplicationContext());
                leftItemButtons[i].setLayoutParams(lp_1);
                leftItemButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                leftItemButtons[i].setBackgroundColor(Color.parseColor("#EEEEEE"));
                leftItemButtons[i].setTag(i);
                leftItemButtons[i].setId(i);
                leftItemButtons[i].setImageResource(((Integer) resourceIds.get(i)));
                leftItemButtons[i].setOnClickListener(arabClickListener);

                RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams((int) (40 * density), (int) (40 * density));
                pa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                arabLockButtons[i] = new ImageButton(this);
                arabLockButtons[i].setLayoutParams(pa);
                arabLockButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                arabLockButtons[i].setBackgroundColor(Color.TRANSPARENT);
                arabLockButtons[i].setTag(i);
                arabLockButtons[i].setId(i);
                arabLockButtons[i].setOnClickListener(arabClickListener);

                item_1.addView(leftItemButtons[i]);
                item_1.addView(arabLockButtons[i]);

                squreLayout.addView(item_1);

                // Buttons locked until a rewarded ad is watched

                if(i==3 ||i==4||i==7||i==8||i==10||i==11||i==14||i==18||i==24||i==28||i==20||i==21) {
                    // Key arab_ plus the index; the even entries 4, 8, 10, 14, 18, 20, 24 and 28
                    // are decided in this first cell.
                    if ("rewarded".equalsIgnoreCase(prefs.getString("arab_"+i, null))) {
                        arabLockButtons[i].setImageResource(0);
                        arabLockButtons[i].setVisibility(View.GONE);
                    } else {
                        arabLockButtons[i].setImageResource(R.drawable.lock_9);
                        arabLockButtons[i].setVisibility(View.VISIBLE);
                        arabLockButtons[i].setBackgroundResource(R.drawable.button_shape22);
                    }

                } else {
                    arabLockButtons[i].setImageResource(0);
                    arabLockButtons[i].setBackgroundResource(0);
                    arabLockButtons[i].setVisibility(View.GONE);
                }
            }


            System.out.println("%%%%%%%%%%%%%%%%%%% i " + i);
            i++;
            System.out.println("%%%%%%%%%%%%%%%%%%% i=i+1 " + i);

            RelativeLayout  item_2= new RelativeLayout(getApplicationContext());
            item_2.setLayoutParams(lp_btn);
            item_2.setPadding(3,0,3,0);

            if(i<count)
            {
                leftItemButtons[i] = new ImageButton(getApplicationContext().getApplicationContext());
                leftItemButtons[i].setLayoutParams(lp_1);
                leftItemButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                leftItemButtons[i].setBackgroundColor(Color.parseColor("#EEEEEE"));
                leftItemButtons[i].setTag(i);
                leftItemButtons[i].setId(i);

                leftItemButtons[i].setImageResource(((Integer) resourceIds.get(i)));
                leftItemButtons[i].setOnClickListener(arabClickListener);

                RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams((int) (40 * density), (int) (40 * density));
                lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                arabLockButtons[i] = new ImageButton(this);
                arabLockButtons[i].setLayoutParams(lp4);
                arabLockButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                arabLockButtons[i].setBackgroundColor(Color.TRANSPARENT);
                arabLockButtons[i].setTag(i);
                arabLockButtons[i].setId(i);
                arabLockButtons[i].setOnClickListener(arabClickListener);

                // Buttons locked until a rewarded ad is watched

                if(i==3 ||i==4||i==7||i==8||i==10||i==11||i==14||i==18||i==24||i==26||i==28||i==20||i==21) {
                    // This cell only ever holds odd indices, so the entries 3, 7, 11 and 21 are
                    // the ones checked here.
                    if ("rewarded".equalsIgnoreCase(prefs.getString("arab_"+i, null))) {
                        arabLockButtons[i].setImageResource(0);
                        arabLockButtons[i].setVisibility(View.GONE);
                    } else {
                        arabLockButtons[i].setImageResource(R.drawable.lock_9);
                        arabLockButtons[i].setVisibility(View.VISIBLE);
                        arabLockButtons[i].setBackgroundResource(R.drawable.button_shape22);
                    }

                } else {
                    arabLockButtons[i].setImageResource(0);
                    arabLockButtons[i].setBackgroundResource(0);
                    arabLockButtons[i].setVisibility(View.GONE);
                }

                item_2.addView(leftItemButtons[i]);
                item_2.addView(arabLockButtons[i]);

                squreLayout.addView(item_2);
            }
            ll_main.addView(squreLayout);
        }
        suitScrollView.addView(ll_main);
        suitScrollView.fullScroll(ScrollView.FOCUS_UP);
        suitScrollView.smoothScrollTo(0,0);
    }

    public void ArrayButtonsBackgrounds6(int count, String listPrefix, String imagePrefix) {
        // Sweatshirt grid: same construction with sweatshirtClickListener and
        // sweatshirtLockButtons; 20 items give 10 rows.
        this.listPrefix = listPrefix;
        this.imagePrefix = imagePrefix;
        if (resourceIds.size() != 0) {
            resourceIds.clear();
        }
        for (int i = 0; i < count; i++) {
            int backgroundResourceId = getApplicationContext().getResources().getIdentifier(this.listPrefix + String.valueOf(i), "drawable", getApplicationContext().getPackageName());

            resourceIds.add(backgroundResourceId);
        }
        LinearLayout ll_main = new LinearLayout(getApplicationContext());
        ll_main.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll_main.setLayoutParams(layoutparam);
        ll_main.requestLayout();

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight/3);
        lp.setMargins(3,3,3,3);

        LinearLayout.LayoutParams lp_btn = new LinearLayout.LayoutParams(screenWidth/2, screenHeight/3);
        lp.setMargins(3,3,3,3);


        leftItemButtons = new ImageButton[count];

        sweatshirtLockButtons = new ImageButton[count];

        for(int i=0;i<count;i++)
        {
            LinearLayout squreLayout = new LinearLayout(getApplicationContext());
            squreLayout.setOrientation(LinearLayout.HORIZONTAL);
            squreLayout.setLayoutParams(lp);


            LinearLayout.LayoutParams lp_1 = new LinearLayout.LayoutParams(screenWidth/2, screenHeight/3);
            RelativeLayout  item_1= new RelativeLayout(getApplicationContext());
            item_1.setLayoutParams(lp_btn);
            item_1.setPadding(3,0,3,0);

            System.out.println("$$$$$$$$ i value "+ i);

            if(i<=count)
            {
                leftItemButtons[i] = new ImageButton(getApplicationContext());
                leftItemButtons[i].setLayoutParams(lp_1);
                leftItemButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                leftItemButtons[i].setBackgroundColor(Color.parseColor("#EEEEEE"));
                leftItemButtons[i].setTag(i);
                leftItemButtons[i].setId(i);
                leftItemButtons[i].setImageResource(((Integer) resourceIds.get(i)));
                leftItemButtons[i].setOnClickListener(sweatshirtClickListener);

                RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams((int) (40 * density), (int) (40 * density));
                pa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                sweatshirtLockButtons[i] = new ImageButton(this);
                sweatshirtLockButtons[i].setLayoutParams(pa);
                sweatshirtLockButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                sweatshirtLockButtons[i].setBackgroundColor(Color.TRANSPARENT);
                sweatshirtLockButtons[i].setTag(i);
                sweatshirtLockButtons[i].setId(i);
                sweatshirtLockButtons[i].setOnClickListener(sweatshirtClickListener);

                item_1.addView(leftItemButtons[i]);
                item_1.addView(sweatshirtLockButtons[i]);

                squreLayout.addView(item_1);

                // Buttons locked until a rewarded ad is watched

                if(i==1 ||i==4||i==6||i==8||i==10||i==13||i==15||i==18) {
                    // The unlock key is sweat_ plus the index, not the sweatshirts_ overlay
                    // prefix; sweatshirtClickListener and watchAd use the same sweat_ key, so all
                    // three must change together. Even entries 4, 6, 8, 10 and 18 are decided
                    // here, odd ones 1, 13 and 15 in the second cell.
                    if ("rewarded".equalsIgnoreCase(prefs.getString("sweat_"+i, null))) {
                        sweatshirtLockButtons[i].setImageResource(0);
                        sweatshirtLockButtons[i].setVisibility(View.GONE);
                    } else {
                        sweatshirtLockButtons[i].setImageResource(R.drawable.lock_9);
                        sweatshirtLockButtons[i].setVisibility(View.VISIBLE);
                        sweatshirtLockButtons[i].setBackgroundResource(R.drawable.button_shape22);
                    }

                } else {
                    sweatshirtLockButtons[i].setImageResource(0);
                    sweatshirtLockButtons[i].setBackgroundResource(0);
                    sweatshirtLockButtons[i].setVisibility(View.GONE);
                }
            }


            System.out.println("%%%%%%%%%%%%%%%%%%% i " + i);
            i++;
            System.out.println("%%%%%%%%%%%%%%%%%%% i=i+1 " + i);

            RelativeLayout  item_2= new RelativeLayout(getApplicationContext());
            item_2.setLayoutParams(lp_btn);
            item_2.setPadding(3,0,3,0);

            if(i<count)
            {
                leftItemButtons[i] = new ImageButton(getApplicationContext().getApplicationContext());
                leftItemButtons[i].setLayoutParams(lp_1);
                leftItemButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                leftItemButtons[i].setBackgroundColor(Color.parseColor("#EEEEEE"));
                leftItemButtons[i].setTag(i);
                leftItemButtons[i].setId(i);

                leftItemButtons[i].setImageResource(((Integer) resourceIds.get(i)));
                leftItemButtons[i].setOnClickListener(sweatshirtClickListener);

                RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams((int) (40 * density), (int) (40 * density));
                lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                sweatshirtLockButtons[i] = new ImageButton(this);
                sweatshirtLockButtons[i].setLayoutParams(lp4);
                sweatshirtLockButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                sweatshirtLockButtons[i].setBackgroundColor(Color.TRANSPARENT);
                sweatshirtLockButtons[i].setTag(i);
                sweatshirtLockButtons[i].setId(i);
                sweatshirtLockButtons[i].setOnClickListener(sweatshirtClickListener);

                // Buttons locked until a rewarded ad is watched

                if(i==1 ||i==4||i==6||i==8||i==10||i==13||i==15||i==18) {
                    if ("rewarded".equalsIgnoreCase(prefs.getString("sweat_"+i, null))) {
                        sweatshirtLockButtons[i].setImageResource(0);
                        sweatshirtLockButtons[i].setVisibility(View.GONE);
                    } else {
                        sweatshirtLockButtons[i].setImageResource(R.drawable.lock_9);
                        sweatshirtLockButtons[i].setVisibility(View.VISIBLE);
                        sweatshirtLockButtons[i].setBackgroundResource(R.drawable.button_shape22);
                    }

                } else {
                    sweatshirtLockButtons[i].setImageResource(0);
                    sweatshirtLockButtons[i].setBackgroundResource(0);
                    sweatshirtLockButtons[i].setVisibility(View.GONE);
                }
                item_2.addView(leftItemButtons[i]);
                item_2.addView(sweatshirtLockButtons[i]);

                squreLayout.addView(item_2);
            }
            ll_main.addView(squreLayout);
        }
        suitScrollView.addView(ll_main);
        suitScrollView.fullScroll(ScrollView.FOCUS_UP);
        suitScrollView.smoothScrollTo(0,0);
    }

    public void ArrayButtonsBackgrounds7(int count, String listPrefix, String imagePrefix) {
        // T-shirt grid: same construction with tshirtClickListener and tshirtLockButtons; 20 items
        // give 10 rows. Item 0, shown as the overlay when this category opens from onCreate, is in
        // this grid's locked list.
        this.listPrefix = listPrefix;
        this.imagePrefix = imagePrefix;
        if (resourceIds.size() != 0) {
            resourceIds.clear();
        }
        for (int i = 0; i < count; i++) {
            int backgroundResourceId = getApplicationContext().getResources().getIdentifier(this.listPrefix + String.valueOf(i), "drawable", getApplicationContext().getPackageName());

            resourceIds.add(backgroundResourceId);
        }
        LinearLayout ll_main = new LinearLayout(getApplicationContext());
        ll_main.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll_main.setLayoutParams(layoutparam);
        ll_main.requestLayout();

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight/3);
        lp.setMargins(3,3,3,3);

        LinearLayout.LayoutParams lp_btn = new LinearLayout.LayoutParams(screenWidth/2, screenHeight/3);
        lp.setMargins(3,3,3,3);


        leftItemButtons = new ImageButton[count];

        tshirtLockButtons = new ImageButton[count];
        for(int i=0;i<count;i++)
        {
            LinearLayout squreLayout = new LinearLayout(getApplicationContext());
            squreLayout.setOrientation(LinearLayout.HORIZONTAL);
            squreLayout.setLayoutParams(lp);


            LinearLayout.LayoutParams lp_1 = new LinearLayout.LayoutParams(screenWidth/2, screenHeight/3);
            RelativeLayout  item_1= new RelativeLayout(getApplicationContext());
            item_1.setLayoutParams(lp_btn);
            item_1.setPadding(3,0,3,0);

            System.out.println("$$$$$$$$ i value "+ i);

            if(i<=count)
            {
                leftItemButtons[i] = new ImageButton(getApplicationContext());
                leftItemButtons[i].setLayoutParams(lp_1);
                leftItemButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                leftItemButtons[i].setBackgroundColor(Color.parseColor("#EEEEEE"));
                leftItemButtons[i].setTag(i);
                leftItemButtons[i].setId(i);
                leftItemButtons[i].setImageResource(((Integer) resourceIds.get(i)));
                leftItemButtons[i].setOnClickListener(tshirtClickListener);

                RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams((int) (40 * density), (int) (40 * density));
                pa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                tshirtLockButtons[i] = new ImageButton(this);
                tshirtLockButtons[i].setLayoutParams(pa);
                tshirtLockButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                tshirtLockButtons[i].setBackgroundColor(Color.TRANSPARENT);
                tshirtLockButtons[i].setTag(i);
                tshirtLockButtons[i].setId(i);
                tshirtLockButtons[i].setOnClickListener(tshirtClickListener);

                item_1.addView(leftItemButtons[i]);
                item_1.addView(tshirtLockButtons[i]);

                squreLayout.addView(item_1);

                // Buttons locked until a rewarded ad is watched

                if(i==0 ||i==2||i==6||i==9||i==11||i==14||i==16||i==19) {
                    // Key tshirt_ plus the index; even entries 0, 2, 6, 14 and 16 are decided
                    // here, odd ones 9, 11 and 19 in the second cell.
                    if ("rewarded".equalsIgnoreCase(prefs.getString("tshirt_"+i, null))) {
                        tshirtLockButtons[i].setImageResource(0);
                        tshirtLockButtons[i].setVisibility(View.GONE);
                    } else {
                        tshirtLockButtons[i].setImageResource(R.drawable.lock_9);
                        tshirtLockButtons[i].setVisibility(View.VISIBLE);
                        tshirtLockButtons[i].setBackgroundResource(R.drawable.button_shape22);
                    }

                } else {
                    tshirtLockButtons[i].setImageResource(0);
                    tshirtLockButtons[i].setBackgroundResource(0);
                    tshirtLockButtons[i].setVisibility(View.GONE);
                }
            }


            System.out.println("%%%%%%%%%%%%%%%%%%% i " + i);
            i++;
            System.out.println("%%%%%%%%%%%%%%%%%%% i=i+1 " + i);

            RelativeLayout  item_2= new RelativeLayout(getApplicationContext());
            item_2.setLayoutParams(lp_btn);
            item_2.setPadding(3,0,3,0);

            if(i<count)
            {
                leftItemButtons[i] = new ImageButton(getApplicationContext().getApplicationContext());
                leftItemButtons[i].setLayoutParams(lp_1);
                leftItemButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                leftItemButtons[i].setBackgroundColor(Color.parseColor("#EEEEEE"));
                leftItemButtons[i].setTag(i);
                leftItemButtons[i].setId(i);

                leftItemButtons[i].setImageResource(((Integer) resourceIds.get(i)));
                leftItemButtons[i].setOnClickListener(tshirtClickListener);

                RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams((int) (40 * density), (int) (40 * density));
                lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                tshirtLockButtons[i] = new ImageButton(this);
                tshirtLockButtons[i].setLayoutParams(lp4);
                tshirtLockButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                tshirtLockButtons[i].setBackgroundColor(Color.TRANSPARENT);
                tshirtLockButtons[i].setTag(i);
                tshirtLockButtons[i].setId(i);
                tshirtLockButtons[i].setOnClickListener(tshirtClickListener);

                // Buttons locked until a rewarded ad is watched

                if(i==0 ||i==2||i==6||i==9||i==11||i==14||i==16||i==19) {
                    if ("rewarded".equalsIgnoreCase(prefs.getString("tshirt_"+i, null))) {
                        tshirtLockButtons[i].setImageResource(0);
                        tshirtLockButtons[i].setVisibility(View.GONE);
                    } else {
                        tshirtLockButtons[i].setImageResource(R.drawable.lock_9);
                        tshirtLockButtons[i].setVisibility(View.VISIBLE);
                        tshirtLockButtons[i].setBackgroundResource(R.drawable.button_shape22);
                    }

                } else {
                    tshirtLockButtons[i].setImageResource(0);
                    tshirtLockButtons[i].setBackgroundResource(0);
                    tshirtLockButtons[i].setVisibility(View.GONE);
                }
                item_2.addView(leftItemButtons[i]);
                item_2.addView(tshirtLockButtons[i]);

                squreLayout.addView(item_2);
            }
            ll_main.addView(squreLayout);
        }
        suitScrollView.addView(ll_main);
        suitScrollView.fullScroll(ScrollView.FOCUS_UP);
        suitScrollView.smoothScrollTo(0,0);
    }

    /**
     * Handles taps on traditional thumbnails and badges. The tag gives the index, stored with the
     * category for watchAd; a listed item without a stored flag opens LockImageDialog, while free
     * or already unlocked items load imagePrefix plus the index as the overlay, fit it to the
     * screen and close the panel.
     */
    View.OnClickListener traditionalClickListener = new View.OnClickListener() {
        public void onClick(View v) {

            selectedTraditionalButton = (ImageButton) v;
            // Tags are Integer objects set by the builder, so this unboxing cast holds for every
            // view the listener is attached to.
            selectedTraditionalIndex = (Integer) selectedTraditionalButton.getTag();
            // Must be set before LockImageDialog opens, because the reward callback branches on
            // it.
            currentCategory="traditional";
            int bResId;
            switch (selectedTraditionalIndex)
            {
                case 2:
                case 12:
                case 14:
                case 4:
                case 5:
                case 6:
                case 9:
                case 10:

                    // Same key and list as in ArrayButtonsBackgrounds3; "rewarded" in any letter
                    // case unlocks.
                    if("rewarded".equalsIgnoreCase(prefs.getString("traditional_"+selectedTraditionalIndex, null)))
                    {
                        // imagePrefix comes from the last grid built, the one this button sits in;
                        // e.g. traditional_ with tag 3 gives traditional_3.
                        bResId = getApplicationContext().getResources().getIdentifier(imagePrefix + v.getTag(), "drawable", getApplicationContext().getPackageName());
                        // Decoded at full resolution, then fitted to the screen by
                        // resizeImageToNewSize before display.
                        topImage.setImageBitmap(resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), bResId),screenWidth, screenHeight));
                        suitText.setTextColor(getResources().getColor(R.color.white));
                        suitsPanel.setVisibility(View.INVISIBLE);
                    }
                    else {
                        LockImageDialog();
                    }
                    // return and break end the listener alike here.
                    return;

                default:
                    bResId = getApplicationContext().getResources().getIdentifier(imagePrefix + v.getTag(), "drawable", getApplicationContext().getPackageName());
                    topImage.setImageBitmap(resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), bResId),screenWidth, screenHeight));
                    suitText.setTextColor(getResources().getColor(R.color.white));
                    suitsPanel.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    };

    /**
     * Police taps: same flow as the traditional listener, with key police_ and the police locked
     * list.
     */
    View.OnClickListener policeClickListener = new View.OnClickListener() {
        public void onClick(View v) {

            selectedPoliceButton = (ImageButton) v;
            selectedPoliceIndex = (Integer) selectedPoliceButton.getTag();
            currentCategory="police";
            int bResId;
            switch (selectedPoliceIndex)
            {
                case 3:
                case 4:
                case 7:
                case 15:
                case 17:
                case 20:
                case 22:
                case 9:
                case 10:

                    if("rewarded".equalsIgnoreCase(prefs.getString("police_"+selectedPoliceIndex, null)))
                    {
                        bResId = getApplicationContext().getResources().getIdentifier(imagePrefix + v.getTag(), "drawable", getApplicationContext().getPackageName());
                        topImage.setImageBitmap(resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), bResId),screenWidth, screenHeight));
                        suitText.setTextColor(getResources().getColor(R.color.white));
                        suitsPanel.setVisibility(View.INVISIBLE);
                    }
                    else {
                        LockImageDialog();
                    }
                    return;

                default:
                    bResId = getApplicationContext().getResources().getIdentifier(imagePrefix + v.getTag(), "drawable", getApplicationContext().getPackageName());
                    topImage.setImageBitmap(resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), bResId),screenWidth, screenHeight));
                    suitText.setTextColor(getResources().getColor(R.color.white));
                    suitsPanel.setVisibility(View.INVISIBLE);
                    break;
            }

        }
    };

    /**
     * Arab taps: same flow with key arab_; the locked list matches the first-cell list of
     * ArrayButtonsBackgrounds5.
     */
    View.OnClickListener arabClickListener = new View.OnClickListener() {
        public void onClick(View v) {

            selectedArabButton = (ImageButton) v;
            selectedArabIndex = (Integer) selectedArabButton.getTag();
            currentCategory="arab";

            int bResId;
            switch (selectedArabIndex)
            {
                case 3:
                case 4:
                case 7:
                case 8:
                case 10:
                case 11:
                case 14:
                case 18:
                case 24:
                case 28:
                case 20:
                case 21:

                    if("rewarded".equalsIgnoreCase(prefs.getString("arab_"+selectedArabIndex, null)))
                    {
                        bResId = getApplicationContext().getResources().getIdentifier(imagePrefix + v.getTag(), "drawable", getApplicationContext().getPackageName());
                        topImage.setImageBitmap(resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), bResId),screenWidth, screenHeight));
                        suitText.setTextColor(getResources().getColor(R.color.white));
                        suitsPanel.setVisibility(View.INVISIBLE);
                    }
                    else {
                        LockImageDialog();
                    }
                    return;

                default:
                    bResId = getApplicationContext().getResources().getIdentifier(imagePrefix + v.getTag(), "drawable", getApplicationContext().getPackageName());
                    topImage.setImageBitmap(resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), bResId),screenWidth, screenHeight));
                    suitText.setTextColor(getResources().getColor(R.color.white));
                    suitsPanel.setVisibility(View.INVISIBLE);
                    break;
            }

        }
    };

    /**
     * Sweatshirt taps: same flow; currentCategory becomes sweat and the key is sweat_ plus the
     * index, while the overlay name uses imagePrefix, sweatshirts_.
     */
    View.OnClickListener sweatshirtClickListener = new View.OnClickListener() {
        public void onClick(View v) {

            selectedSweatButton = (ImageButton) v;
            selectedSweatIndex = (Integer) selectedSweatButton.getTag();
            currentCategory="sweat";

            int bResId;
            switch (selectedSweatIndex)
            {
                case 1:
                case 4:
                case 6:
                case 8:
                case 10:
                case 13:
                case 15:
                case 18:

                    if("rewarded".equalsIgnoreCase(prefs.getString("sweat_"+selectedSweatIndex, null)))
                    {
                        bResId = getApplicationContext().getResources().getIdentifier(imagePrefix + v.getTag(), "drawable", getApplicationContext().getPackageName());
                        topImage.setImageBitmap(resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), bResId),screenWidth, screenHeight));
                        suitText.setTextColor(getResources().getColor(R.color.white));
                        suitsPanel.setVisibility(View.INVISIBLE);
                    }
                    else {
                        LockImageDialog();
                    }
                    return;

                default:
                    bResId = getApplicationContext().getResources().getIdentifier(imagePrefix + v.getTag(), "drawable", getApplicationContext().getPackageName());
                    topImage.setImageBitmap(resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), bResId),screenWidth, screenHeight));
                    suitText.setTextColor(getResources().getColor(R.color.white));
                    suitsPanel.setVisibility(View.INVISIBLE);
                    break;
            }

        }
    };

    /**
     * T-shirt taps: same flow with key tshirt_, item 0 included in the locked list.
     */
    View.OnClickListener tshirtClickListener = new View.OnClickListener() {
        public void onClick(View v) {

            tshirtSelectedButton = (ImageButton) v;
            selectedTshirtIndex = (Integer) tshirtSelectedButton.getTag();
            currentCategory="tshirt";

            int bResId;
            switch (selectedTshirtIndex)
            {
                case 0:
                case 2:
                case 6:
                case 9:
                case 11:
                case 14:
                case 16:
                case 19:

                    if("rewarded".equalsIgnoreCase(prefs.getString("tshirt_"+selectedTshirtIndex, null)))
                    {
                        bResId = getApplicationContext().getResources().getIdentifier(imagePrefix + v.getTag(), "drawable", getApplicationContext().getPackageName());
                        topImage.setImageBitmap(resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), bResId),screenWidth, screenHeight));
                        suitText.setTextColor(getResources().getColor(R.color.white));
                        suitsPanel.setVisibility(View.INVISIBLE);
                    }
                    else {
                        LockImageDialog();
                    }
                    return;

                default:
                    bResId = getApplicationContext().getResources().getIdentifier(imagePrefix + v.getTag(), "drawable", getApplicationContext().getPackageName());
                    topImage.setImageBitmap(resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), bResId),screenWidth, screenHeight));
                    suitText.setTextColor(getResources().getColor(R.color.white));
                    suitsPanel.setVisibility(View.INVISIBLE);
                    break;
            }

        }
    };

    /**
     * Blazer taps: same flow with key blazer_; the locked list matches the one in
     * ArrayButtonsBackgrounds.
     */
    View.OnClickListener blazerClickListener = new View.OnClickListener() {
        public void onClick(View v) {

            selectedBlazerButton = (ImageButton) v;
            selectedBlazerIndex = (Integer) selectedBlazerButton.getTag();
            currentCategory="blazer";

            int bResId;
            switch (selectedBlazerIndex)
            {
                case 1:
                case 4:
                case 10:
                case 16:
                case 19:
                case 26:
                case 7:
                case 8:
                case 21:
                case 22:

                    if("rewarded".equalsIgnoreCase(prefs.getString("blazer_"+selectedBlazerIndex, null)))
                    {
                        bResId = getApplicationContext().getResources().getIdentifier(imagePrefix + v.getTag(), "drawable", getApplicationContext().getPackageName());
                        topImage.setImageBitmap(resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), bResId),screenWidth, screenHeight));
                        suitText.setTextColor(getResources().getColor(R.color.white));
                        suitsPanel.setVisibility(View.INVISIBLE);
                    }
                    else {
                        LockImageDialog();
                    }
                    return;

                default:
                    bResId = getApplicationContext().getResources().getIdentifier(imagePrefix + v.getTag(), "drawable", getApplicationContext().getPackageName());
                    topImage.setImageBitmap(resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), bResId),screenWidth, screenHeight));
                    suitText.setTextColor(getResources().getColor(R.color.white));
                    suitsPanel.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    };

    /**
     * Suits taps: currentCategory becomes suits, with the s, the value watchAd's switch expects;
     * the key is suits_ plus the index.
     */
    View.OnClickListener suitsClickListener = new View.OnClickListener() {
        public void onClick(View v) {

            selectedSuitButton = (ImageButton) v;
            selectedSuitIndex = (Integer) selectedSuitButton.getTag();
            currentCategory="suits";

            int bResId;
            switch (selectedSuitIndex)
            {
                case 2:
                case 8:
                case 19:
                case 23:
                case 25:
                case 28:
                case 30:
                case 4:
                case 5:
                case 15:
                case 16:
                case 10:
                case 11:
                case 12:

                    if("rewarded".equalsIgnoreCase(prefs.getString("suits_"+selectedSuitIndex, null)))
                    {
                        bResId = getApplicationContext().getResources().getIdentifier(imagePrefix + v.getTag(), "drawable", getApplicationContext().getPackageName());
                        topImage.setImageBitmap(resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), bResId),screenWidth, screenHeight));


                        suitText.setTextColor(getResources().getColor(R.color.white));
                        suitsPanel.setVisibility(View.INVISIBLE);
                    }
                    else {
                        LockImageDialog();
                    }
                    return;

                default:
                    bResId = getApplicationContext().getResources().getIdentifier(imagePrefix + v.getTag(), "drawable", getApplicationContext().getPackageName());
                    topImage.setImageBitmap(resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), bResId),screenWidth, screenHeight));


                    suitText.setTextColor(getResources().getColor(R.color.white));
                    suitsPanel.setVisibility(View.INVISIBLE);
                    break;
            }

        }
};

    /**
     * Deletes a file, or a directory after deleting its contents depth first. It stops at the
     * first child that fails and returns false, leaving later children in place; null, or a path
     * that is neither file nor directory, gives false.
     */
    public boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            // list() can return null on an I/O error; the exception that follows then reaches
            // deleteCache's catch.
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            // The directory itself goes last, once empty, since delete() fails on a non-empty
            // directory.
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Empties and removes the cache directory; any exception is swallowed, so onDestroy carries
     * on.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Reports true only when the single top task's top activity belongs to another package. An
     * empty task list or any exception gives false, so the save and share launches go ahead in
     * those cases.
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
        }catch (Exception e)
        {
        }
        return false;
    }


    /**
     * Mirrors a bitmap into a new one: type 1 flips top to bottom with scale (1, −1), type 2 left
     * to right with (−1, 1), and any other type returns null. createBitmap applies the matrix to
     * the whole source with filtering on.
     */
    public Bitmap flip(Bitmap d, int type) {
        Matrix m = new Matrix();
        if (type == 1) {
            m.preScale(1, -1);
        } else if (type != 2)
            return null;
        else {
            m.preScale(-1, 1);
        }
        return Bitmap.createBitmap(d, 0, 0, d.getWidth(), d.getHeight(), m, true);
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open panel; with the panel closed it shows the exit
        // confirmation instead of leaving, so super is not called.
        if(suitsPanel.getVisibility()==View.VISIBLE)
        {
            suitsPanel.setVisibility(View.INVISIBLE);
            suitText.setTextColor(getResources().getColor(R.color.white));
        }
        else {
            exitLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * On Android 10 and later the image is inserted through MediaStore into a Pictures subfolder.
     * Older versions write the file under external storage and then register it. Names differ only
     * by a random number in 0–999. savedUri is overwritten and returned, except when the file of
     * an older version cannot be written: then nothing is registered and null is returned.
     */
    public Uri saveBitmap(Bitmap bitmap) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            // Random suffix from 0 to 999, e.g. 42, so names can repeat across saves.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "ManPhotoSuitMontage" + new Random().nextInt(1000) + ".png");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            // RELATIVE_PATH places the file in a subfolder of the shared Pictures directory.
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "ManPhotoSuitMontage");

            // insert can return null; requireNonNull below then throws NullPointerException, which
            // the IOException catch does not handle, so it reaches the caller.
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            savedUri = imageUri;
            OutputStream fos;
            try {
                fos = resolver.openOutputStream(Objects.requireNonNull(imageUri));
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                Objects.requireNonNull(fos);
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            System.out.println("#### savedImageUri >Q " + savedUri);
        } else {

            // External storage root plus an app folder; mkdirs below creates it, and its result is
            // not checked.
            File appDirectory = new File(Environment.getExternalStorageDirectory() + "/ManPhotoSuitMontage");
            File image = null;

            if (!appDirectory.exists()) {
                appDirectory.mkdirs();
            }

            String fileName = "ManPhotoSuitMontage";

            Random random = new Random();
            int n = random.nextInt(1000);
            // E.g. n = 42 yields the base name followed by _42.png.
            fileName = String.format("%s_%d.png", fileName, n);

            image = new File(appDirectory, fileName);
            FileOutputStream fos = null;

            try {
                fos = new FileOutputStream(image);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            } catch (Exception e) {
                // The write failed, so nothing is registered.
                return null;
            }

            // Registers the written file with the media store by its absolute path.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "ManPhotoSuitMontage");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
            values.put(MediaStore.Images.Media.DATA, image.getAbsolutePath());

            // A file Uri is returned on this path, not the content Uri produced by insert.
            savedUri = Uri.fromFile(image.getAbsoluteFile());

            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            System.out.println("#### savedImageUri <Q " + savedUri);

        }
        return savedUri;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Two requests are handled: IMAGE_PICKER sets a picked drawable as the overlay, and
        // Request_Code with result code 2 reloads the edited photo. Other codes and results are
        // ignored.
        if (requestCode == IMAGE_PICKER) {
            if (resultCode == RESULT_OK) {
                Bundle bn = data.getExtras();
                // Index from the picker, mapped to drawable img_(index+1), e.g. 0 gives img_1; a
                // missing name resolves to id 0.
                int pickedIndex = bn.getInt("pickimage");


                int bResId = activityContext.getResources().getIdentifier("img_"+ (pickedIndex+1), "drawable", activityContext.getPackageName());

                Bitmap pickedBitmap=BitmapFactory.decodeResource(getResources(), bResId);
              // The overlay fits under the screen height less 120 dp, e.g. 1920 − 120 × 3 = 1560
              // px at density 3.
              int  maxHeight = (int) (screenHeight -(120 * density));
                topImage.setImageBitmap(resizeImageToNewSize(pickedBitmap,screenWidth,maxHeight));

            }
        } else   if (requestCode == Request_Code)
        {
            // Eraser reports a finished edit with result code 2; the photo is reread from
            // temp_img.png in the returned directory.
            if(resultCode==2) {
                try {

                    String folderName = data.getStringExtra("erase_image");
                    try (FileInputStream in = new FileInputStream(new File(folderName, "temp_img.png"))) {
                        // Only currentBitmap is replaced; originalBitmap keeps the onCreate photo
                        // until the next flip.
                        currentBitmap = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    currentBitmap=resizeImageToNewSize(currentBitmap,screenWidth,screenHeight);

                    // The new size feeds onTouch's centring; the matrix itself is rebuilt only on
                    // the next touch.
                    mImageWidth = currentBitmap.getWidth();
                    mImageHeight = currentBitmap.getHeight();


                    // Any failure, such as a null decode reaching getWidth above, is swallowed and
                    // the previous photo stays.
                    bottomImage.setImageBitmap(currentBitmap);
                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * Requests a rewarded ad for the unit id in string resource reward_ad1. On success it is kept
     * in mRewardedAd with a callback that clears it on dismissal; on failure the field is set to
     * null. Loading is asynchronous, so the field stays null until the callback runs.
     */
    public void loadRewardAd1() {

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(Imageselection11.this, activityContext.getString(R.string.reward_ad1),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;

                        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Don't forget to set the ad reference to null so you
                                // don't show the ad a second time.
                                mRewardedAd = null;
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
     * Same as loadRewardAd1 for reward_ad2 into mRewardedAd2, giving watchAd a fallback ad.
     */
    public void loadRewardAd2() {

        AdRequest adRequest2 = new AdRequest.Builder().build();
        RewardedAd.load(Imageselection11.this, activityContext.getString(R.string.reward_ad2),
                adRequest2, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        mRewardedAd2 = rewardedAd;

                        mRewardedAd2.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Don't forget to set the ad reference to null so you
                                // don't show the ad a second time.
                                mRewardedAd2 = null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mRewardedAd2 = null;
                    }
                });
    }

    /**
     * Shows a rewarded ad for the item recorded by the last thumbnail tap. It needs a connected
     * network, prefers mRewardedAd and falls back to mRewardedAd2; with neither loaded it shows a
     * toast and, when consent is stored, requests both again for a later attempt.
     */
    public void watchAd() {
       if(isConnectingToInternet())
       {
           RewardedAd rewardedAd = mRewardedAd;
           OnUserEarnedRewardListener onUserEarnedRewardListener;
           if (rewardedAd != null) {
                // Runs only when the user earns the reward. It writes "rewarded" under the
                // category key plus the selected index, hides that item's badge, sets the item as
                // overlay and commits, so later grid builds and taps treat it as free.
                onUserEarnedRewardListener = new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        int bResId;
                        // Branches on the category of the last tap; the text "null" before any tap
                        // takes the default branch, which only closes the panel and commits.
                        switch (currentCategory)
                        {
                            case "traditional":
                                // Key format matches the builders and listeners, e.g.
                                // traditional_5.
                                prefsEditor.putString("traditional_"+selectedTraditionalIndex, "rewarded");
                                // The badge array belongs to the latest build of this category,
                                // which is the grid the tap came from.
                                traditionalLockButtons[selectedTraditionalIndex].setVisibility(View.GONE);
                                bResId = getApplicationContext().getResources().getIdentifier(imagePrefix + selectedTraditionalIndex, "drawable", getApplicationContext().getPackageName());
                                // Overlay fitted under the screen height less 60 dp; this branch
                                // commits and returns early without resetting the select text.
                                topImage.setImageBitmap(resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), bResId),screenWidth, (int) (screenHeight -(60 * density))));
                                suitsPanel.setVisibility(View.INVISIBLE);
                                prefsEditor.commit();
                                return;

                            case "blazer":
                                prefsEditor.putString("blazer_"+selectedBlazerIndex, "rewarded");
                                blazerLockButtons[selectedBlazerIndex].setVisibility(View.GONE);
                                bResId = getApplicationContext().getResources().getIdentifier(imagePrefix + selectedBlazerIndex, "drawable", getApplicationContext().getPackageName());
                                topImage.setImageBitmap(resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), bResId),screenWidth, (int) (screenHeight -(60 * density))));
                                break;
                            case "police":
                                prefsEditor.putString("police_"+selectedPoliceIndex, "rewarded");
                                policeLockButtons[selectedPoliceIndex].setVisibility(View.GONE);
                                bResId = getApplicationContext().getResources().getIdentifier(imagePrefix + selectedPoliceIndex, "drawable", getApplicationContext().getPackageName());
                                // Police, suits and sweat set the drawable directly, without
                                // fitting it to the screen.
                                topImage.setImageResource(bResId);
                                break;
                            case "tshirt":
                                prefsEditor.putString("tshirt_"+selectedTshirtIndex, "rewarded");
                                tshirtLockButtons[selectedTshirtIndex].setVisibility(View.GONE);
                                bResId = getApplicationContext().getResources().getIdentifier(imagePrefix + selectedTshirtIndex,  "drawable", getApplicationContext().getPackageName());
                                topImage.setImageBitmap(resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), bResId),screenWidth, (int) (screenHeight -(60 * density))));
                                break;
                            case "arab":
                                prefsEditor.putString("arab_"+selectedArabIndex, "rewarded");
                                arabLockButtons[selectedArabIndex].setVisibility(View.GONE);
                                bResId = getApplicationContext().getResources().getIdentifier(imagePrefix + selectedArabIndex,  "drawable", getApplicationContext().getPackageName());
                                topImage.setImageBitmap(resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), bResId),screenWidth, (int) (screenHeight -(60 * density))));
                                break;
                            case "suits":
                                prefsEditor.putString("suits_"+selectedSuitIndex, "rewarded");
                                suitsLockButtons[selectedSuitIndex].setVisibility(View.GONE);
                                bResId = getApplicationContext().getResources().getIdentifier(imagePrefix + selectedSuitIndex, "drawable", getApplicationContext().getPackageName());
                                topImage.setImageResource(bResId);
                                break;
                            case "sweat":
                                prefsEditor.putString("sweat_"+selectedSweatIndex, "rewarded");
                                sweatshirtLockButtons[selectedSweatIndex].setVisibility(View.GONE);
                                bResId = getApplicationContext().getResources().getIdentifier(imagePrefix + selectedSweatIndex, "drawable", getApplicationContext().getPackageName());
                                topImage.setImageResource(bResId);
                                break;
                            default:
                                suitsPanel.setVisibility(View.INVISIBLE);
                                prefsEditor.commit();
                                return;
                        }
                        // Shared ending for the branches that break: resets the select text,
                        // closes the panel and persists the flag.
                        suitText.setTextColor(getResources().getColor(R.color.white));
                        suitsPanel.setVisibility(View.INVISIBLE);
                        prefsEditor.commit();

                    }
                };

            } else {
               // The second ad is used only when the first is null; its reward handling mirrors
               // the first one's.
               rewardedAd = mRewardedAd2;
               if(rewardedAd!=null)
               {
                    onUserEarnedRewardListener = new OnUserEarnedRewardListener() {
                       @Override
                       public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                           int bResId;
                           switch (currentCategory)
                           {
                               case "traditional":
                                   prefsEditor.putString("traditional_"+selectedTraditionalIndex, "rewarded");
                                   traditionalLockButtons[selectedTraditionalIndex].setVisibility(View.GONE);
                                   bResId = getApplicationContext().getResources().getIdentifier(imagePrefix + selectedTraditionalIndex,  "drawable", getApplicationContext().getPackageName());
                                   topImage.setImageBitmap(resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), bResId),screenWidth, (int) (screenHeight -(60 * density))));
                                   break;
                               case "blazer":
                                   prefsEditor.putString("blazer_"+selectedBlazerIndex, "rewarded");
                                   blazerLockButtons[selectedBlazerIndex].setVisibility(View.GONE);
                                   bResId = getApplicationContext().getResources().getIdentifier(imagePrefix + selectedBlazerIndex, "drawable", getApplicationContext().getPackageName());
                                   topImage.setImageBitmap(resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), bResId),screenWidth, (int) (screenHeight -(60 * density))));
                                   break;
                               case "police":
                                   prefsEditor.putString("police_"+selectedPoliceIndex, "rewarded");
                                   policeLockButtons[selectedPoliceIndex].setVisibility(View.GONE);
                                   bResId = getApplicationContext().getResources().getIdentifier(imagePrefix + selectedPoliceIndex, "drawable", getApplicationContext().getPackageName());
                                   topImage.setImageResource(bResId);
                                   break;
                               case "tshirt":
                                   prefsEditor.putString("tshirt_"+selectedTshirtIndex, "rewarded");
                                   tshirtLockButtons[selectedTshirtIndex].setVisibility(View.GONE);
                                   bResId = getApplicationContext().getResources().getIdentifier(imagePrefix + selectedTshirtIndex,  "drawable", getApplicationContext().getPackageName());
                                   topImage.setImageBitmap(resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), bResId),screenWidth, (int) (screenHeight -(60 * density))));
                                   break;
                               case "arab":
                                   prefsEditor.putString("arab_"+selectedArabIndex, "rewarded");
                                   arabLockButtons[selectedArabIndex].setVisibility(View.GONE);
                                   bResId = getApplicationContext().getResources().getIdentifier(imagePrefix + selectedArabIndex,  "drawable", getApplicationContext().getPackageName());
                                   topImage.setImageBitmap(resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), bResId),screenWidth, (int) (screenHeight -(60 * density))));
                                   break;
                               case "suits":
                                   prefsEditor.putString("suits_"+selectedSuitIndex, "rewarded");
                                   suitsLockButtons[selectedSuitIndex].setVisibility(View.GONE);
                                   bResId = getApplicationContext().getResources().getIdentifier(imagePrefix + selectedSuitIndex, "drawable", getApplicationContext().getPackageName());
                                   topImage.setImageResource(bResId);
                                   break;
                               case "sweat":
                                   prefsEditor.putString("sweat_"+selectedSweatIndex, "rewarded");
                                   sweatshirtLockButtons[selectedSweatIndex].setVisibility(View.GONE);
                                   bResId = getApplicationContext().getResources().getIdentifier(imagePrefix + selectedSweatIndex,  "drawable", getApplicationContext().getPackageName());
                                   topImage.setImageResource(bResId);
                                   // Here the sweat branch resets the sweatshirt button text
                                   // instead of the select text and returns early after
                                   // committing.
                                   sweatshirtButton.setTextColor(getResources().getColor(R.color.white));
                                   suitsPanel.setVisibility(View.INVISIBLE);
                                   prefsEditor.commit();
                                   return;
                               default:
                                   suitsPanel.setVisibility(View.INVISIBLE);
                                   prefsEditor.commit();
                                   return;
                           }
                           suitText.setTextColor(getResources().getColor(R.color.white));
                           suitsPanel.setVisibility(View.INVISIBLE);
                           prefsEditor.commit();

                       }
                   };
               }
               else {
                   // Nothing is shown when neither ad is loaded.
                   Toast.makeText(activityContext, "No Ad, Please try later.", Toast.LENGTH_SHORT).show();
                   // load ad again
                   if (AdmobConsent.sharedPreferences_consent.getBoolean("consent", false)) {
                       // Reloads start only with stored consent and complete asynchronously, so
                       // the user has to tap again afterwards.
                       loadRewardAd1();
                       loadRewardAd2();
                   }
                   return;
               }
            }
            // Both branches that reach this line have set the listener; the ad is shown over this
            // activity.
            rewardedAd.show(this, onUserEarnedRewardListener);

       }
         else {
           // Without a network no ad is loaded or shown.
           Toast.makeText(activityContext, "Please Connect Internet", Toast.LENGTH_SHORT).show();
       }
    }


    /**
     * Asks whether to watch an ad for the locked item. Yes closes the dialog and calls watchAd,
     * which relies on currentCategory and the selected index already set by the tapping listener;
     * No only closes it.
     */
    public void LockImageDialog() {

        lockDialogShown = true;
        final Dialog dialog = new Dialog(activityContext, R.style.Theme_DialogCustom);
        dialog.setContentView(R.layout.framead_allow_dialogbox);
        Button btn_yes = dialog.findViewById(R.id.dialogButtonyes);
        Button btn_no = dialog.findViewById(R.id.dialogButton_no);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                watchAd();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Touch handler for bottomImage: the detectors update scale, rotation, focus and alpha, then
     * the matrix is rebuilt from those totals. Returning true claims the gesture, so the view
     * keeps receiving the following move and up events.
     */
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Let the ScaleGestureDetector inspect all events.
        mScaleDetector.onTouchEvent(ev);
        mRotateDetector.onTouchEvent(ev);
        mMoveDetector.onTouchEvent(ev);
        mShoveDetector.onTouchEvent(ev);

        // Centre of the scaled image, e.g. 1080×1440 at scale 1.2 gives (648, 864).
        float scaledImageCenterX = (mImageWidth * mScaleFactor) / 2;
        float scaledImageCenterY = (mImageHeight * mScaleFactor) / 2;

        // Reset, scale about the origin, rotate about the scaled centre, then move that centre to
        // the focus; the order matters because each post step acts on the result of the one
        // before.
        mMatrix.reset();
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        mMatrix.postRotate(mRotationDegrees, scaledImageCenterX, scaledImageCenterY);
        // E.g. focus (540, 600) with centre (648, 864) shifts the image by (−108, −264).
        mMatrix.postTranslate(mFocusX - scaledImageCenterX,
                mFocusY - scaledImageCenterY);

        ImageView view = (ImageView) v;
        view.setImageMatrix(mMatrix);
        // ImageView's integer alpha, 0 to 255.
        view.setAlpha(mAlpha);
        return true;
    }

    /**
     * Receives only touches that no view handled and passes them to pinchDetector; returning true
     * consumes them.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pinchDetector.onTouchEvent(event);
        return true;
    }

    /**
     * True when any network reported by ConnectivityManager is in state CONNECTED; false when the
     * service or the list is missing. The Boolean result is unboxed where conditions use it.
     */
    public Boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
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

    /**
     * Resets all seven category buttons to white; callers then paint the chosen one black, so only
     * that one stands out after a tab change.
     */
    public void changeTextColor()
    {
        arabButton.setTextColor(getResources().getColor(R.color.white));
        blazerButton.setTextColor(getResources().getColor(R.color.white));
        policeButton.setTextColor(getResources().getColor(R.color.white));
        suitsButton.setTextColor(getResources().getColor(R.color.white));
        traditionalButton.setTextColor(getResources().getColor(R.color.white));
        sweatshirtButton.setTextColor(getResources().getColor(R.color.white));
        tshirtButton.setTextColor(getResources().getColor(R.color.white));

    }
    public void buttonsCreation()
    {
        final LinearLayout mainLL = new LinearLayout(getApplicationContext());
        mainLL.setOrientation(LinearLayout.VERTICAL);
        mainLL.setBackgroundColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mainLL.setLayoutParams(layoutparam);

    }
    /**
     * Switches the grid to the tapped category button, identified by its view id: resets button
     * colours, empties the grid, stores the tab key, count and prefixes, highlights the button and
     * builds that grid. The panel's visibility is left as it is, and an unknown id leaves the grid
     * empty.
     */
    public void ShowSuits(View view) {
        changeTextColor();


        suitScrollView = (ScrollView) findViewById(R.id.suit_scrollview);
        suitScrollView.removeAllViews();
        switch (view.getId()) {

            case R.id.text_blazer:
                currentCategoryTab="blazerC";
                itemCount=29;
                categoryName="blazer";
                overlayPrefix="blazer_";

                blazerButton.setTextColor(getResources().getColor(R.color.black));
                ArrayButtonsBackgrounds(itemCount,categoryName,overlayPrefix);
                break;

            case R.id.text_arab:
                currentCategoryTab="arabC";
                itemCount=29;
                categoryName="arab";
                overlayPrefix="arab_";

                arabButton.setTextColor(getResources().getColor(R.color.black));
                ArrayButtonsBackgrounds5(itemCount,categoryName,overlayPrefix);
                break;
            case R.id.text_sweatshirt:
                currentCategoryTab="sweatC";
                itemCount=20;
                categoryName="sweatshirts";
                overlayPrefix="sweatshirts_";

                sweatshirtButton.setTextColor(getResources().getColor(R.color.black));
                ArrayButtonsBackgrounds6(itemCount,categoryName,overlayPrefix);
                break;
            case R.id.text_traditional:
                currentCategoryTab="traditionalC";
                itemCount=16;
                categoryName="traditional";
                overlayPrefix="traditional_";

                traditionalButton.setTextColor(getResources().getColor(R.color.black));
                ArrayButtonsBackgrounds3(itemCount,categoryName,overlayPrefix);
                break;
            case R.id.text_suits:

                currentCategoryTab="suitC";
                itemCount=34;
                categoryName="suit";
                overlayPrefix="suits_";

                suitsButton.setTextColor(getResources().getColor(R.color.black));
                ArrayButtonsBackgrounds2(itemCount,categoryName,overlayPrefix);
                break;
                case R.id.text_police:

                    currentCategoryTab="policeC";
                itemCount=24;
                categoryName="police";
                overlayPrefix="police_";

                policeButton.setTextColor(getResources().getColor(R.color.black));
                ArrayButtonsBackgrounds4(itemCount,categoryName,overlayPrefix);
                break;

            case R.id.text_tshirt:
                currentCategoryTab="tshirtC";
                itemCount=20;
                categoryName="tshirt";
                overlayPrefix="tshirt_";

                tshirtButton.setTextColor(getResources().getColor(R.color.black));
                ArrayButtonsBackgrounds7(itemCount,categoryName,overlayPrefix);
                break;
        }
    }


    /**
     * Called from onCreate's consented, connected path.
     */
    private void showNativeAd_exit() {
        AdmobNativeAddLoad2();
    }

     /**
      * Places a preloaded native ad, held in MyApplicationClass.nativeAppInstallAd2, into the
      * fl_adplaceholder2 frame: the ad layout is inflated, handed with the ad to
      * PopulateUnifiedNativeAdView, and replaces any earlier child. Without a preloaded ad an
      * AdmobNativeAdClass is constructed with this activity instead; exceptions during placement
      * are swallowed.
      */
     public void AdmobNativeAddLoad2()
    {
        System.out.println("!!!!!!!!!!! ------------------------ ");
        if(MyApplicationClass.nativeAppInstallAd2 != null) {
            try {
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder2);
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_layout, null);
                if (frameLayout != null && adView != null) {
                    PopulateUnifiedNativeAdView populateUnifiedNativeAdView = new PopulateUnifiedNativeAdView(MyApplicationClass.nativeAppInstallAd2, adView);
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }
            } catch (Exception e) {

            }
        }
        else
        {
            AdmobNativeAdClass admobNativeAdClass =new AdmobNativeAdClass(Imageselection11.this);
        }
    }

}
