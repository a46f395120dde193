package com.dalladex.manphotosuits.Gestures;

import android.content.Context;
import android.view.MotionEvent;

/**
 * A shove is two fingers side by side (their line nearer level than upright) dragged up or
 * down together: it reports how far their mean height moved since the last event, in pixels.
 */
public class ShoveGestureDetector extends TwoFingerGestureDetector {

    public static class SimpleOnShoveGestureListener {
        public boolean onShove(ShoveGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnShoveGestureListener mListener;
    private float mY;
    private float mDelta;

    public ShoveGestureDetector(Context context, SimpleOnShoveGestureListener listener) {
        mListener = listener;
    }

    @Override
    void begin(MotionEvent event, int a, int b) {
        mY = (event.getY(a) + event.getY(b)) / 2;
    }

    @Override
    boolean move(MotionEvent event) {
        float y = (event.getY(0) + event.getY(1)) / 2;
        mDelta = y - mY;
        mY = y;
        if (Math.abs(event.getY(1) - event.getY(0)) >= Math.abs(event.getX(1) - event.getX(0))) return true;
        return mListener.onShove(this);
    }

    /** How far the two fingers' mean height moved since the last event. */
    public float getShovePixelsDelta() {
        return mDelta;
    }
}
