/*
 * Runs both home screens, MainActivity and MainActivity22, through the same steps. Those are
 * picking a category, getting a photo from the gallery or the camera, cropping it and going on to
 * the suit screen. The tests also cover the native ad, a refused storage permission, the privacy
 * page and back handling. The gallery and camera answers are made by writing PNGs into the app's
 * external pictures folder and handing back a FileProvider URI or the capture output URI. Glide
 * decoding and ad loading finish on other threads, so idleUntil polls the main looper until a
 * condition holds.
 */
package com.dalladex.manphotosuits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.canhub.cropper.CropImageView;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() throws Exception {
        // Glide's process-wide singleton would outlive this test's application; tearDown drops it
        // so the next test builds a fresh one.
        Glide.tearDown();
        MobileAds.setFillForTests(false);
        clearFileProviderRoots();
    }

    /** FileProvider keeps each authority's roots in a static cache, and Robolectric gives each test its own folders. */
    static void clearFileProviderRoots() throws Exception {
        // This reads FileProvider's private static field by reflection, so a library without this
        // field name fails here with NoSuchFieldException.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * png closes the stream it is given, so callers pass a fresh stream and do not reuse it.
     */
    private static void png(OutputStream out, int w, int h) throws Exception {
        Bitmap photo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /** Glide and the native ad loader work on their own threads and post to the main looper. */
    private static void idleUntil(BooleanSupplier done) throws Exception {
        // The loop runs at most 250 rounds of 20 ms, about five seconds of real time, and each
        // round runs what the workers posted. The final assert fails the test if the condition
        // never came true.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** A category tile, a gallery photo by content URI, square, rotate and done: the suit screen gets the saved crop. */
    private static void pickCropDone(Class<? extends AppCompatActivity> screen, int tile, String category)
            throws Exception {
        AppCompatActivity a = Robolectric.buildActivity(screen).setup().get();
        View options = a.findViewById(R.id.selectimageoptionlayout);
        View cropPanel = a.findViewById(R.id.Crop_Activity);
        a.findViewById(tile).performClick();
        assertEquals(View.VISIBLE, options.getVisibility());
        a.findViewById(R.id.gallerybutton).performClick();
        assertEquals(View.INVISIBLE, options.getVisibility());
        // The gallery button starts ACTION_PICK for a result rather than loading a photo itself.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // The gallery answers with a content URI, here the app's own FileProvider's.
        File photo = new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo.png");
        // The photo is a 160 x 80 blue PNG, 2:1, so it meets the screen width before the height
        // limit of the box.
        png(new FileOutputStream(photo), 160, 80);
        // The authority must match a provider the app declares, or getUriForFile throws
        // IllegalArgumentException.
        Uri picked = FileProvider.getUriForFile(a, "com.dalladex.manphotosuits.fileprovider", photo);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked photo is decoded off the main thread, and the crop panel shows once that
        // result is posted back.
        idleUntil(() -> cropPanel.getVisibility() == View.VISIBLE);
        // The photo fits inside the screen width by the height less 50 dp: 160 x 80 grows to the width.
        CropImageView crop = a.findViewById(R.id.CropImageView);
        DisplayMetrics m = a.getResources().getDisplayMetrics();
        assertEquals(m.widthPixels, crop.getLayoutParams().width);
        // This is a width-limited fit: height = width x 80 / 160, so a screen 320 pixels wide
        // gives 160.
        assertEquals(m.widthPixels / 2, crop.getLayoutParams().height);

        a.findViewById(R.id.square).performClick();
        a.findViewById(R.id.rotate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // square fixes the aspect ratio and rotate turns the crop by 90. The idle before these
        // checks runs whatever those clicks posted.
        assertTrue(crop.isFixAspectRatio());
        assertEquals(90, crop.getRotatedDegrees());
        a.findViewById(R.id.done).performClick();
        // done saves the crop and starts the next screen, and 500 ms of looper time covers the
        // delay before that start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Intent next = shadowOf(a).getNextStartedActivity();
        // The intent carries the private folder path and the category that the tile chose.
        assertEquals("com.dalladex.manphotosuits.Imageselection11", next.getComponent().getClassName());
        File dir = a.getDir("ManPhotoSuitMontage", Context.MODE_PRIVATE);
        assertEquals(dir.getAbsolutePath(), next.getStringExtra("image_Uri"));
        assertEquals(category, next.getStringExtra("category"));
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(new File(dir, "temp_img.png")));
        // The saved temp_img.png comes out square because of the fixed aspect ratio.
        assertEquals(saved.getWidth(), saved.getHeight());
        assertEquals(View.INVISIBLE, cropPanel.getVisibility());
    }

    @Test
    public void mainActivityTakesAGalleryPhotoThroughACategoryToTheSuitScreen() throws Exception {
        pickCropDone(MainActivity.class, R.id.blazer_btn, "blazer");
    }

    @Test
    public void mainActivity22TakesAGalleryPhotoThroughACategoryToTheSuitScreen() throws Exception {
        pickCropDone(MainActivity22.class, R.id.police_btn_text, "police");
    }

    /** Each screen's own code: native ad, camera from the panel, refused storage Snackbar, policy, back. */
    @Test
    public void nativeAdCameraSnackbarPolicyAndBackOnEachScreen() throws Exception {
        MobileAds.setFillForTests(true);
        RuntimeEnvironment.getApplication().getSharedPreferences("consent", Context.MODE_PRIVATE).edit()
                .putBoolean("consent", true).commit();
        // Each screen opens its own privacy page, matched to the screens list by index.
        String[] policies = {"http://203.0.113.1/privacypolicynew.php", "http://203.0.113.10/privacypolicynew.php"};
        List<Class<? extends AppCompatActivity>> screens = Arrays.asList(MainActivity.class, MainActivity22.class);
        for (int i = 0; i < 2; i++) {
            AppCompatActivity a = Robolectric.buildActivity(screens.get(i)).setup().get();
            FrameLayout adSlot = a.findViewById(R.id.fl_adplaceholder);
            // The native ad view is added to the placeholder from another thread's callback, so
            // the test waits until the placeholder has one child.
            idleUntil(() -> adSlot.getChildCount() == 1);
            ComponentName camera = new ComponentName("camera.app", "camera.app.Camera");
            IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
            capture.addCategory(Intent.CATEGORY_DEFAULT);
            // Robolectric's package manager has no camera app by default. This activity, with an
            // IMAGE_CAPTURE filter in the default category, lets the capture intent resolve.
            shadowOf(a.getPackageManager()).addActivityIfNotPresent(camera);
            shadowOf(a.getPackageManager()).addIntentFilterForActivity(camera, capture);

            View options = a.findViewById(R.id.selectimageoptionlayout);
            a.findViewById(R.id.suits_btn).performClick();
            a.findViewById(R.id.camerabutton).performClick();
            assertEquals(View.INVISIBLE, options.getVisibility());
            ShadowActivity.IntentForResult shot = shadowOf(a).getNextStartedActivityForResult();
            // The screen chooses the output URI. The test writes the shot to the file of the same
            // last name in the external pictures folder and relies on the URI naming that file.
            Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            DisplayMetrics m = a.getResources().getDisplayMetrics();
            // The crop box is the screen height less 50 dp, converted to pixels with the display
            // density.
            int boxHeight = m.heightPixels - (int) (50 * m.density);
            File shotFile = new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
            // A 1:2 photo, boxHeight/4 by boxHeight/2, is tall, so it fills the box height. For
            // example, a box 420 pixels high makes a 105 x 210 shot that is shown at 210 x 420.
            png(new FileOutputStream(shotFile), boxHeight / 4, boxHeight / 2);
            // There is no data intent, because a capture writes its photo to EXTRA_OUTPUT. The
            // crop panel then shows without any wait.
            shadowOf(a).receiveResult(shot.intent, Activity.RESULT_OK, null);
            View cropPanel = a.findViewById(R.id.Crop_Activity);
            assertEquals(View.VISIBLE, cropPanel.getVisibility());
            assertEquals(boxHeight, ((CropImageView) a.findViewById(R.id.CropImageView)).getLayoutParams().height);

            // This answers request code 51 with the write-storage permission denied.
            a.onRequestPermissionsResult(51, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                    new int[]{PackageManager.PERMISSION_DENIED});
            shadowOf(Looper.getMainLooper()).idle();
            // The Snackbar's text and action views are found by the Material library's own ids.
            TextView text = a.findViewById(com.google.android.material.R.id.snackbar_text);
            assertEquals("App Requires Storage Permissions Please Enable it", text.getText().toString());
            assertEquals(Color.WHITE, text.getCurrentTextColor());
            // The action opens this app's details page in system settings, addressed with a
            // package: URI.
            a.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
            Intent settings = shadowOf(a).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
            assertEquals("package:com.dalladex.manphotosuits", settings.getDataString());

            a.findViewById(R.id.privacy_policy).performClick();
            assertEquals(policies[i], shadowOf(a).getNextStartedActivity().getDataString());

            // Back hides the open options panel, then the crop panel, and only then leaves.
            a.findViewById(R.id.suits_btn).performClick();
            a.onBackPressed();
            assertEquals(View.INVISIBLE, options.getVisibility());
            assertEquals(View.VISIBLE, cropPanel.getVisibility());
            assertFalse(a.isFinishing());
            a.onBackPressed();
            assertEquals(View.INVISIBLE, cropPanel.getVisibility());
            assertFalse(a.isFinishing());
            a.onBackPressed();
            assertTrue(a.isFinishing());
        }
    }

    /** A gallery file that is no picture: the loading dialog goes away and no crop panel shows. */
    @Test
    public void undecodableGalleryPickDismissesTheLoadingDialogOnEachScreen() throws Exception {
        for (Class<? extends AppCompatActivity> screen : Arrays.asList(MainActivity.class, MainActivity22.class)) {
            AppCompatActivity a = Robolectric.buildActivity(screen).setup().get();
            // blazer_btn exists on both screens, so one id serves the whole loop.
            a.findViewById(R.id.blazer_btn).performClick();
            a.findViewById(R.id.gallerybutton).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
            File notAPhoto = new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "notes.png");
            try (OutputStream out = new FileOutputStream(notAPhoto)) {
                // These are text bytes under a .png name, so decoding yields no picture.
                out.write("not a picture".getBytes("US-ASCII"));
            }
            Uri picked = FileProvider.getUriForFile(a, "com.dalladex.manphotosuits.fileprovider", notAPhoto);
            shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
            // The loading dialog is already up before the background decode has run.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            // The panel stays GONE, its starting state, and not INVISIBLE, which it shows after
            // having been opened and closed.
            assertEquals(View.GONE, a.findViewById(R.id.Crop_Activity).getVisibility());
        }
    }

    /** An interrupted storage request answers with empty arrays: the screen stays up. */
    @Test
    public void interruptedStorageRequestLeavesMainActivity22Up() {
        MainActivity22 a = Robolectric.buildActivity(MainActivity22.class).setup().get();
        // Empty permission and result arrays are what the platform delivers when a request is
        // interrupted.
        a.onRequestPermissionsResult(51, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
    }
}
