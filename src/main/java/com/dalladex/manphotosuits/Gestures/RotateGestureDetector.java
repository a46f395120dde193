package com.dalladex.manphotosuits.Gestures;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Follows the line through the first two fingers and reports how far it turned since the last
 * event, as the previous angle minus the current one, in degrees within (-180, 180].
 */
public class RotateGestureDetector extends TwoFingerGestureDetector {

    public static class SimpleOnRotateGestureListener {
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnRotateGestureListener mListener;
    private float mAngle;
    private float mDelta;

    public RotateGestureDetector(Context context, SimpleOnRotateGestureListener listener) {
        mListener = listener;
    }

    @Override
    void begin(MotionEvent event, int a, int b) {
        mAngle = angle(event, a, b);
    }

    @Override
    boolean move(MotionEvent event) {
        float angle = angle(event, 0, 1);
        mDelta = mAngle - angle;
        if (mDelta > 180) mDelta -= 360;
        else if (mDelta <= -180) mDelta += 360;
        mAngle = angle;
        return mListener.onRotate(this);
    }

    /** The previous angle of the two-finger line minus the current one. */
    public float getRotationDegreesDelta() {
        return mDelta;
    }

    private static float angle(MotionEvent event, int a, int b) {
        return (float) Math.toDegrees(Math.atan2(event.getY(b) - event.getY(a), event.getX(b) - event.getX(a)));
    }
}
