/*
 * Robolectric tests of StartActivity's screens, driven by clicks and by direct callbacks. Tapping
 * a category label shows the pick options. A gallery pick's result then fills the crop panel, and
 * Done saves a square crop to a private folder and starts Imageselection11. The drawer's links are
 * tested with only a browser installed, so store links must fall back to the web. Back asks before
 * leaving, and refusing storage leads through a snackbar to the app settings. pickRedPhoto
 * supplies the picker round trip shared by the crop tests.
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
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own activity, taken by setup()
     * through create, start, resume and visible.
     */
    private final StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();

    /**
     * Advances the main looper clock, running posted and delayed tasks that fall due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Robolectric draws no frames: computeScroll, as a frame would, lets the drawer's slide settle. */
    private void settle(DrawerLayout drawer) {
        idle(1000);
        drawer.computeScroll();
        idle(100);
    }

    private String nextData() {
        // Removes the intent it reads; a NullPointerException here means nothing was started.
        return shadowOf(home).getNextStartedActivity().getDataString();
    }

    /** Clicks the given views, then answers the gallery picker with a 200x100 red PNG. */
    private void pickRedPhoto(int... clicks) throws Exception {
        for (int id : clicks) {
            home.findViewById(id).performClick();
        }
        // The last click must start an activity for result, or pick is null and the next line
        // throws.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The file goes in the app cache so a file: Uri to it can stand as the picked image.
        File png = new File(home.getCacheDir(), "photo.png");
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        EraserTest.write(photo, png);
        // Delivers the reply to onActivityResult with the request code of the matching started
        // intent.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        idle(100);
    }

    @Test
    public void categoryGalleryPickShowsThePhotoInTheCropPanel() throws Exception {
        View options = home.findViewById(R.id.selectimageoptionlayout);
        assertEquals(View.INVISIBLE, options.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.Crop_Activity).getVisibility());
        // Tapping a category label is what reveals the options panel.
        home.findViewById(R.id.police_btn_text).performClick();
        assertEquals(View.VISIBLE, options.getVisibility());

        pickRedPhoto(R.id.gallerybutton);
        assertEquals(View.INVISIBLE, options.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.Crop_Activity).getVisibility());
        CropImageView crop = home.findViewById(R.id.CropImageView);
        // fitted to the screen width: 200x100 becomes 320x160
        assertEquals(home.getResources().getDisplayMetrics().widthPixels, crop.getLayoutParams().width);
        assertEquals(crop.getLayoutParams().width / 2, crop.getLayoutParams().height);
        Bitmap cropped = crop.getCroppedImage();
        // A red centre pixel shows the picked photo itself reached the crop view.
        assertEquals(Color.RED, cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2));
    }

    @Test
    public void doneWritesTheSquareCropAndOpensTheSuitScreen() throws Exception {
        // No category label is tapped here, so the suit screen must get the category "default".
        pickRedPhoto(R.id.gallery);
        home.findViewById(R.id.square).performClick();
        home.findViewById(R.id.done).performClick();
        // Gives time for work posted by the Done handler before the file and intent are checked.
        idle(500);

        // getDir gives the app-private folder, created if absent, where temp_img.png must appear.
        File folder = home.getDir("ManPhotoSuitMontage", Context.MODE_PRIVATE);
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(new File(folder, "temp_img.png")));
        // The third argument is a tolerance: width and height may differ by one pixel.
        assertEquals(saved.getWidth(), saved.getHeight(), 1);
        Intent suit = shadowOf(home).getNextStartedActivity();
        assertEquals(getClass().getPackage().getName() + ".Imageselection11", suit.getComponent().getClassName());
        // The extra carries the folder path, not the file or a Uri.
        assertEquals(folder.getAbsolutePath(), suit.getStringExtra("image_Uri"));
        assertEquals("default", suit.getStringExtra("category"));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.Crop_Activity).getVisibility());
    }

    @Test
    public void drawerItemsOpenTheirPagesWithTheWebAsFallback() {
        DrawerLayout drawer = home.findViewById(R.id.my_drawer_layout);
        home.findViewById(R.id.navigation_button).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // Only a browser is installed: the store links fall back to the web.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Web");
        ShadowPackageManager packages = shadowOf(home.getPackageManager());
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        // startActivity adds CATEGORY_DEFAULT when resolving, so a filter without it would match
        // nothing.
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        web.addDataScheme("http");
        packages.addIntentFilterForActivity(browser, web);
        // Makes starting an intent that no registered activity resolves throw
        // ActivityNotFoundException, so only the http and https links can start.
        shadowOf(home.getApplication()).checkActivities(true);

        String store = "https://play.google.com/store/apps/details?id=";
        NavigationView navigation = home.findViewById(R.id.navigation_view);
        // Runs the menu item's action as a tap would, reaching the NavigationView's selection
        // listener.
        navigation.getMenu().performIdentifierAction(R.id.nav_checkforupdate, 0);
        assertEquals(store + "com.dalladex.manphotosuits", nextData());
        navigation.getMenu().performIdentifierAction(R.id.nav_rateus, 0);
        assertEquals(store + "com.dalladex.manphotosuits", nextData());
        navigation.getMenu().performIdentifierAction(R.id.app3, 0);
        assertEquals(store + "dalladex.com.kidsphotoeditor&hl=en_IN&gl=US", nextData());
        // The menu actions are expected to close the drawer.
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // These links sit outside the drawer menu and are clicked directly.
        home.findViewById(R.id.privacy_policy).performClick();
        assertEquals("http://203.0.113.10/privacypolicynew.php", nextData());
        home.findViewById(R.id.policephotosuit_text).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.dalladex.policephotosuit&hl=en_IN&gl=US", nextData());
    }

    @Test
    public void backAsksBeforeLeavingAndYesLeaves() {
        View exit = home.findViewById(R.id.exit_layout);
        assertEquals(View.INVISIBLE, exit.getVisibility());
        // The first back press shows the exit panel instead of finishing.
        home.onBackPressed();
        assertEquals(View.VISIBLE, exit.getVisibility());
        home.findViewById(R.id.no).performClick();
        assertEquals(View.INVISIBLE, exit.getVisibility());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        home.findViewById(R.id.yes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void storageRefusalSnackbarEnableOpensTheAppSettings() {
        // Calls the callback directly with request code 51 and a denied storage write, as the
        // system would after a refusal.
        home.onRequestPermissionsResult(51, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Lets the posted Snackbar show so its views can be found.
        idle(100);
        TextView message = home.findViewById(R.id.snackbar_text);
        assertEquals("App Requires Storage Permissions Please Enable it", message.getText().toString());
        // snackbar_action is the Material library's id for the Snackbar button.
        home.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // A package: Uri naming this app opens its own details page in settings.
        assertEquals("package:" + home.getPackageName(), settings.getDataString());
    }
}
