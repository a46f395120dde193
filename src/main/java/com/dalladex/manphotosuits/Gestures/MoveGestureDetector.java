package com.dalladex.manphotosuits.Gestures;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Reports how far the focus point (the mean of all fingers down) moved since the last event.
 * When a finger goes down or up the focus is taken again, so the shift never jumps.
 */
public class MoveGestureDetector {

    public static class SimpleOnMoveGestureListener {
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnMoveGestureListener mListener;
    private final PointF mFocus = new PointF();
    private final PointF mFocusDelta = new PointF();

    public MoveGestureDetector(Context context, SimpleOnMoveGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                focus(event, -1, mFocus);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                focus(event, event.getActionIndex(), mFocus);
                break;
            case MotionEvent.ACTION_MOVE:
                float x = mFocus.x, y = mFocus.y;
                focus(event, -1, mFocus);
                mFocusDelta.set(mFocus.x - x, mFocus.y - y);
                return mListener.onMove(this);
        }
        return true;
    }

    /** The focus shift since the last event. */
    public PointF getFocusDelta() {
        return mFocusDelta;
    }

    private static void focus(MotionEvent event, int skip, PointF out) {
        float x = 0, y = 0;
        int n = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skip) continue;
            x += event.getX(i);
            y += event.getY(i);
            n++;
        }
        out.set(x / n, y / n);
    }
}
