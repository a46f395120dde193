/*
 * Runs Edit_FaceAndBackground under Robolectric. start() writes a 20x200 photo and suit into the
 * app's private folder and launches the screen with that folder in both extras. Touches go to the
 * root layout with an event clock in time that rises 100 ms per event and 1000 ms after each drag,
 * so separate drags are not taken as a double tap. Tests check photo gestures, skin tone tints,
 * backgrounds, stickers, a locked sticker opened by a rewarded ad, and saving and leaving. Views
 * are found through the screen's layout IDs, and idle() moves the main looper's clock so posted
 * and delayed work runs.
 */
package com.dalladex.manphotosuits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.dalladex.manphotosuits.Ads.AdmobConsent;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EditFaceAndBackgroundTest {
    private Edit_FaceAndBackground editor;
    private File dir;
    /**
     * Event time in milliseconds, increased before each touch.
     */
    private long time = 1000;

    @After
    public void noFill() {
        MobileAds.setFillForTests(false);
        MyApplicationClass.nativeAppInstallAd2 = null;
        // Also drops the consent preferences the screen may have set, so the next test starts
        // without them.
        AdmobConsent.sharedPreferences_consent = null;
    }

    // as the suit screen's Next starts it: a narrow white photo and, as large, a blue suit on its lower half
    @Before
    public void start() throws Exception {
        dir = RuntimeEnvironment.getApplication().getDir("ManPhotoSuitMontage", Context.MODE_PRIVATE);
        Bitmap photo = Bitmap.createBitmap(20, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        // The screen reads temp_img_zoom.png and temp_img2.png from the folder passed in both
        // extras.
        EraserTest.write(photo, new File(dir, "temp_img_zoom.png"));
        Bitmap suit = Bitmap.createBitmap(20, 200, Bitmap.Config.ARGB_8888);
        Canvas wear = new Canvas(suit);
        // The clip limits the blue to rows 100 to 199, so the suit's upper half stays transparent.
        wear.clipRect(0, 100, 20, 200);
        wear.drawColor(Color.BLUE);
        EraserTest.write(suit, new File(dir, "temp_img2.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Edit_FaceAndBackground.class)
                .putExtra("image_Uri_zoom", dir.getAbsolutePath()).putExtra("image_Uri_suit", dir.getAbsolutePath());
        editor = Robolectric.buildActivity(Edit_FaceAndBackground.class, intent).setup().get();
        // Lets work the screen posts during setup run before a test starts.
        idle(100);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private <T extends View> T view(int id) {
        return editor.findViewById(id);
    }

    private ViewGroup root() {
        return view(R.id.rootRelative);
    }

    private void click(int id) {
        view(id).performClick();
        // Some clicks post their work, so the looper is idled after each one.
        idle(100);
    }

    // one finger event, or several fingers (x, y pairs) for the pointer actions
    private void touch(int action, float... xy) {
        time += 100;
        // GestureDetectorsTest.touchAt builds one event at this time with a pointer for each x, y
        // pair.
        root().dispatchTouchEvent(GestureDetectorsTest.touchAt(time, action, xy));
    }

    private void drag(float x, float y, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
        // 1000 ms is longer than the platform's double-tap timeout, so the next down starts a new
        // gesture.
        time += 1000;
    }

    private ViewGroup skins() {
        // The scroll view's first child holds the tone items; each item's first child takes the
        // click.
        return (ViewGroup) ((ViewGroup) view(R.id.scrollView_layout_skin)).getChildAt(0);
    }

    // the i-th tile of the sticker grid on show
    private ViewGroup cell(int i) {
        ViewGroup grid = (ViewGroup) ((ViewGroup) view(R.id.sticker_scrollview)).getChildAt(0);
        // The grid holds rows of two tiles: i = 3 is row 1, column 1.
        return (ViewGroup) ((ViewGroup) grid.getChildAt(i / 2)).getChildAt(i % 2);
    }

    // the photo's and the suit's views, then the stickers'
    private int stickers() {
        return root().getChildCount() - 2;
    }

    // the colour in the middle of a picture
    private static int pixel(int drawable) {
        Bitmap art = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable);
        return art.getPixel(art.getWidth() / 2, art.getHeight() / 2);
    }

    @Test
    public void photoMovesPinchesTurnsAndDoubleTapResetsSkinToneTints() {
        ImageView photo = view(R.id.imageview_zoom);
        // A drag by (30, 40) moves the photo's translation by the same amount.
        drag(10, 50, 40, 90);
        float[] v = new float[9];
        photo.getImageMatrix().getValues(v);
        assertEquals(30, v[Matrix.MTRANS_X], 0.5);
        assertEquals(40, v[Matrix.MTRANS_Y], 0.5);

        // two fingers: the second one goes further away and round the first
        touch(MotionEvent.ACTION_DOWN, 20, 20);
        // The pointer index 1 is packed into the action with the index shift.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20, 20, 220, 20);
        touch(MotionEvent.ACTION_MOVE, 20, 20, 170, 270);
        // The second finger starts 200 px to the right of the first and ends at (100, 350) from
        // it, about 364 px away and about 74 degrees round, so the photo grows by about 1.8 and
        // turns clockwise.
        touch(MotionEvent.ACTION_MOVE, 20, 20, 120, 370);
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20, 20, 120, 370);
        touch(MotionEvent.ACTION_UP, 20, 20);
        time += 1000;
        photo.getImageMatrix().getValues(v);
        // The length of the matrix's first column is the scale whatever the angle; MSKEW_Y is the
        // scale times the sine of the turn, positive for a clockwise turn.
        assertTrue(Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]) > 1.1);
        assertTrue(v[Matrix.MSKEW_Y] > 0.5);

        touch(MotionEvent.ACTION_DOWN, 50, 50);
        touch(MotionEvent.ACTION_UP, 50, 50);
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        // Two taps 100 ms apart make a double tap, which resets the photo's matrix to identity.
        touch(MotionEvent.ACTION_UP, 50, 50);
        assertTrue(photo.getImageMatrix().isIdentity());

        click(R.id.skin_tone);
        assertEquals(View.VISIBLE, view(R.id.scrollView_layout_skin).getVisibility());
        assertEquals(41, skins().getChildCount());
        ((ViewGroup) skins().getChildAt(3)).getChildAt(0).performClick();
        // Picking a tone tints the photo by multiplying it with that tone's colour.
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#E0AC69"), PorterDuff.Mode.MULTIPLY), photo.getColorFilter());
    }

    @Test
    public void backgroundIsPickedColourGradientPictureOrNone() {
        click(R.id.color_styles);
        assertEquals(View.VISIBLE, view(R.id.color_layout).getVisibility());
        click(R.id.colors);
        // The Colors button starts the picker for a result under COLOR_CODE.
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Edit_FaceAndBackground.COLOR_CODE, asked.requestCode);
        Color_pic picker = Robolectric.buildActivity(Color_pic.class, asked.intent).setup().get();
        ((SeekBar) picker.findViewById(R.id.seek_red)).setProgress(0x12);
        ((SeekBar) picker.findViewById(R.id.seek_green)).setProgress(0x34);
        ((SeekBar) picker.findViewById(R.id.seek_blue)).setProgress(0x56);
        picker.findViewById(R.id.done).performClick();
        // The picker's code and intent are handed back to the editor as the answer to the same
        // request.
        shadowOf(editor).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // 0x12, 0x34 and 0x56 come back as the opaque background 0xFF123456.
        assertEquals(0xFF123456, ((ColorDrawable) root().getBackground()).getColor());

        click(R.id.gradients);
        assertEquals(View.VISIBLE, view(R.id.gradient_scroll).getVisibility());
        click(R.id.gradient7);
        assertTrue(root().getBackground() instanceof GradientDrawable);

        // The gradient list is closed before the picture list is opened.
        click(R.id.back_gradient);
        click(R.id.bg);
        assertEquals(View.VISIBLE, view(R.id.bg_scroll_layout).getVisibility());
        click(R.id.bgimg3);
        // The background bitmap's corner pixel matches bg_3's middle pixel.
        assertEquals(pixel(R.drawable.bg_3), ((BitmapDrawable) root().getBackground()).getBitmap().getPixel(0, 0));
        click(R.id.bgimg0);
        // bgimg0 removes the background entirely.
        assertNull(root().getBackground());
    }

    @Test
    public void stickersAreAddedMovedScaledTurnedAndDeleted() {
        click(R.id.sticker);
        assertEquals(View.VISIBLE, view(R.id.rel_stickers).getVisibility());
        click(R.id.text_caps);
        // The caps list fills the grid with 15 rows.
        assertEquals(15, ((ViewGroup) ((ViewGroup) view(R.id.sticker_scrollview)).getChildAt(0)).getChildCount());
        cell(0).getChildAt(0).performClick();
        click(R.id.sticker);
        // After a pick the panel hides, so it is opened again before the second pick.
        cell(3).getChildAt(0).performClick();
        idle(100);
        assertEquals(View.INVISIBLE, view(R.id.rel_stickers).getVisibility());
        assertEquals(2, stickers());
        // The last child is the top one: it is drawn last and sees touches first.
        StickerView11 second = (StickerView11) root().getChildAt(root().getChildCount() - 1);
        float cx = root().getWidth() / 2f, cy = root().getHeight() / 2f;

        // both start in the middle: the upper one is dragged away, the one under it is deleted
        drag(cx, cy, cx + 60, cy + 100);
        drag(cx, cy, cx, cy);
        // cx − 48, cy − 48 is the top left corner of the sticker just selected, where its delete
        // handle lies.
        touch(MotionEvent.ACTION_DOWN, cx - 48, cy - 48);
        touch(MotionEvent.ACTION_UP, cx - 48, cy - 48);
        assertEquals(1, stickers());
        // The sticker that was dragged away is left.
        assertEquals(second, root().getChildAt(root().getChildCount() - 1));

        // the handle at the bottom right corner doubles the size and turns it by 90 degrees
        drag(cx + 60, cy + 100, cx + 60, cy + 100);
        // The corner starts (48, 48) from the centre and is taken to (−96, 96): twice the
        // distance, and from 45 to 135 degrees, a 90 degree turn.
        drag(cx + 108, cy + 148, cx + 60 - 96, cy + 100 + 96);
        Bitmap shown = Bitmap.createBitmap(root().getWidth(), root().getHeight(), Bitmap.Config.ARGB_8888);
        second.draw(new Canvas(shown));
        assertEquals(pixel(R.drawable.cap_3), shown.getPixel((int) cx + 60 + 70, (int) cy + 100));
        // The first sticker is gone, and the second now spans rows cy + 4 to cy + 196, so the
        // middle of the view shows nothing.
        assertEquals(0, Color.alpha(shown.getPixel((int) cx, (int) cy)));

        // a touch beside the sticker reaches the photo beneath
        drag(5, 5, 25, 5);
        float[] v = new float[9];
        ((ImageView) view(R.id.imageview_zoom)).getImageMatrix().getValues(v);
        // The sticker refuses the down, so the photo beneath moves by the drag's 20 px.
        assertEquals(20, v[Matrix.MTRANS_X], 0.5);
        // turned: the delete handle is now at the top right corner
        drag(cx + 60, cy + 100, cx + 60, cy + 100);
        // The bitmap's top left corner, (−96, −96) from the centre after doubling, turns by 90
        // degrees to (96, −96); a down alone there deletes.
        touch(MotionEvent.ACTION_DOWN, cx + 60 + 96, cy + 100 - 96);
        assertEquals(0, stickers());
    }

    @Test
    public void lockedStickerAsksForRewardedAdAndStaysUnlocked() {
        click(R.id.sticker);
        // The tile's second child is the lock mark.
        assertEquals(View.VISIBLE, cell(2).getChildAt(1).getVisibility());
        cell(2).getChildAt(0).performClick();
        MobileAds.setFillForTests(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonyes).performClick();
        idle(100);
        // This Yes finds no rewarded ad, so it shows a toast and adds no sticker.
        assertEquals("No Ad, Please try later.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stickers());

        cell(2).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonyes).performClick();
        idle(100);
        assertEquals(1, stickers());
        // Once the ad is shown the sticker is added and the lock mark hidden.
        assertEquals(View.GONE, cell(2).getChildAt(1).getVisibility());
        click(R.id.sticker);
        assertEquals(View.GONE, cell(2).getChildAt(1).getVisibility());
        cell(2).getChildAt(0).performClick();
        // A tile that has been unlocked stays unlocked after the panel is reopened and is added
        // without a dialog.
        assertEquals(2, stickers());
    }

    @Test
    public void saveWritesTheCompositionAndOpensShareScreenBackAsksToExit() throws Exception {
        click(R.id.skin_tone);
        ((ViewGroup) skins().getChildAt(0)).getChildAt(0).performClick();
        click(R.id.color_styles);
        click(R.id.bg);
        click(R.id.bgimg5);
        click(R.id.sticker);
        click(R.id.text_caps);
        cell(0).getChildAt(0).performClick();
        click(R.id.save);
        // The save runs as delayed work, so the clock is moved on 600 ms.
        idle(600);

        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareImage22.class.getName(), share.getComponent().getClassName());
        // The share screen receives the folder holding temp_img.png under "imageToShare-uri".
        assertEquals(dir.getAbsolutePath(), share.getStringExtra("imageToShare-uri"));
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(new File(dir, "temp_img.png")));
        assertEquals(root().getWidth(), saved.getWidth());
        assertEquals(Color.parseColor("#FFDBAC"), saved.getPixel(2, 2));
        // the suit over the photo's lower half, untinted
        assertEquals(Color.BLUE, saved.getPixel(2, 200));
        // The bottom right corner shows the bg_5 background, outside the photo.
        assertEquals(pixel(R.drawable.bg_5), saved.getPixel(saved.getWidth() - 2, saved.getHeight() - 2));
        // The cap sticker was placed in the middle, so it covers the saved image's centre.
        assertEquals(pixel(R.drawable.cap_0), saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));

        editor.onBackPressed();
        assertEquals(View.VISIBLE, view(R.id.exit_layout).getVisibility());
        click(R.id.no);
        // No hides the exit panel and leaves the screen running.
        assertEquals(View.INVISIBLE, view(R.id.exit_layout).getVisibility());
        editor.onBackPressed();
        click(R.id.yes);
        // Yes closes the screen.
        assertTrue(editor.isFinishing());
    }
}
