package com.dalladex.manphotosuits.Gestures;

import android.content.Context;
import android.view.MotionEvent;

/**
 * A shove is two fingers side by side (their line nearer level than upright) dragged up or
 * down together: it reports how far their mean height moved since the last event, in pixels.
 */
public class ShoveGestureDetector {

    public static class SimpleOnShoveGestureListener {
        public boolean onShove(ShoveGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnShoveGestureListener mListener;
    private boolean mInProgress;
    private float mY;
    private float mDelta;

    public ShoveGestureDetector(Context context, SimpleOnShoveGestureListener listener) {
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
                float y = (event.getY(0) + event.getY(1)) / 2;
                mDelta = y - mY;
                mY = y;
                if (Math.abs(event.getY(1) - event.getY(0)) >= Math.abs(event.getX(1) - event.getX(0))) break;
                return mListener.onShove(this);
        }
        return true;
    }

    /** How far the two fingers' mean height moved since the last event. */
    public float getShovePixelsDelta() {
        return mDelta;
    }

    // Takes the first two fingers that stay down (skip is the one going up).
    private void start(MotionEvent event, int skip) {
        int a = skip == 0 ? 1 : 0;
        int b = skip == 0 || skip == 1 ? 2 : 1;
        mInProgress = b < event.getPointerCount();
        if (mInProgress) mY = (event.getY(a) + event.getY(b)) / 2;
    }
}
