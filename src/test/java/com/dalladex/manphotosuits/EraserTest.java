/*
 * Tests the Eraser screen and its EraserClass view on a 100x100 photo that the view loads 320 px
 * wide. In that photo the left half is grey and the right half lighter; rows 240 to 319 of the
 * scaled picture are red. Touches are given as points of the working bitmap, mapped through the
 * view's matrix and moved down by its offset, so each assertion can read pixels at known places.
 * The cases cover zoom moves, the eraser with its soft edge, repair, auto erase by colour
 * threshold, the brush offset, undo and redo, Done returning a trimmed PNG with code 2, and early
 * finishing when an input image is not there.
 */
package com.dalladex.manphotosuits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EraserTest {
    /**
     * GREY and LIGHT differ by 32 in each channel, which lies between the two auto-erase
     * thresholds of 25 and 51.
     */
    static final int GREY = 0xFF808080, LIGHT = 0xFFA0A0A0, RED = 0xFFFF0000;

    /** The suit screen's Edit: both layers in the private folder, Eraser started with its two extras. */
    private static ActivityController<Eraser> start(boolean withPhoto) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File dir = app.getDir("ManPhotoSuitMontage", Context.MODE_PRIVATE);
        // Photo 100x100: grey left, lighter grey right, a red bottom quarter. Suit: a box on clear ground.
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(photo);
        Paint p = new Paint();
        c.drawColor(GREY);
        p.setColor(LIGHT);
        // Lighter grey covers the right half above row 75; red then fills rows 75 to 99 across the
        // width.
        c.drawRect(50, 0, 100, 75, p);
        p.setColor(RED);
        c.drawRect(0, 75, 100, 100, p);
        Bitmap suit = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // p is still red here, so the suit is a red box over columns 30 to 69 and rows 60 to 99.
        new Canvas(suit).drawRect(30, 60, 70, 100, p);
        if (withPhoto) write(photo, new File(dir, "temp_img_zoom.png"));
        write(suit, new File(dir, "temp_img2.png"));
        Intent intent = new Intent(app, Eraser.class)
                .putExtra("image_Uri_zoom", dir.getAbsolutePath())
                .putExtra("image_Uri_suit", dir.getAbsolutePath());
        return Robolectric.buildActivity(Eraser.class, intent).setup();
    }

    static void write(Bitmap b, File f) throws IOException {
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the test colours read back exactly; the quality argument has no
            // effect for PNG.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static Eraser open(int tool) throws Exception {
        Eraser a = start(true).get();
        // 0 picks no tool and leaves the screen in its first, zoom state.
        if (tool != 0) a.findViewById(tool).performClick();
        return a;
    }

    /** A touch whose working point (offset above the finger) is the bitmap point (bx, by). */
    private static void touch(EraserClass v, int action, float bx, float by) {
        float[] p = {bx, by};
        v.matrix.mapPoints(p);
        // The finger goes offset pixels below the mapped point, so the brush's working point falls
        // on (bx, by).
        MotionEvent e = MotionEvent.obtain(0, 0, action, p[0], p[1] + v.offset, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void stroke(EraserClass v, float x1, float y1, float x2, float y2) {
        touch(v, MotionEvent.ACTION_DOWN, x1, y1);
        touch(v, MotionEvent.ACTION_MOVE, x2, y2);
        touch(v, MotionEvent.ACTION_UP, x2, y2);
    }

    private static int px(EraserClass v, int x, int y) {
        return v.getBitmap().getPixel(x, y);
    }

    @Test
    public void editsThenDoneReturnsTheTrimmedPhotoWithCode2() throws Exception {
        Eraser a = open(0);
        EraserClass v = a.eraserView;
        // The 100 px photo is loaded at 320 px, a factor of 3.2; bitmap point (160, 300) therefore
        // lies in the red band.
        assertEquals(320, v.getBitmap().getWidth());
        stroke(v, 100, 100, 200, 100); // zoom state: the drag only moves the view
        assertEquals(GREY, px(v, 100, 100));

        a.findViewById(R.id.eraser).performClick();
        ((SeekBar) a.findViewById(R.id.seek_brush)).setProgress(100); // width 108
        // The stroke runs from x −60 to 380 with half-width 54 around row 280, so it clears across
        // the whole width from about row 226 down to the bottom.
        stroke(v, -60, 280, 380, 280); // clears the bottom band
        assertEquals(0, px(v, 160, 300));
        a.findViewById(R.id.undo).performClick();
        // Undo brings back the red the stroke cleared.
        assertEquals(RED, px(v, 160, 300));
        a.findViewById(R.id.redo).performClick();
        assertEquals(0, px(v, 160, 300));

        a.findViewById(R.id.bg_color).performClick();
        GradientDrawable bg = (GradientDrawable) a.mainLayout.getBackground();
        // The background button sets a GradientDrawable in 0xFF555555 on the main layout.
        assertEquals(0xFF555555, bg.getColor().getDefaultColor());
        a.onBackPressed();
        // Back shows the exit panel; No then hides it and keeps the screen.
        assertEquals(View.VISIBLE, a.findViewById(R.id.exit_layout).getVisibility());
        a.findViewById(R.id.no).performClick();

        a.findViewById(R.id.done_eraser).performClick();
        // Done saves after a delay, so the clock is moved on 600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(2, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        String dir = shadowOf(a).getResultIntent().getStringExtra("erase_image");
        Bitmap out = BitmapFactory.decodeStream(new FileInputStream(new File(dir, "temp_img.png")));
        assertEquals(320, out.getWidth()); // opaque from column 0 to the last: nothing trimmed
        // The stroke cleared everything from about row 226 down, so only the rows above it are
        // left.
        assertTrue(out.getHeight() > 200 && out.getHeight() < 240);
    }

    @Test
    public void eraserClearsFullyWithSoftEdgeAndRepairPaintsTheOriginalBack() throws Exception {
        Eraser a = open(R.id.eraser);
        EraserClass v = a.eraserView;
        View sliders = a.findViewById(R.id.brush_offset_layout);
        touch(v, MotionEvent.ACTION_DOWN, 40, 100);
        // The sliders hide from the down on and come back on the up.
        assertEquals(View.INVISIBLE, sliders.getVisibility()); // panels hide while a stroke runs
        touch(v, MotionEvent.ACTION_MOVE, 100, 100);
        touch(v, MotionEvent.ACTION_UP, 100, 100);
        assertEquals(View.VISIBLE, sliders.getVisibility());
        assertEquals(0, px(v, 80, 100));
        assertEquals(0, px(v, 80, 115)); // within width 38
        int edge = Color.alpha(px(v, 80, 124)); // within the soft edge (smoothness 17)
        assertTrue(edge > 0 && edge < 255);
        // Half the width, 19, plus the soft edge, 17, reaches 36 px from the line; row 150 is 50
        // px away and keeps its colour.
        assertEquals(GREY, px(v, 80, 150));

        a.findViewById(R.id.repair).performClick();
        stroke(v, 80, 100, 80, 100);
        // Repair paints back the photo's original grey where the stroke had cleared it.
        assertEquals(GREY, px(v, 80, 100));
        assertEquals(0, px(v, 50, 100));
    }

    @Test
    public void autoEraseClearsOnlyColoursWithinTheThreshold() throws Exception {
        Eraser a = open(R.id.auto_eraser);
        EraserClass v = a.eraserView;
        ((SeekBar) a.findViewById(R.id.seek_threshold)).setProgress(10); // 25 a channel: LIGHT outside
        stroke(v, 150, 100, 150, 100);
        // The tap is on grey, so grey within 25 of it is cleared, while LIGHT, 32 away, is kept.
        assertEquals(0, px(v, 145, 100));
        assertEquals(LIGHT, px(v, 165, 100));

        ((SeekBar) a.findViewById(R.id.seek_threshold)).setProgress(20); // 51: LIGHT within
        stroke(v, 150, 235, 170, 235);
        // With the threshold at 51, the lighter grey next to the stroke is cleared as well.
        assertEquals(0, px(v, 175, 230));
        assertEquals(RED, px(v, 160, 250)); // a far colour under the brush stays
    }

    @Test
    public void offsetMovesTheBrushAboveTheFinger() throws Exception {
        Eraser a = open(R.id.eraser);
        EraserClass v = a.eraserView;
        ((SeekBar) a.findViewById(R.id.seek_offset)).setProgress(60);
        stroke(v, 100, 100, 100, 100);
        float[] finger = {100, 100};
        v.matrix.mapPoints(finger);
        // The finger was 60 view pixels below the working point, and the inverse matrix turns that
        // spot back into a bitmap point.
        finger[1] += 60;
        Matrix inverse = new Matrix();
        v.matrix.invert(inverse);
        inverse.mapPoints(finger);
        assertEquals(0, px(v, 100, 100));
        // Only the working point was erased; the pixel under the finger keeps its grey.
        assertEquals(GREY, px(v, (int) finger[0], (int) finger[1]));
    }

    @Test
    public void undoRedoStepThroughStrokesAndANewStrokeClearsRedo() throws Exception {
        EraserClass v = open(R.id.eraser).eraserView;
        stroke(v, 40, 40, 40, 40);
        // Two dot strokes: one on grey, one on the lighter grey.
        stroke(v, 200, 40, 200, 40);
        v.undo();
        assertEquals(LIGHT, px(v, 200, 40));
        // One undo restores only the latest stroke.
        assertEquals(0, px(v, 40, 40));
        v.undo();
        v.undo(); // nothing left: no change
        assertEquals(GREY, px(v, 40, 40));
        v.redo();
        assertEquals(0, px(v, 40, 40));
        // Redo applied the first stroke again, so the second one is still waiting.
        assertEquals(1, v.RedoArray.size());
        stroke(v, 100, 150, 100, 150);
        // A new stroke empties the redo list.
        assertEquals(0, v.RedoArray.size());
        v.redo();
        // With nothing to redo the second dot is not applied, so the lighter grey stays.
        assertEquals(LIGHT, px(v, 200, 40));
    }

    @Test
    public void undoGivesBackExactlyTheWholePictureAndTheSoftEdge() throws Exception {
        Eraser a = open(R.id.eraser);
        EraserClass v = a.eraserView;
        // A copy of the picture before the strokes, compared pixel for pixel after each undo.
        Bitmap before = v.getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        ((SeekBar) a.findViewById(R.id.seek_brush)).setProgress(100);
        stroke(v, -60, -60, 380, 380); // the stroke's rectangle is the whole picture
        a.findViewById(R.id.undo).performClick();
        assertTrue(v.getBitmap().sameAs(before));
        a.findViewById(R.id.redo).performClick();
        a.findViewById(R.id.undo).performClick();
        assertTrue(v.getBitmap().sameAs(before));

        ((SeekBar) a.findViewById(R.id.seek_brush)).setProgress(30);
        ((SeekBar) a.findViewById(R.id.seek_smoothness)).setProgress(40); // the softest edge
        stroke(v, 160, 160, 160, 160);
        // A point below the dot lies in the soft edge and is only partly cleared, so undo must
        // restore partial alpha too.
        assertTrue(Color.alpha(px(v, 160, 160 + 19 + 30)) < 255);
        a.findViewById(R.id.undo).performClick();
        assertTrue(v.getBitmap().sameAs(before));
    }

    @Test
    public void zoomDragMovesAndPinchScalesWithoutEditing() throws Exception {
        EraserClass v = open(0).eraserView;
        float[] m = new float[9];
        v.matrix.getValues(m);
        // The starting translation and scale, which the gesture changes.
        float x0 = m[Matrix.MTRANS_X], s0 = m[Matrix.MSCALE_X];
        fingers(v, MotionEvent.ACTION_DOWN, 100);
        // One finger moving 30 px moves the picture by 30 px.
        fingers(v, MotionEvent.ACTION_MOVE, 130);
        fingers(v, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 130, 180);
        fingers(v, MotionEvent.ACTION_MOVE, 105, 205); // apart from 50 to 100 about x 155
        v.matrix.getValues(m);
        assertEquals(2 * s0, m[Matrix.MSCALE_X], 0.001);
        // Scaling by 2 about x 155 after the 30 px move; for x0 = 0 this gives 155 + 2 × (30 −
        // 155) = −95.
        assertEquals(155 + 2 * (x0 + 30 - 155), m[Matrix.MTRANS_X], 0.01);
        // The gesture changed no pixel.
        assertEquals(GREY, px(v, 100, 100));
        // The suit view's matrix equals the eraser view's, so the two layers stay aligned.
        assertEquals(v.matrix, ((Eraser) v.getContext()).suitImageView.getImageMatrix());
    }

    /** One event with a finger at y 100 for each x given. */
    private static void fingers(EraserClass v, int action, float... xs) {
        // x and y values alternate, one pair per finger.
        float[] xy = new float[2 * xs.length];
        for (int i = 0; i < xs.length; i++) {
            xy[2 * i] = xs[i];
            xy[2 * i + 1] = 100;
        }
        MotionEvent e = GestureDetectorsTest.touch(action, xy);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void trimCropsToTheOpaqueBoxAndFailsOnAnEmptyPicture() throws Exception {
        Eraser a = open(0);
        Bitmap b = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        // An all-transparent bitmap has no opaque box to crop to, and TrimBitmap throws.
        assertThrows(IllegalArgumentException.class, () -> a.TrimBitmap(b));
        Paint red = new Paint();
        red.setColor(RED);
        new Canvas(b).drawRect(10, 20, 30, 40, red);
        Bitmap t = a.TrimBitmap(b);
        assertEquals(20, t.getWidth()); // columns 10 to 29
        assertEquals(20, t.getHeight());
        // The crop starts at the red box's top left corner.
        assertEquals(RED, t.getPixel(0, 0));
    }

    @Test
    public void missingInputFileFinishesBeforeUsingIt() throws Exception {
        ActivityController<Eraser> c = start(false);
        // Without the photo file the screen finishes as it starts.
        assertTrue(c.get().isFinishing());
        // Destroys the first screen before a second one is built from the same intent.
        c.destroy();
        File dir = RuntimeEnvironment.getApplication().getDir("ManPhotoSuitMontage", Context.MODE_PRIVATE);
        write(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), new File(dir, "temp_img_zoom.png"));
        assertTrue(new File(dir, "temp_img2.png").delete()); // the photo is there, the suit is not
        c = Robolectric.buildActivity(Eraser.class, c.get().getIntent()).setup();
        // With the photo present but no suit file, the screen still finishes as it starts.
        assertTrue(c.get().isFinishing());
        c.destroy();
    }
}
