/*
 * Draws one bitmap through its own Matrix over a full-size view. A touch moves it, or scales and
 * turns it about its centre from a corner handle. A touch on the opposite corner handle asks the
 * listener to delete it. The matrix is the state that drawing and hit testing share: corners() and
 * centre() map bitmap points through it, and onSticker maps a touch back through its inverse.
 * setBitmap and onSizeChanged both call placeInCentre, which acts once the bitmap is set and the
 * view has a width, so whichever comes second centres the sticker. onTouchEvent keeps a mode from
 * ACTION_DOWN to ACTION_UP or ACTION_CANCEL, and refuses a down away from the sticker and its
 * handles, so views beneath receive that gesture.
 */
package com.dalladex.manphotosuits;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker drawn with its own matrix, added full-size over the photo. A touch on the sticker
 * selects it and drags it; in edit the frame shows a delete handle (top left) and a scale and
 * rotate handle (bottom right). Touches elsewhere are not consumed, so the views beneath get them.
 */
public class StickerView11 extends View {

    /**
     * onTouchEvent calls onDeleteClick on a down on the delete handle, onEdit and then onTop on a
     * down on the sticker body, and onRotate on every move of the scale and rotate handle.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView11 stickerView);

        void onTop(StickerView11 stickerView);

        void onNext(StickerView11 stickerView);

        void onRotate(StickerView11 stickerView);
    }

    /**
     * Set on ACTION_DOWN, read on each ACTION_MOVE, and put back to MODE_NONE on ACTION_UP or
     * ACTION_CANCEL.
     */
    private static final int MODE_NONE = 0, MODE_DRAG = 1, MODE_SCALE_ROTATE = 2;
    private Bitmap mBitmap;
    private final Matrix matrix = new Matrix();
    private boolean isInEdit;
    /**
     * Once true, later size changes no longer re-centre the sticker, so the user's moves are kept;
     * setBitmap clears it.
     */
    private boolean placed;
    private OperationListener operationListener;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint resizePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Twelve density-independent pixels: the drawn circle radius, two-thirds of the touch radius,
     * six times the frame stroke, and half the smallest allowed top edge.
     */
    private final float handleRadius;
    private int mode = MODE_NONE;
    /**
     * The previous touch point; each move applies only the change since it.
     */
    private float lastX, lastY;

    public StickerView11(Context context) {
        super(context);
        // At density 2 this gives a 24 px circle, a 36 px touch radius and a 4 px frame line.
        handleRadius = 12 * context.getResources().getDisplayMetrics().density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(handleRadius / 6);
        deletePaint.setColor(Color.RED);
        resizePaint.setColor(Color.BLUE);
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        // Resetting the matrix and clearing placed makes a new bitmap start centred and unturned,
        // not in the old one's place.
        matrix.reset();
        placed = false;
        placeInCentre();
        invalidate();
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeInCentre();
    }

    // the first time the view has a size, the sticker is put in its middle
    private void placeInCentre() {
        // Before layout the width is 0, and centring then would put the sticker around a zero-size
        // view.
        if (placed || mBitmap == null || getWidth() == 0) {
            return;
        }
        // For a 300x400 view and a 100x50 bitmap the bitmap's top left goes to (100, 175).
        matrix.setTranslate((getWidth() - mBitmap.getWidth()) / 2f, (getHeight() - mBitmap.getHeight()) / 2f);
        placed = true;
    }

    // the sticker's corners on the view: left top, right top, right bottom, left bottom
    private float[] corners() {
        float w = mBitmap.getWidth(), h = mBitmap.getHeight();
        // The order fixes the indices used elsewhere: 0,1 is the delete handle and 4,5 the scale
        // handle; being mapped, both follow the sticker when it turns.
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    private float[] centre() {
        float[] point = {mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, matrix, bitmapPaint);
        if (isInEdit) {
            float[] c = corners();
            // i takes 0, 2, 4, 6, and the modulo joins the left bottom corner back to the left top
            // to close the frame.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            canvas.drawCircle(c[4], c[5], handleRadius, resizePaint);
        }
    }

    private boolean near(float x, float y, float px, float py) {
        // A touch counts up to 1.5 radii from the handle's centre, a little beyond the drawn
        // circle.
        return Math.hypot(x - px, y - py) <= handleRadius * 1.5f;
    }

    private boolean onSticker(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix scaled to zero has no inverse; the touch is then treated as off the sticker.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        // The test runs in the bitmap's own coordinates, so a turned sticker is hit only inside
        // its turned rectangle, not its bounding box.
        return point[0] >= 0 && point[1] >= 0 && point[0] <= mBitmap.getWidth() && point[1] <= mBitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // Delete is tested first and returns without setting a mode, so the moves after it
                // are not consumed.
                if (isInEdit && near(x, y, c[0], c[1])) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                // The scale handle is tested before the body because its circle reaches outside
                // the bitmap, where onSticker would refuse the touch.
                if (isInEdit && near(x, y, c[4], c[5])) {
                    mode = MODE_SCALE_ROTATE;
                } else if (onSticker(x, y)) {
                    mode = MODE_DRAG;
                    if (operationListener != null) {
                        operationListener.onEdit(this);
                        operationListener.onTop(this);
                    }
                } else {
                    // Refusing the down leaves the whole gesture to the views underneath, such as
                    // the photo.
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == MODE_SCALE_ROTATE) {
                    // The handle keeps its place on the sticker: the sticker scales by the change
                    // of the handle's distance from the centre and turns by the change of its angle.
                    float[] m = centre();
                    double oldLength = Math.hypot(lastX - m[0], lastY - m[1]);
                    double newLength = Math.hypot(x - m[0], y - m[1]);
                    // Example: the handle was 50 px from the centre and is now 100 px away, so the
                    // scale is 2.
                    float scale = (float) (newLength / oldLength);
                    float[] c2 = corners();
                    // Scaling is skipped (turning still applies) when the start point was on the
                    // centre, where the division gives no number, or when the top edge would end
                    // shorter than two radii, e.g. 48 px at density 2.
                    if (oldLength == 0 || Math.hypot(c2[2] - c2[0], c2[3] - c2[1]) * scale < handleRadius * 2) {
                        scale = 1;
                    }
                    // The change of angle seen from the centre; with y pointing down, going from
                    // (50, 0) to (0, 50) off the centre gives +90, a clockwise turn on screen.
                    float degrees = (float) Math.toDegrees(Math.atan2(y - m[1], x - m[0]) - Math.atan2(lastY - m[1], lastX - m[0]));
                    // Both steps use the centre found before either one, so the centre stays where
                    // it was.
                    matrix.postScale(scale, scale, m[0], m[1]);
                    matrix.postRotate(degrees, m[0], m[1]);
                    if (operationListener != null) {
                        operationListener.onRotate(this);
                    }
                } else {
                    // A move with no active mode, such as after a down on the delete handle, is
                    // not consumed.
                    return false;
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only an up that ends this view's drag or scale is reported as handled.
                boolean wasActive = mode != MODE_NONE;
                mode = MODE_NONE;
                return wasActive;
        }
        // Other actions, such as a second finger going down, are consumed only while a mode is
        // active.
        return mode != MODE_NONE;
    }
}
