package com.dalladex.manphotosuits.Gestures;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Follows the line through the first two fingers and reports how far it turned since the last
 * event, as the previous angle minus the current one, in degrees within (-180, 180].
 */
public class RotateGestureDetector {

    public static class SimpleOnRotateGestureListener {
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnRotateGestureListener mListener;
    private boolean mInProgress;
    private float mAngle;
    private float mDelta;

    public RotateGestureDetector(Context context, SimpleOnRotateGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mInProgress = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                start(event, -1);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                start(event, event.getActionIndex());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mInProgress) break;
                float angle = angle(event, 0, 1);
                mDelta = mAngle - angle;
                if (mDelta > 180) mDelta -= 360;
                else if (mDelta <= -180) mDelta += 360;
                mAngle = angle;
                return mListener.onRotate(this);
        }
        return true;
    }

    /** The previous angle of the two-finger line minus the current one. */
    public float getRotationDegreesDelta() {
        return mDelta;
    }

    // Takes the line through the first two fingers that stay down (skip is the one going up).
    private void start(MotionEvent event, int skip) {
        int a = skip == 0 ? 1 : 0;
        int b = skip == 0 || skip == 1 ? 2 : 1;
        mInProgress = b < event.getPointerCount();
        if (mInProgress) mAngle = angle(event, a, b);
    }

    private static float angle(MotionEvent event, int a, int b) {
        return (float) Math.toDegrees(Math.atan2(event.getY(b) - event.getY(a), event.getX(b) - event.getX(a)));
    }
}
