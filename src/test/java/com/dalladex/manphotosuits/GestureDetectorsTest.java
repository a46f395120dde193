/*
 * Feeds hand-built touchscreen events into the move and rotate detectors and checks what they
 * report after a fixed down, second-down and move sequence. touch and touchAt build one event with
 * one finger per x, y pair, and Imageselection11Test reuses touch and SECOND_DOWN for its own
 * gestures.
 */
package com.dalladex.manphotosuits;

import static org.junit.Assert.assertEquals;

import android.view.InputDevice;
import android.view.MotionEvent;

import com.dalladex.manphotosuits.Gestures.MoveGestureDetector;
import com.dalladex.manphotosuits.Gestures.RotateGestureDetector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the photo gestures of the suit screen and the editor rest on. */
@RunWith(RobolectricTestRunner.class)
public class GestureDetectorsTest {

    /** A touch event of the given fingers (x, y pairs). */
    static MotionEvent touch(int action, float... xy) {
        return touchAt(0, action, xy);
    }

    /** The same at the given event time. */
    static MotionEvent touchAt(long time, int action, float... xy) {
        // An odd-length array drops its last value because n rounds down. Pointer ids equal their
        // index, so in a second-down event index 1 is also id 1.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
        }
        // Down time and event time are both the given time, with precision 1, no meta or button
        // state, and a touchscreen source.
        return MotionEvent.obtain(time, time, action, n, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /**
     * This is pointer-down with index 1 in the bits above ACTION_POINTER_INDEX_SHIFT, so the
     * second finger is the one landing.
     */
    static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    /**
     * This is pointer-up with index 0 in those bits: the first finger lifts and the second stays.
     */
    private static final int FIRST_UP = MotionEvent.ACTION_POINTER_UP;

    @Test
    public void focusDoesNotJumpWhenFingersLandOrLift() {
        final float[] moved = new float[2];
        MoveGestureDetector detector = new MoveGestureDetector(null, new MoveGestureDetector.SimpleOnMoveGestureListener() {
            @Override
            public boolean onMove(MoveGestureDetector d) {
                moved[0] += d.getFocusDelta().x;
                moved[1] += d.getFocusDelta().y;
                return true;
            }
        });
        // The two fingers start with focus (50, 0) and move to focus (60, 10), which adds (10,
        // 10). When the first finger lifts, the focus would leap to (110, 10), and that leap must
        // add nothing. The last move adds (5, 0), so the sums are 15 and 10.
        detector.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0));
        detector.onTouchEvent(touch(SECOND_DOWN, 0, 0, 100, 0));
        detector.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 10, 110, 10));
        detector.onTouchEvent(touch(FIRST_UP, 10, 10, 110, 10));
        detector.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 115, 10));
        assertEquals(15, moved[0], 0.001);
        assertEquals(10, moved[1], 0.001);
    }

    @Test
    public void rotationDeltaIsPreviousMinusCurrentAngleAcrossTheHalfTurn() {
        RotateGestureDetector detector = new RotateGestureDetector(null, new RotateGestureDetector.SimpleOnRotateGestureListener());
        detector.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0));
        detector.onTouchEvent(touch(SECOND_DOWN, 0, 0, 100, 0));
        // The line from the first finger to the second turns from 0 to 90 degrees, since
        // atan2(100, 0) is 90, so previous minus current is 0 - 90 = -90.
        detector.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 0, 0, 100));
        assertEquals(-90, detector.getRotationDegreesDelta(), 0.001);
        // From 170 to -170 degrees the line turned on by 20, not back by 340.
        detector.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 0, -98.48f, 17.36f));
        // The line goes from about 170 to about -170 degrees. 170 - (-170) = 340, which wraps to
        // 340 - 360 = -20, and the loose tolerance covers the rounded coordinates.
        detector.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 0, -98.48f, -17.36f));
        assertEquals(-20, detector.getRotationDegreesDelta(), 0.05);
    }
}
