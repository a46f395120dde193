// Stand-in for com.theartofdev.edmodo:android-image-cropper's CropImageView, which no registry serves:
// it hands on to the served com.canhub.cropper.CropImageView (com.vanniktech:android-image-cropper), a
// final class, so it holds one filling this frame. Only the members StartActivity calls.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CropImageView extends FrameLayout {

    private final com.canhub.cropper.CropImageView cropper;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cropper = new com.canhub.cropper.CropImageView(context);
        addView(cropper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageBitmap(Bitmap bitmap) {
        cropper.setImageBitmap(bitmap);
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        cropper.setAspectRatio(aspectRatioX, aspectRatioY);
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        cropper.setFixedAspectRatio(fixAspectRatio);
    }

    public void rotateImage(int degrees) {
        cropper.rotateImage(degrees);
    }

    public Bitmap getCroppedImage() {
        return cropper.getCroppedImage();
    }
}
