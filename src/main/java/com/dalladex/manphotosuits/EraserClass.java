package com.dalladex.manphotosuits;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The eraser screen's editing view. It shows an editable ARGB_8888 copy of the photo and keeps the
 * original for repair. In zoom state a drag moves and a pinch scales the view of the image; in a
 * tool state each stroke (down to up) works at the point OffsetDistance pixels above the finger:
 * mode 0 clears pixels to 0x00000000, mode 1 paints the original pixels back, mode 2 clears the
 * pixels under the brush whose colour is within the threshold of the colour first touched. Each
 * stroke is one undo step, kept as the pixels of the rectangle it changed.
 */
public class EraserClass extends View {

    public boolean autoeraserState, eraserState, repairState;
    public boolean zoomState = true;
    public ArrayList<Step> UndoArray = new ArrayList<>();
    public ArrayList<Step> RedoArray = new ArrayList<>();

    Bitmap bitmap;
    Bitmap originalBitmap;
    Matrix matrix = new Matrix();
    int mode;
    // Eraser's sliders start at 30 (width 38), 100, 20 and 15 (smoothness 17) without passing them on.
    int strokeWidth = 38;
    int offset = 100;
    int threshold = 20;
    int smoothness = 17;
    boolean showBrush, showTarget;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint copyPaint = new Paint();
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF strokeBounds = new RectF();
    private Bitmap strokeStart;
    private int targetColor;
    private float lastX, lastY, lastDistance;
    private float cursorX, cursorY;
    private final float[] point = new float[2];

    /** The pixels a stroke changed: the rectangle and what it held. */
    static class Step {
        final Rect rect;
        final Bitmap pixels;

        Step(Rect rect, Bitmap pixels) {
            this.rect = rect;
            this.pixels = pixels;
        }
    }

    public EraserClass(Context context, Bitmap image) {
        super(context);
        originalBitmap = image.copy(Bitmap.Config.ARGB_8888, false);
        bitmap = image.copy(Bitmap.Config.ARGB_8888, true);
        copyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeWidth(3);
        cursorPaint.setColor(Color.RED);
    }

    /** 0 manual eraser, 1 repair, 2 auto (colour) erase. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Shows the manual brush circle, the auto-erase target, or (both false) no cursor. */
    public void UpdateCategoryBrush(boolean brush, boolean target) {
        showBrush = brush;
        showTarget = target;
        invalidate();
    }

    public void setPaintStrokeWidth(int width) {
        strokeWidth = width;
        invalidate();
    }

    public void OffsetDistance(int distance) {
        offset = distance;
        invalidate();
    }

    public void sethresoldSize(int size) {
        threshold = size;
    }

    public void setSmoothness(int size) {
        smoothness = size;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void undo() {
        swapStep(UndoArray, RedoArray);
    }

    public void redo() {
        swapStep(RedoArray, UndoArray);
    }

    /** Puts back the last step of from, keeping what it replaced as a step of to. */
    private void swapStep(ArrayList<Step> from, ArrayList<Step> to) {
        if (from.isEmpty()) {
            return;
        }
        Step step = from.remove(from.size() - 1);
        Rect r = step.rect;
        to.add(new Step(r, Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height())));
        new Canvas(bitmap).drawBitmap(step.pixels, r.left, r.top, copyPaint);
        invalidate();
    }

