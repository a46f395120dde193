/*
 * Lets the user erase the background from an image: it reads a "zoom" image and a "suit" image
 * from files in the directories named by two intent extras and fits both into the same screen box.
 * The suit image goes into an ImageView, and the zoom image goes to an EraserClass view placed on
 * rootLayout, where all drawing happens. The toolbar buttons set that view's four mode flags and
 * its mode number, and show the matching seek bar panels; the seek bars feed it brush size,
 * offset, threshold and smoothness. Done trims the transparent margins from the edited bitmap,
 * writes it as a PNG and returns its directory with result code 2. A native ad and a banner ad
 * load only when stored consent is true and a network is connected.
 */
package com.dalladex.manphotosuits;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalladex.manphotosuits.Ads.AdmobConsent;
import com.dalladex.manphotosuits.Ads.PopulateUnifiedNativeAdViewIcon;
import com.dalladex.manphotosuits.openadclasses.ConstantValues;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class Eraser extends AppCompatActivity {
    /**
     * Screen size in pixels and the display density, read in onCreate and used to size the fit box
     * for both images.
     */
    int screenWidth;
    int screenHeight;
    float screenDensity;
    /**
     * Holds the decoded, screen-fitted zoom image that EraserClass edits; Done replaces it with
     * the trimmed result.
     */
    Bitmap zoomBitmap;
    public RelativeLayout rootLayout;
    public RelativeLayout mainLayout;
    ImageView suitImageView;
    Bitmap suitBitmap;
    /**
     * Tracks which of the two checker backgrounds mainLayout shows; it only affects the on-screen
     * backdrop, not the bitmap.
     */
    boolean transparentBgEnabled = false;
    ProgressDialog progressDialog;
    Uri imageUri = null;
    ImageButton autoEraserButton, eraserButton,repairButton, zoomButton, bgColorButton, undoButton, doneButton,redoButton;
    public RelativeLayout admobNativeShow;
    /**
     * Set only when a native ad has been loaded and placed; the ad button checks it before opening
     * the ad panel.
     */
    boolean adLoaded;
    ImageButton adButton, closeAdButton;

    final Context context = this;
    RelativeLayout selectedToolLayout,undoRedoLayout;
    /**
     * Created with the activity, so the delayed highlight resets and the Done work it posts run on
     * the main thread.
     */
    Handler handler = new Handler();
    public LinearLayout brush_offset_layout;
    public RelativeLayout threshold_layout,smoothness_layout;
    EraserClass eraserView;
    public SeekBar seek_brush, seek_offset,seek_threshold,seek_smooth;
    String cachePath = "";

    /**
     * Writes the bitmap as a lossless PNG (the quality value of 100 is ignored for PNG) named
     * temp_img.png in the app-private directory ManPhotoSuitMontage, overwriting any earlier file.
     * It returns the directory path, not the file path, so a reader must add the file name itself.
     */
    private String saveToInternalStorage(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("ManPhotoSuitMontage", Context.MODE_PRIVATE);
        File mypath = new File(directory, "temp_img.png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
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
     * Same as saveToInternalStorage, but the file is named temp_img2.png, the name onCreate reads
     * the suit image from.
     */
    private String saveToInternalStorage2(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("ManPhotoSuitMontage", Context.MODE_PRIVATE);
        File mypath = new File(directory, "temp_img2.png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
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
     * Requests one native ad for the unit id in the eraser_native string. On success it replaces
     * the children of fl_adplaceholder with a freshly inflated ad view that
     * PopulateUnifiedNativeAdViewIcon fills, and sets adLoaded. A failed load is ignored, so
     * adLoaded stays false and the ad panel cannot be opened.
     */
    public void AdmobNativeAddLoad() {
        AdLoader adLoader = new AdLoader.Builder(this, getResources().getString(R.string.eraser_native))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd1) {
                        // Destroy the previously loaded ad before keeping the new one.
                        if (nativeAd != null) {
                            nativeAd.destroy();
                        }
                        nativeAd = nativeAd1;
                        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                        NativeAdView adView = (NativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_unified_layout, null);
                        // The ad is placed only when the placeholder exists in the current layout;
                        // otherwise the ad is still kept in nativeAd so onDestroy can destroy it.
                        if (nativeAd != null && frameLayout != null) {
                            adLoaded = true;
                            new PopulateUnifiedNativeAdViewIcon(nativeAd, adView, adButton);
                            frameLayout.removeAllViews();
                            frameLayout.addView(adView);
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
     * Moves the tool highlight: with state true the previously highlighted parent goes back to the
     * default colour and the clicked button's parent gets bg_color. With state false it only
     * clears the current highlight and leaves the field pointing at it. The clicked view's parent
     * must be a RelativeLayout, or the cast throws.
     */
    public void ResetColour(View view, boolean state) {
        if (state) {
            if (selectedToolLayout != null) {
                selectedToolLayout.setBackgroundResource(R.color.button_default);
            }
            selectedToolLayout = (RelativeLayout) view.getParent();
            selectedToolLayout.setBackgroundResource(R.drawable.bg_color);
        } else {
            if (selectedToolLayout != null) {
                selectedToolLayout.setBackgroundResource(R.color.button_default);
            }
        }
    }

    /**
     * Works like ResetColour but keeps its own field, so the short flash on undo, redo or the
     * background button does not clear the highlight of the selected tool.
     */
    public void ResetColourUndoRedoBgColor(View view, boolean state) {
        if (state) {
            if (undoRedoLayout != null) {
                undoRedoLayout.setBackgroundResource(R.color.button_default);
            }
            undoRedoLayout = (RelativeLayout) view.getParent();
            undoRedoLayout.setBackgroundResource(R.drawable.bg_color);
        } else {
            if (undoRedoLayout != null) {
                undoRedoLayout.setBackgroundResource(R.color.button_default);
            }
        }
    }

    /**
     * Crops to the box of pixels that are not fully transparent, scanning columns from the left
     * and right and rows from the top and bottom. The bounds are inclusive: startWidth 10 and
     * endWidth 90 give a crop that starts at x 10 and is 81 pixels wide. -1 marks a bound not yet
     * found; if every pixel is transparent, all four stay -1 and createBitmap throws.
     */
    public Bitmap TrimBitmap(Bitmap bmp) {
        int imgHeight = bmp.getHeight();
        int imgWidth  = bmp.getWidth();

        //TRIM WIDTH - LEFT
        int startWidth = -1;
        // Each outer scan stops at the first column or row that has a non-transparent pixel, so
        // the work grows with the width of the transparent margin times the other dimension.
        for(int x = 0; x < imgWidth; x++) {
            if (startWidth == -1) {
                for (int y = 0; y < imgHeight; y++) {
                    if (bmp.getPixel(x, y) != Color.TRANSPARENT) {
                        startWidth = x;
                        break;
                    }
                }
            } else break;
        }

        //TRIM WIDTH - RIGHT
        int endWidth = -1;
        for(int x = imgWidth - 1; x >= 0; x--) {
            if (endWidth == -1) {
                for (int y = 0; y < imgHeight; y++) {
                    if (bmp.getPixel(x, y) != Color.TRANSPARENT) {
                        endWidth = x;
                        break;
                    }
                }
            } else break;
        }

        //TRIM HEIGHT - TOP
        int startHeight = -1;
        for(int y = 0; y < imgHeight; y++) {
            if (startHeight == -1) {
                for (int x = 0; x < imgWidth; x++) {
                    if (bmp.getPixel(x, y) != Color.TRANSPARENT) {
                        startHeight = y ;
                        break;
                    }
                }
            } else break;
        }

        //TRIM HEIGHT - BOTTOM
        int endHeight = -1;
        for(int y = imgHeight - 1; y >= 0; y--) {
            if (endHeight == -1) {
                for (int x = 0; x < imgWidth; x++) {
                    if (bmp.getPixel(x, y) != Color.TRANSPARENT) {
                        endHeight = y ;
                        break;
                    }
                }
            } else break;
        }

        // All four bounds come from separate scans of the same pixels, so they describe one box;
        // for example a single opaque pixel at (5, 7) gives a 1 by 1 crop at x 5, y 7.
        return Bitmap.createBitmap(
                bmp,
                startWidth,
                startHeight,
                endWidth - startWidth + 1,
                endHeight - startHeight + 1
        );
    }

    /**
     * Sets panel visibility from the EraserClass flags in the same way the tool buttons do:
     * threshold and brush panels for auto erase, brush and smoothness for the eraser, and brush
     * only for repair. The flags are tested in that order. With state true and none of the three
     * set, as in zoom mode, visibility is left unchanged; state false hides all three panels.
     */
    public void UpdateeraseUi(boolean state) {
        if (state) {
            if (eraserView.autoeraserState) {
                threshold_layout.setVisibility(View.VISIBLE);
                brush_offset_layout.setVisibility(View.VISIBLE);
                smoothness_layout.setVisibility(View.INVISIBLE);
            } else if (eraserView.eraserState) {
                threshold_layout.setVisibility(View.INVISIBLE);
                brush_offset_layout.setVisibility(View.VISIBLE);
                smoothness_layout.setVisibility(View.VISIBLE);
            }
            else if (eraserView.repairState) {
                threshold_layout.setVisibility(View.INVISIBLE);
                brush_offset_layout.setVisibility(View.VISIBLE);
                smoothness_layout.setVisibility(View.INVISIBLE);
            }
        } else {
            threshold_layout.setVisibility(View.INVISIBLE);
            brush_offset_layout.setVisibility(View.INVISIBLE);
            smoothness_layout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Removes the whole app cache directory, the directory included, and ignores any exception.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first: every child is removed before its directory, and the first child that
     * fails stops the walk and returns false, leaving the rest in place. A null path or a path
     * that is neither a file nor a directory gives false.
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
     * Turns on the drawing cache only to learn the view's size, then draws the view into a new
     * ARGB_8888 bitmap of that size and returns it.
     */
    public Bitmap getScreenShotSuit() {
        View view = findViewById(R.id.suit_layout_eraser);
        view.setDrawingCacheEnabled(true);
        Bitmap screenShot = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        Bitmap resizedBitmap = Bitmap.createBitmap(screenShot.getWidth(), screenShot.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(resizedBitmap);
        view.draw(c);
        return resizedBitmap;
    }
    /**
     * Same capture as getScreenShotSuit, applied to rootLayout, which holds the EraserView.
     */
    public Bitmap getScreenShotZoom() {
        View view = findViewById(R.id.rootLayout);
        view.setDrawingCacheEnabled(true);
        Bitmap screenShot = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        Bitmap resizedBitmap = Bitmap.createBitmap(screenShot.getWidth(), screenShot.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(resizedBitmap);
        view.draw(c);
        return resizedBitmap;
    }
    /**
     * Reports true only when the top activity of the top running task belongs to another package.
     * Since API 21, getRunningTasks only reports the caller's own tasks. Any exception gives
     * false, so the Done path then delivers the result.
     */
    public boolean isApplicationSentToBackground(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            if (!taskInfo.isEmpty()) {
                ComponentName topActivity = taskInfo.get(0).topActivity;
                if (!topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        }catch (Exception e){}
        return false;
    }
    /**
     * True as soon as any network reported by the system is in the CONNECTED state; no network, or
     * no ConnectivityManager, gives false.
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

    RelativeLayout exitLayout;
    Button noButton, yesButton;
    TextView autoEraseText, eraserText,repairText, zoomText, undoText, bgColorText, doneEraserText,redoText;
    TextView adText;
    /**
     * Back does not leave the screen; it shows the confirmation layout, and only its yes button
     * calls the real back behaviour.
     */
    @Override
    public void onBackPressed() {
        exitLayout.setVisibility(View.VISIBLE);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_eraser);

        adButton = findViewById(R.id.ad);
        admobNativeShow = findViewById(R.id.ad_layout);
        admobNativeShow.setVisibility(View.INVISIBLE);
        closeAdButton = findViewById(R.id.close_ad);

        SharedPreferences sharedPreferences = AdmobConsent.sharedPreferences_consent;

        // When no consent preferences exist yet, only the consent helper is created and no ad is
        // requested during this visit. bannerAd is set only in the branch below, so it can still
        // be null in onDestroy.
        if (sharedPreferences == null) {
            new AdmobConsent(this);
        }
        else if (sharedPreferences.getBoolean("consent", false) && isConnectingToInternet()) {
            ConstantValues.mIntersterialAd_showing = false;
            AdmobNativeAddLoad();
            bannerAd = findViewById(R.id.bannerAd);
            AdRequest bannerAdReq = new AdRequest.Builder().build();
            bannerAd.loadAd(bannerAdReq);
        }



        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        suitImageView = (ImageView) findViewById(R.id.suit_erser);

        autoEraserButton = (ImageButton) findViewById(R.id.auto_eraser);
        eraserButton = (ImageButton) findViewById(R.id.eraser);
        repairButton= (ImageButton) findViewById(R.id.repair);
        zoomButton = (ImageButton) findViewById(R.id.zoom);
        bgColorButton = (ImageButton) findViewById(R.id.bg_color);
        undoButton = (ImageButton) findViewById(R.id.undo);
        redoButton = (ImageButton) findViewById(R.id.redo);
        doneButton = (ImageButton) findViewById(R.id.done_eraser);


        autoEraseText = (TextView) findViewById(R.id.auto_erase_text);
        eraserText = (TextView) findViewById(R.id.eraser_text);
        zoomText = (TextView) findViewById(R.id.zoom_text);
        repairText= (TextView) findViewById(R.id.repair_text);
        bgColorText = (TextView) findViewById(R.id.bg_color_text);
        undoText = (TextView) findViewById(R.id.undo_text);
        redoText = (TextView) findViewById(R.id.redo_text);
        adText = (TextView) findViewById(R.id.ad_text);
        doneEraserText = (TextView) findViewById(R.id.done_eraser_text);


        brush_offset_layout = (LinearLayout) findViewById(R.id.brush_offset_layout);
        threshold_layout = (RelativeLayout) findViewById(R.id.threshold_layout);
        smoothness_layout = (RelativeLayout) findViewById(R.id.smoothness_layout);
        seek_brush = (SeekBar) findViewById(R.id.seek_brush);
        seek_offset = (SeekBar) findViewById(R.id.seek_offset);
        seek_threshold = (SeekBar) findViewById(R.id.seek_threshold);
        seek_smooth = (SeekBar) findViewById(R.id.seek_smoothness);

        // Zoom starts highlighted to match the zoomState set on the EraserClass view below.
        selectedToolLayout = (RelativeLayout) findViewById(R.id.zoom).getParent();
        selectedToolLayout.setBackgroundResource(R.drawable.bg_color);
        undoRedoLayout = (RelativeLayout) findViewById(R.id.undo).getParent();
        undoRedoLayout.setBackgroundResource(R.color.button_default);

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        screenDensity = getResources().getDisplayMetrics().density;


        // Both extras are directory paths; the file names inside them are fixed. A missing file or
        // undecodable data leaves the bitmap null, and the screen finishes before any view is
        // built.
        String image_Uri = getIntent().getStringExtra("image_Uri_zoom");
        String image_UriSuit = getIntent().getStringExtra("image_Uri_suit");

        try (FileInputStream in = new FileInputStream(new File(image_Uri, "temp_img_zoom.png"))) {
            zoomBitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (zoomBitmap == null) { finish(); return; }

        // Fits the image into the full width and the height minus 120 dp; for example 1080 by 2340
        // pixels at density 2.75 gives a box of 1080 by 2010.
        zoomBitmap = resizeImageToNewSize(zoomBitmap, screenWidth, (int) (screenHeight - 120*screenDensity));

        try (FileInputStream in = new FileInputStream(new File(image_UriSuit, "temp_img2.png"))) {
            suitBitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (suitBitmap == null) { finish(); return; }

        // Fitted to the same box as the zoom image, so the two line up when their sources share an
        // aspect ratio.
        suitBitmap = resizeImageToNewSize(suitBitmap, screenWidth, (int) (screenHeight - 120*screenDensity));


        suitImageView.setImageBitmap(suitBitmap);
        // The view draws and edits zoomBitmap; Done reads the result back through getBitmap.
        eraserView = new EraserClass(this,zoomBitmap);
        rootLayout.addView(eraserView);

        // The screen opens in zoom mode. Only one of the four flags is true at a time, and every
        // tool listener below sets all four.
        eraserView.UpdateCategoryBrush(false,false);
        eraserView.autoeraserState = false;
        eraserView.eraserState = false;
        eraserView.zoomState = true;
        eraserView.repairState= false;



        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Flashes the undo button's parent for 300 ms while the EraserClass view steps
                // back one edit.
                ResetColourUndoRedoBgColor(view, true);

                eraserView.undo();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ResetColourUndoRedoBgColor(view, false);
                    }
                }, 300);

            }
        });
        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Same 300 ms flash as undo, while the EraserClass view reapplies one undone edit.
                ResetColourUndoRedoBgColor(view, true);
                eraserView.redo();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ResetColourUndoRedoBgColor(view, false);
                    }
                }, 300);

            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // The dialog is shown first and the work is posted 500 ms later on the same
                // thread, which lets the dialog draw before the trim and the PNG write block the
                // thread.
                progressDialog = ProgressDialog.show(Eraser.this, "Please Wait", "Image is processing");
                ResetColour(view, true);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // A throw from TrimBitmap, such as for a fully transparent result,
                        // lands here and aborts the save.
                        try {
                            zoomBitmap = TrimBitmap(eraserView.getBitmap());
                        } catch (Exception ee){
                            progressDialog.dismiss();
                            ResetColour(view,false);
                            Toast.makeText(Eraser.this, "Incompatible Image", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // eraseImage is the directory path; the receiver has to add temp_img.png
                        // to reach the file.
                        String eraseImage = saveToInternalStorage(zoomBitmap);

                        // If another app is in front, the file is still written but no result is
                        // set and the screen stays open.
                        if(isApplicationSentToBackground(getApplicationContext())){
                            progressDialog.dismiss();
                            ResetColour(view,false);
                        }else {
                            Intent intent = new Intent();
                            intent.putExtra("erase_image", eraseImage);
                            // The caller sees result code 2 rather than RESULT_OK and must check
                            // for that value.
                            setResult(2, intent);
                            progressDialog.dismiss();
                            ResetColour(view, true);
                            Eraser.super.onBackPressed();
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    }
                }, 500);

            }
        });

        // Auto erase uses mode 2, the eraser mode 0 and repair mode 1. Zoom does not call setMode,
        // so the last mode number stays set and zoomState alone marks zoom mode.
        autoEraserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetColour(view, true);
                eraserView.autoeraserState = true;
                eraserView.eraserState = false;
                eraserView.repairState= false;
                eraserView.zoomState = false;
                eraserView.setMode(2);
                eraserView.UpdateCategoryBrush(false,true);
                threshold_layout.setVisibility(View.VISIBLE);
                brush_offset_layout.setVisibility(View.VISIBLE);
                smoothness_layout.setVisibility(View.INVISIBLE);
            }
        });
        eraserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetColour(view, true);

                eraserView.autoeraserState = false;
                eraserView.eraserState = true;
                eraserView.repairState= false;
                eraserView.zoomState = false;
                eraserView.setMode(0);
                eraserView.UpdateCategoryBrush(true,false);
                threshold_layout.setVisibility(View.INVISIBLE);
                brush_offset_layout.setVisibility(View.VISIBLE);
                smoothness_layout.setVisibility(View.VISIBLE);

            }
        });
        repairButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetColour(view, true);

                eraserView.autoeraserState = false;
                eraserView.eraserState = false;
                eraserView.repairState= true;
                eraserView.zoomState = false;
                eraserView.setMode(1);
                eraserView.UpdateCategoryBrush(true,false);
                threshold_layout.setVisibility(View.INVISIBLE);
                brush_offset_layout.setVisibility(View.VISIBLE);
                smoothness_layout.setVisibility(View.INVISIBLE);
            }
        });
        zoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetColour(view, true);

                eraserView.autoeraserState = false;
                eraserView.eraserState = false;
                eraserView.repairState= false;
                eraserView.zoomState = true;
                eraserView.UpdateCategoryBrush(false,false);
                threshold_layout.setVisibility(View.INVISIBLE);
                brush_offset_layout.setVisibility(View.INVISIBLE);
                smoothness_layout.setVisibility(View.INVISIBLE);

            }
        });
        // Flashes the button's parent for 300 ms and swaps both the icon and the checker
        // background of mainLayout on each tap.
        bgColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View layout) {

                ResetColourUndoRedoBgColor(layout, true);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ResetColourUndoRedoBgColor(layout, false);

                    }
                }, 300);
                if (!transparentBgEnabled) {
                    transparentBgEnabled = true;
                    bgColorButton.setImageResource(R.drawable.trans_icon1);
                    mainLayout.setBackgroundResource(R.drawable.transparent_2);
                } else {
                    transparentBgEnabled = false;
                    bgColorButton.setImageResource(R.drawable.trans_icon2);
                    mainLayout.setBackgroundResource(R.drawable.transparent_1);
                }
            }
        });





        threshold_layout.setVisibility(View.INVISIBLE);
        brush_offset_layout.setVisibility(View.INVISIBLE);
        smoothness_layout.setVisibility(View.INVISIBLE);

        // The progress is set before the listener is attached, so the starting value is not pushed
        // to the EraserClass view, which keeps its own default until the slider moves.
        seek_brush.setMax(100);
        seek_brush.setProgress(30);

        // Tints both the track and the thumb with the unselected colour; the same is done for each
        // slider below.
        seek_brush.getProgressDrawable().setColorFilter(getResources().getColor(R.color.unselected), PorterDuff.Mode.SRC_IN);
        seek_brush.getThumb().setColorFilter(getResources().getColor(R.color.unselected), PorterDuff.Mode.SRC_IN);

        seek_brush.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Stroke width is progress plus 8, so the 0 to 100 range gives widths 8 to 108 and
                // the width never reaches zero.
                eraserView.setPaintStrokeWidth(progress + 8);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {
            }
        });

        // Range 0 to 200 with the thumb in the middle at 100; the value is passed to
        // OffsetDistance unchanged.
        seek_offset.setMax(200);
        seek_offset.setProgress(100);

        seek_offset.getProgressDrawable().setColorFilter(getResources().getColor(R.color.unselected), PorterDuff.Mode.SRC_IN);
        seek_offset.getThumb().setColorFilter(getResources().getColor(R.color.unselected), PorterDuff.Mode.SRC_IN);

        seek_offset.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                eraserView.OffsetDistance(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {
            }
        });
        // Range 0 to 50, starting at 20, passed unchanged to sethresoldSize.
        seek_threshold.setMax(50);
        seek_threshold.setProgress(20);

        seek_threshold.getProgressDrawable().setColorFilter(getResources().getColor(R.color.unselected), PorterDuff.Mode.SRC_IN);
        seek_threshold.getThumb().setColorFilter(getResources().getColor(R.color.unselected), PorterDuff.Mode.SRC_IN);

        seek_threshold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                eraserView.sethresoldSize(progress );
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {
            }
        });
        // Range 0 to 40, starting at 15; the listener adds 2, so the smoothness sent ranges from 2
        // to 42.
        seek_smooth.setMax(40);
        seek_smooth.setProgress(15);
        seek_smooth.getProgressDrawable().setColorFilter(getResources().getColor(R.color.unselected), PorterDuff.Mode.SRC_IN);
        seek_smooth.getThumb().setColorFilter(getResources().getColor(R.color.unselected), PorterDuff.Mode.SRC_IN);

        seek_smooth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                eraserView.setSmoothness(progress + 2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {
            }
        });


        // Confirmation layout shown by back: no hides it again, and yes hides it and runs the
        // default back behaviour, which ends the screen without a result.
        noButton = (Button) findViewById(R.id.no);
        yesButton = (Button) findViewById(R.id.yes);
        exitLayout = (RelativeLayout) findViewById(R.id.exit_layout);
        exitLayout.setVisibility(View.INVISIBLE);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitLayout.setVisibility(View.INVISIBLE);
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitLayout.setVisibility(View.INVISIBLE);
                Eraser.super.onBackPressed();
            }
        });


        // Opens or closes the native ad panel only while connected and after an ad has been
        // placed; with no ad loaded it stays hidden, and with no connection a toast is shown
        // instead.
        adButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isConnectingToInternet()) {
                    if (adLoaded){
                        if (admobNativeShow.getVisibility() == View.INVISIBLE ){
                            admobNativeShow.setVisibility(View.VISIBLE);

                        }else admobNativeShow.setVisibility(View.INVISIBLE); }
                    else admobNativeShow.setVisibility(View.INVISIBLE);
                }else{
                    Toast.makeText(Eraser.this, "Please connect to internet", Toast.LENGTH_SHORT).show();
                }
            }
        });

        closeAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                admobNativeShow.setVisibility(View.INVISIBLE);
            }
        });

        // Shakes the ad button once when the screen is created.
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_animation);
        adButton.startAnimation(shake);
    }
    AdView bannerAd;
    NativeAd nativeAd;
    @Override
    protected void onDestroy() {
        // Recycles both bitmaps, empties the undo and redo lists and destroys any ads before
        // deleteCache removes the whole cache directory. The collector calls around this are only
        // hints to the runtime.
        Runtime.getRuntime().gc();

        if (zoomBitmap != null) {
            zoomBitmap.recycle();
            zoomBitmap = null;
        }
        if (suitBitmap != null) {
            suitBitmap.recycle();
            suitBitmap = null;
        }
        // rootLayout is pointed at rootRelative12 here, and all its child views are removed.
        rootLayout = (RelativeLayout) findViewById(R.id.rootRelative12);
        rootLayout.removeAllViews();
        // A screen that finished for a missing input file has no eraserView.
        if (eraserView != null) {
            eraserView.UndoArray.clear();
            eraserView.RedoArray.clear();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Scales to fit inside the box while keeping the aspect ratio, using the smaller of the two
     * scale factors and truncating to whole pixels. For example, 1000 by 2000 into 1080 by 2010
     * gives scaleX 1.08 and scaleY 1.005, so the result is 1005 by 2010. Smaller images are scaled
     * up in the same way.
     */
    public Bitmap resizeImageToNewSize(Bitmap map, int newWidth, int newHeight) {
        int width = map.getWidth();
        int height = map.getHeight();
        float newX, newY;
        if (height == newHeight && width == newWidth) {
            newX = width;
            newY = height;
        } else {
            float scaleX = newWidth / (float) width;
            float scaleY = newHeight / (float) height;
            float scale = scaleX < scaleY ? scaleX : scaleY;
            newY = height * scale;
            newX = width * scale;
        }
        return Bitmap.createScaledBitmap(map, (int) newX, (int) newY, true);
    }
}
