/*
 * Drives Imageselection11, the suit screen, under Robolectric. Each test writes a photo as
 * temp_img.png into the app's private ManPhotoSuitMontage folder, starts the screen with that
 * folder path and a category, and then clicks views and feeds touches. The assertions read what
 * the screen shows: the image matrix and pixels of the bottom photo, the centre pixel of the top
 * overlay compared with a drawable resource, panel visibility, toasts, saved preferences and
 * started intents. The @After method clears static ad state so that ads from one test do not carry
 * into the next.
 */
package com.dalladex.manphotosuits;

import static com.dalladex.manphotosuits.GestureDetectorsTest.SECOND_DOWN;
import static com.dalladex.manphotosuits.GestureDetectorsTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dalladex.manphotosuits.Ads.AdmobConsent;
import com.dalladex.manphotosuits.Ads.FullScreenAds;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Imageselection11Test {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * getDir creates the folder when it is absent. The screen and these tests share this path for
     * temp_img.png and the files written next to it.
     */
    private final File folder = context.getDir("ManPhotoSuitMontage", Context.MODE_PRIVATE);

    @After
    public void noAds() {
        // These ad fields are static, so they outlive the activity. Resetting them keeps ad fill,
        // consent and a cached interstitial from reaching the next test.
        MobileAds.setFillForTests(false);
        AdmobConsent.sharedPreferences_consent = null;
        FullScreenAds.interstitialAd_admob = null;
    }

    /** Writes temp_img.png (left half red, right half blue) and starts the screen as the home screen does. */
    private Imageselection11 start(String category) throws Exception {
        // The photo is 100 x 150, with columns 0-49 red and 50-99 blue, so a horizontal flip shows
        // in the pixels at the two edges.
        Bitmap photo = Bitmap.createBitmap(100, 150, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        for (int y = 0; y < 150; y++) for (int x = 50; x < 100; x++) photo.setPixel(x, y, Color.BLUE);
        EraserTest.write(photo, new File(folder, "temp_img.png"));
        Intent intent = new Intent(context, Imageselection11.class)
                .putExtra("image_Uri", folder.getAbsolutePath()).putExtra("category", category);
        // setup() takes the activity to resumed. The idle then runs whatever the screen posted to
        // the main looper during that.
        Imageselection11 activity = Robolectric.buildActivity(Imageselection11.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Bitmap bitmap(ImageView view) {
        // This throws ClassCastException if the view holds any other kind of drawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static int centre(Bitmap b) {
        // One centre pixel serves as a fingerprint of which picture is shown; for a 100 x 150
        // bitmap it reads pixel (50, 75).
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private int overlay(String name) {
        // Decodes the named drawable and takes its centre pixel, the value the top view must show
        // when that overlay is on.
        return centre(BitmapFactory.decodeResource(context.getResources(),
                context.getResources().getIdentifier(name, "drawable", context.getPackageName())));
    }

    private static float[] values(ImageView view) {
        // The matrix values come in row-major order and are read with Matrix's MSCALE_X, MSKEW_Y
        // and MTRANS_X/Y indexes.
        float[] v = new float[9];
        view.getImageMatrix().getValues(v);
        return v;
    }

    @Test
    public void photoUnderSuitMovesTurnsAndFlips() throws Exception {
        Imageselection11 activity = start("blazer");
        ImageView bottom = activity.findViewById(R.id.bottom);
        ImageView top = activity.findViewById(R.id.top);
        // The blazer category puts blazer_0 on at start and opens the suit panel at once, unlike
        // the default category below.
        assertEquals(overlay("blazer_0"), centre(bitmap(top)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_suits).getVisibility());
        Bitmap photo = bitmap(bottom);
        // Column 1 lies in the red half before any flip.
        assertEquals(Color.RED, photo.getPixel(1, photo.getHeight() / 2));

        // One finger drags the photo by (30, 20).
        float[] before = values(bottom);
        bottom.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        bottom.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 120));
        float[] moved = values(bottom);
        // Only the change in translation is checked, so the starting placement does not matter:
        // 130 - 100 and 120 - 100.
        assertEquals(30, moved[Matrix.MTRANS_X] - before[Matrix.MTRANS_X], 0.01);
        assertEquals(20, moved[Matrix.MTRANS_Y] - before[Matrix.MTRANS_Y], 0.01);

        // A second finger turns the two-finger line from pointing right to pointing down: the photo turns +90.
        bottom.dispatchTouchEvent(touch(SECOND_DOWN, 130, 120, 230, 120));
        bottom.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 120, 130, 220));
        float[] turned = values(bottom);
        // Screen y grows downward, so a finger line turning from right to down is +90. For scale s
        // and angle a, MSCALE_X is s·cos a and MSKEW_Y is s·sin a, so atan2 gives a and hypot
        // gives s.
        assertEquals(90, Math.toDegrees(Math.atan2(turned[Matrix.MSKEW_Y], turned[Matrix.MSCALE_X])), 0.5);
        // The fingers stay 100 apart through the turn, and the scale reads 0.8.
        assertEquals(0.8, Math.hypot(turned[Matrix.MSCALE_X], turned[Matrix.MSKEW_Y]), 0.01);

        // Spreading the fingers zooms in.
        bottom.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 20, 130, 420));
        // The finger distance goes from 100 to 400 and then to 460. The check only asks that the
        // scale ends above 0.85, not for an exact factor.
        bottom.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 0, 130, 460));
        float[] zoomed = values(bottom);
        assertTrue(Math.hypot(zoomed[Matrix.MSCALE_X], zoomed[Matrix.MSKEW_Y]) > 0.85);

        // Flip mirrors the bitmap itself, not the matrix: the blue right half now shows at column
        // 1 and red shows at width - 2.
        activity.findViewById(R.id.flip).performClick();
        Bitmap flipped = bitmap(bottom);
        assertEquals(Color.BLUE, flipped.getPixel(1, flipped.getHeight() / 2));
        assertEquals(Color.RED, flipped.getPixel(flipped.getWidth() - 2, flipped.getHeight() / 2));
    }

    /** Taps a tile of the open grid, and yes in the dialog that a locked tile opens. */
    private static void tapAndWatch(Imageselection11 activity, int tile) {
        ((ScrollView) activity.findViewById(R.id.suit_scrollview)).findViewWithTag(tile).performClick();
        // A locked tile opens a dialog, and its yes button goes for the rewarded ad. The idle lets
        // the ad callbacks run before the caller checks.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonyes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsAndTilesPutSuitsOnAndRewardUnlocksLockedTile() throws Exception {
        Imageselection11 activity = start("default");
        ImageView top = activity.findViewById(R.id.top);
        View panel = activity.findViewById(R.id.rel_suits);
        ScrollView grid = activity.findViewById(R.id.suit_scrollview);
        assertEquals(View.INVISIBLE, panel.getVisibility());

        activity.findViewById(R.id.selectsuitbutton).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The first tab's grid row holds 15 tiles and the suits tab's row holds 17. Tiles are
        // found by an Integer tag equal to their position.
        assertEquals(15, ((LinearLayout) grid.getChildAt(0)).getChildCount());
        activity.findViewById(R.id.text_suits).performClick();
        assertEquals(17, ((LinearLayout) grid.getChildAt(0)).getChildCount());
        // An unlocked tile puts its overlay on and closes the panel.
        grid.findViewWithTag(3).performClick();
        assertEquals(overlay("suits_3"), centre(bitmap(top)));
        assertEquals(View.INVISIBLE, panel.getVisibility());

        activity.findViewById(R.id.selectsuitbutton).performClick();
        tapAndWatch(activity, 2);
        // With no ad fill, tile 2 stays locked and the overlay stays suits_3.
        assertEquals("No Ad, Please try later.", ShadowToast.getTextOfLatestToast());
        assertEquals(overlay("suits_3"), centre(bitmap(top)));

        // The next try reloads with ads served; the one after shows the ad and its reward unlocks tile 2.
        MobileAds.setFillForTests(true);
        tapAndWatch(activity, 2);
        tapAndWatch(activity, 2);
        // The unlock is kept in SharedPreferences, keyed by the tile's drawable name.
        assertEquals("rewarded", activity.getSharedPreferences("ManPhotoSuiteMontage", Context.MODE_PRIVATE).getString("suits_2", null));
        assertEquals(overlay("suits_2"), centre(bitmap(top)));
        assertEquals(View.INVISIBLE, panel.getVisibility());
    }

    @Test
    public void editGoesToEraserAndBackNextToEditorBackAsksToExit() throws Exception {
        Imageselection11 activity = start("default");
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.button).performClick();
        // Edit starts the eraser after a delay, and 600 ms of looper time lets that start fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ShadowActivity.IntentForResult erase = shadow.getNextStartedActivityForResult();
        assertEquals(Eraser.class.getName(), erase.intent.getComponent().getClassName());
        // Request_Code ties the eraser's answer back to this screen's result handling.
        assertEquals(activity.Request_Code, erase.requestCode);
        assertEquals(folder.getAbsolutePath(), erase.intent.getStringExtra("image_Uri_zoom"));
        assertEquals(folder.getAbsolutePath(), erase.intent.getStringExtra("image_Uri_suit"));
        // Before leaving, the screen writes the zoom image and a second copy into the shared
        // folder.
        assertTrue(new File(folder, "temp_img_zoom.png").isFile());
        assertTrue(new File(folder, "temp_img2.png").isFile());

        // The eraser answers 2 with a folder holding the erased photo (here all green).
        File erased = new File(context.getCacheDir(), "erased");
        erased.mkdirs();
        Bitmap green = Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        EraserTest.write(green, new File(erased, "temp_img.png"));
        // The screen treats result code 2, not RESULT_OK, as an erased photo. Its erase_image
        // extra names a folder whose temp_img.png replaces the bottom photo.
        shadow.receiveResult(erase.intent, 2, new Intent().putExtra("erase_image", erased.getAbsolutePath()));
        ImageView bottom = activity.findViewById(R.id.bottom);
        // The 60 x 90 all-green image now shows at the bottom, so its centre pixel is green.
        assertEquals(Color.GREEN, centre(bitmap(bottom)));

        activity.findViewById(R.id.shareimagebutton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadow.getNextStartedActivity();
        // Next passes the same folder to the editor under both extras, after the same kind of
        // delay.
        assertEquals(Edit_FaceAndBackground.class.getName(), next.getComponent().getClassName());
        assertEquals(folder.getAbsolutePath(), next.getStringExtra("image_Uri_zoom"));
        assertEquals(folder.getAbsolutePath(), next.getStringExtra("image_Uri_suit"));

        View exit = activity.findViewById(R.id.exit_layout);
        // Back does not finish the screen at once: it shows the exit panel, no hides it, and yes
        // finishes.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, exit.getVisibility());
        activity.findViewById(R.id.no).performClick();
        assertEquals(View.INVISIBLE, exit.getVisibility());
        activity.onBackPressed();
        activity.findViewById(R.id.yes).performClick();
        assertTrue(activity.isFinishing());
    }
}