    /** Fits the image in the view and centres it, as the suit's ImageView shows the suit. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float scale = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
        moveSuitGuide();
        cursorX = w / 2f;
        cursorY = h / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (showBrush || showTarget) {
            float y = cursorY - offset;
            canvas.drawCircle(cursorX, y, strokeWidth / 2f, cursorPaint);
            if (showTarget) {
                canvas.drawLine(cursorX - strokeWidth, y, cursorX + strokeWidth, y, cursorPaint);
                canvas.drawLine(cursorX, y - strokeWidth, cursorX, y + strokeWidth, cursorPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomState) {
            zoom(event);
        } else {
            stroke(event);
        }
        invalidate();
        return true;
    }

    /** One finger moves the image, two fingers scale it about their midpoint and move it. */
    private void zoom(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastX = (event.getX(0) + event.getX(1)) / 2;
                lastY = (event.getY(0) + event.getY(1)) / 2;
                lastDistance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int rest = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(rest);
                lastY = event.getY(rest);
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX(), y = event.getY();
                if (event.getPointerCount() > 1) {
                    x = (event.getX(0) + event.getX(1)) / 2;
                    y = (event.getY(0) + event.getY(1)) / 2;
                    float distance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                    if (lastDistance > 0) {
                        matrix.postScale(distance / lastDistance, distance / lastDistance, lastX, lastY);
                    }
                    lastDistance = distance;
                }
                matrix.postTranslate(x - lastX, y - lastY);
                moveSuitGuide();
                lastX = x;
                lastY = y;
                break;
        }
    }

    /** The eraser screen's suit guide, fitted to the same box as the photo, follows the photo's transform. */
    private void moveSuitGuide() {
        if (getContext() instanceof Eraser) {
            ((Eraser) getContext()).suitImageView.setImageMatrix(matrix);
        }
    }

    /** A stroke of the current tool at the offset point, in bitmap coordinates. */
    private void stroke(MotionEvent event) {
        int action = event.getActionMasked();
        cursorX = event.getX();
        cursorY = event.getY();
        point[0] = cursorX;
        point[1] = cursorY - offset;
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        inverse.mapPoints(point);
        float x = point[0], y = point[1];
        float scale = inverse.mapRadius(1);
        // The soft edge's blur spreads up to about twice its radius (smoothness / 2) past the widened stroke.
        float reach = (strokeWidth + 3 * smoothness) * scale / 2 + 4;

        if (action == MotionEvent.ACTION_DOWN) {
            if (getContext() instanceof Eraser) {
                ((Eraser) getContext()).UpdateeraseUi(false);
            }
            strokeStart = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            strokeBounds.set(x - reach, y - reach, x + reach, y + reach);
            path.reset();
            path.moveTo(x, y);
            path.lineTo(x, y);
            targetColor = bitmap.getPixel(clamp(x, bitmap.getWidth()), clamp(y, bitmap.getHeight()));
            lastX = x;
            lastY = y;
        } else if (action == MotionEvent.ACTION_MOVE && strokeStart != null) {
            strokeBounds.union(x - reach, y - reach, x + reach, y + reach);
            path.lineTo(x, y);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && strokeStart != null) {
            endStroke();
            return;
        } else {
            return;
        }

        if (mode == 2) {
            // Steps along the finger's way so that a fast move leaves no gaps.
            float radius = strokeWidth * scale / 2;
            float length = (float) Math.hypot(x - lastX, y - lastY);
            int steps = (int) (length / Math.max(1, radius / 2)) + 1;
            for (int i = 1; i <= steps; i++) {
                autoErase(lastX + (x - lastX) * i / steps, lastY + (y - lastY) * i / steps, radius);
            }
            lastX = x;
            lastY = y;
        } else {
            // The whole path is drawn again over the picture as it was when the stroke began.
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(strokeStart, 0, 0, copyPaint);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            if (mode == 1) {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                paint.setShader(new BitmapShader(originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            } else {
                // A soft edge smoothness wide around the brush, then the brush itself cleared fully.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                paint.setStrokeWidth((strokeWidth + smoothness) * scale);
                paint.setMaskFilter(new BlurMaskFilter(smoothness * scale / 2, BlurMaskFilter.Blur.NORMAL));
                canvas.drawPath(path, paint);
                paint.setMaskFilter(null);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            }
            paint.setStrokeWidth(strokeWidth * scale);
            canvas.drawPath(path, paint);
        }
    }

    /** Clears the pixels within radius of (cx, cy) whose colour is near the colour first touched. */
    private void autoErase(float cx, float cy, float radius) {
        int left = Math.max(0, (int) (cx - radius));
        int top = Math.max(0, (int) (cy - radius));
        int right = Math.min(bitmap.getWidth(), (int) Math.ceil(cx + radius) + 1);
        int bottom = Math.min(bitmap.getHeight(), (int) Math.ceil(cy + radius) + 1);
        if (right <= left || bottom <= top) {
            return;
        }
        int w = right - left, h = bottom - top;
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, left, top, w, h);
        // The threshold is the largest channel difference allowed, in percent of 255.
        int limit = threshold * 255 / 100;
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                float dx = left + i + 0.5f - cx, dy = top + j + 0.5f - cy;
                int c = pixels[j * w + i];
                if (dx * dx + dy * dy <= radius * radius
                        && Math.abs(Color.red(c) - Color.red(targetColor)) <= limit
                        && Math.abs(Color.green(c) - Color.green(targetColor)) <= limit
                        && Math.abs(Color.blue(c) - Color.blue(targetColor)) <= limit) {
                    pixels[j * w + i] = Color.TRANSPARENT;
                }
            }
        }
        bitmap.setPixels(pixels, 0, w, left, top, w, h);
    }

    /** Keeps what the stroke's rectangle held before as one undo step; a new step clears redo. */
    private void endStroke() {
        Rect r = new Rect();
        strokeBounds.roundOut(r);
        Bitmap kept = null;
        if (r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            // For the whole picture createBitmap hands back strokeStart itself, which the step then keeps.
            kept = Bitmap.createBitmap(strokeStart, r.left, r.top, r.width(), r.height());
            UndoArray.add(new Step(r, kept));
            RedoArray.clear();
        }
        if (kept != strokeStart) {
            strokeStart.recycle();
        }
        strokeStart = null;
        if (getContext() instanceof Eraser) {
            ((Eraser) getContext()).UpdateeraseUi(true);
        }
    }

    private static int clamp(float v, int size) {
        return Math.max(0, Math.min(size - 1, (int) v));
    }
}
