package com.dalladex.manphotosuits.Gestures;

import android.view.MotionEvent;

/**
 * What the rotate and shove detectors share: they follow the first two fingers that stay down and,
 * on each move, measure how those two changed since the last event.
 */
abstract class TwoFingerGestureDetector {

    private boolean mInProgress;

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
                return move(event);
        }
        return true;
    }

    /** Takes fingers a and b as where the next measure starts. */
    abstract void begin(MotionEvent event, int a, int b);

    /** Measures fingers 0 and 1 against the last event and answers as the listener does. */
    abstract boolean move(MotionEvent event);

    // Takes the first two fingers that stay down (skip is the one going up).
    private void start(MotionEvent event, int skip) {
        int a = skip == 0 ? 1 : 0;
        int b = skip == 0 || skip == 1 ? 2 : 1;
        mInProgress = b < event.getPointerCount();
        if (mInProgress) begin(event, a, b);
    }
}
