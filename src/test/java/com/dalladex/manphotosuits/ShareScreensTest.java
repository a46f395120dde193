/*
 * Checks the three share screens, ShareImage22, ShareImage2 and ShareImage, after the editor hands
 * over a picture. setUp writes a 40 x 30 red temp_img.png and stores consent. galleryFile gives
 * the MediaStore rows a screen will insert their output streams in advance, so each save can be
 * decoded back and compared. The tests click save, share, watch-now, rate and exit controls and
 * read started intents, toasts, preferences and content resolver inserts. tearDown resets the
 * static ad fields and FileProvider roots, and setUp runs it first too, so each test starts from
 * the same state whatever ran before it.
 */
package com.dalladex.manphotosuits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.dalladex.manphotosuits.Ads.AdmobConsent;
import com.dalladex.manphotosuits.Ads.FullScreenAds2;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareScreensTest {
    /**
     * This is the base URI of the shared images collection; the screens' gallery rows are this URI
     * with a row id appended.
     */
    private static final Uri GALLERY = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private final Context app = RuntimeEnvironment.getApplication();
    private File folder;
    private FileOutputStream galleryStream;

    /** Consent given, no ad cached, and the editor's picture (40x30, red) as temp_img.png in its folder. */
    @Before
    public void setUp() throws Exception {
        // Clears static state that an earlier test class may have left behind before setting any
        // of its own.
        tearDown();
        AdmobConsent.sharedPreferences_consent = app.getSharedPreferences("consent", Context.MODE_PRIVATE);
        AdmobConsent.sharedPreferences_consent.edit().putBoolean("consent", true).commit();
        folder = app.getDir("ManPhotoSuitMontage", Context.MODE_PRIVATE);
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        EraserTest.write(picture, new File(folder, "temp_img.png"));
    }

    @After
    public void tearDown() throws Exception {
        MobileAds.setFillForTests(false);
        AdmobConsent.sharedPreferences_consent = null;
        // The cached rewarded ads for save and share, and the share interstitial, are static and
        // would otherwise carry over.
        MyApplicationClass.rewardedAdSave = MyApplicationClass.rewardedAdShare = null;
        FullScreenAds2.interstitialAd_admob_share = null;
        MainActivityTest.clearFileProviderRoots();
    }

    private static void idleFor(long millis) {
        // Runs the tasks due within the given span of the looper's fake clock; with 0 it runs only
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next started activity, running the main looper while a worker thread saves first. */
    private static Intent started(Activity activity) throws InterruptedException {
        Intent next;
        // Polls up to 250 times, 20 ms apart, so a save on a worker thread can finish. It returns
        // null if nothing started, and the caller then fails on that null.
        for (int i = 0; (next = shadowOf(activity).getNextStartedActivity()) == null && i < 250; i++) {
            Thread.sleep(20);
            idleFor(0);
        }
        return next;
    }

    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Returns the wrapped send intent, whose EXTRA_STREAM is the URI being shared.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The file that the screen's next gallery entry (MediaStore row id) is written to, through galleryStream. */
    private File galleryFile(Activity activity, int id) throws IOException {
        // Each call makes a fresh temporary file, and galleryStream points at the latest stream so
        // a test can check that it was closed.
        File file = File.createTempFile("gallery", ".png");
        galleryStream = new FileOutputStream(file);
        // Robolectric's resolver hands this stream to the screen when it opens that row for
        // writing. The ids follow the order of the inserts within one test: 1, 2, 3.
        shadowOf(activity.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(GALLERY, id), galleryStream);
        return file;
    }

    private static void assertSavedPicture(Activity activity, File file) throws IOException {
        byte[] png = Files.readAllBytes(file.toPath());
        // Decoding the written bytes shows that a whole PNG reached the stream, and width 40 with
        // a red pixel matches the editor's picture.
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(40, saved.getWidth());
        assertEquals(Color.RED, saved.getPixel(5, 5));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        // Only the latest insert is checked, so earlier saves in the same test do not interfere.
        assertEquals("Pictures/ManPhotoSuitMontage", inserts.get(inserts.size() - 1).getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
    }

    private static void watchNow() {
        // Presses watch-now in whichever dialog opened last, whether that ad offer came from save,
        // share or the lock icon.
        ShadowDialog.getLatestDialog().findViewById(R.id.but_watchnow).performClick();
    }

    @Test
    public void shareImage22FromTheEditorShowsSavesSharesAndGoesHome() throws Exception {
        // The editor passes a folder path, and the screen shows the temp_img.png inside it.
        // ShareImage below gets a content URI instead.
        Intent fromEditor = new Intent(app, ShareImage22.class).putExtra("imageToShare-uri", folder.getAbsolutePath());
        ShareImage22 screen = Robolectric.buildActivity(ShareImage22.class, fromEditor).setup().get();
        idleFor(0);
        ImageView preview = screen.findViewById(R.id.outputimage);
        assertEquals(40, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());

        // First visit online: the rate-us dialog; rate now opens the store and is remembered.
        Dialog rateUs = ShadowDialog.getLatestDialog();
        rateUs.findViewById(R.id.rate_now).performClick();
        assertEquals("market://details?id=com.dalladex.manphotosuits", shadowOf(screen).getNextStartedActivity().getDataString());
        assertEquals("IsFirstTime", app.getSharedPreferences("FirstTime", Context.MODE_PRIVATE).getString("isFirstTime", null));
        assertFalse(rateUs.isShowing());

        File saved = galleryFile(screen, 1);
        screen.findViewById(R.id.save_button).performClick();
        // The save is written in the background, and 500 ms of looper time lets it finish and post
        // back.
        idleFor(500);
        assertSavedPicture(screen, saved);
        // An invalid descriptor means the screen closed the stream it wrote through, so the file
        // is complete.
        assertFalse("the gallery entry's stream is closed", galleryStream.getFD().valid());

        File shared = galleryFile(screen, 2);
        screen.findViewById(R.id.multiple).performClick();
        // Share first saves to a new row and then hands that row's URI to the chooser, which is
        // why started polls.
        assertEquals(ContentUris.withAppendedId(GALLERY, 2), chosen(started(screen)).getParcelableExtra(Intent.EXTRA_STREAM));
        assertSavedPicture(screen, shared);

        // No rewarded ad cached: Watch now unlocks at once and saves.
        View saveAd = screen.findViewById(R.id.save_ad_icon);
        saveAd.performClick();
        // The stream for row 3 is registered after the dialog opens but before watch-now, which is
        // when the save happens.
        File unlocked = galleryFile(screen, 3);
        watchNow();
        idleFor(500);
        assertEquals(View.GONE, saveAd.getVisibility());
        assertSavedPicture(screen, unlocked);

        ArrayList<View> moreApps = new ArrayList<>();
        // More apps is found by its content description, and it opens the developer's page in the
        // store.
        screen.getWindow().getDecorView().findViewsWithText(moreApps, "More apps", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        moreApps.get(0).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Dalladex+Technologies", shadowOf(screen).getNextStartedActivity().getDataString());

        screen.onBackPressed();
        View exitPanel = screen.findViewById(R.id.DialogBoxLayout);
        assertEquals(View.VISIBLE, exitPanel.getVisibility());
        screen.findViewById(R.id.no).performClick();
        assertEquals(View.INVISIBLE, exitPanel.getVisibility());

        // Home starts the start screen and finishes this one, unlike ShareImage2's home, which
        // goes to MainActivity.
        screen.findViewById(R.id.home).performClick();
        assertEquals("com.dalladex.manphotosuits.StartActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void shareImage2SavesAndSharesOnlyAfterARewardedAd() throws Exception {
        Intent intent = new Intent(app, ShareImage2.class).putExtra("imageToShare-uri", folder.getAbsolutePath());
        ShareImage2 screen = Robolectric.buildActivity(ShareImage2.class, intent).setup().get();
        idleFor(0);
        // The rate dialog shows here too on the first visit.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.rate_now).isShown());

        // No fill: a toast, and the ads are asked for again, which fill this time.
        screen.findViewById(R.id.save_button).performClick();
        watchNow();
        // The comparison is exact, including the toast's trailing space.
        assertEquals("There is no Ad Try later ", ShadowToast.getTextOfLatestToast());
        MobileAds.setFillForTests(true);
        // Share takes the same watch-now path, and with fill now on, an ad is ready by the save
        // below.
        screen.findViewById(R.id.multiple).performClick();
        watchNow();
        idleFor(0);

        // The ad's dismissal saves, and for share also opens the chooser.
        File saved = galleryFile(screen, 1);
        screen.findViewById(R.id.save_button).performClick();
        watchNow();
        // Showing and dismissing the ad happen in one looper pass; the dismissal does the save,
        // and the toast confirms it.
        idleFor(0);
        assertSavedPicture(screen, saved);
        assertEquals("Image saved successfully", ShadowToast.getTextOfLatestToast());
        // This only registers row 2's stream; the shared picture is not decoded here.
        galleryFile(screen, 2);
        screen.findViewById(R.id.multiple).performClick();
        watchNow();
        assertEquals(ContentUris.withAppendedId(GALLERY, 2), chosen(started(screen)).getParcelableExtra(Intent.EXTRA_STREAM));

        screen.onBackPressed();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.DialogBoxLayout).getVisibility());
        screen.findViewById(R.id.home).performClick();
        assertEquals("com.dalladex.manphotosuits.MainActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("main_activity", MyApplicationClass.entered_share_activity);
    }

    @Test
    public void shareImage2BeforeAndroid10SharesTheSavedFileAsAContentUri() throws Exception {
        MobileAds.setFillForTests(true);
        Intent intent = new Intent(app, ShareImage2.class).putExtra("imageToShare-uri", folder.getAbsolutePath());
        ShareImage2 screen = Robolectric.buildActivity(ShareImage2.class, intent).setup().get();
        idleFor(0);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static final field, changed here by reflection and restored in finally so
        // later tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        // Android 9's media index takes the row's "image/*"; Robolectric's SDK 35 media provider would refuse it.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        try {
            screen.findViewById(R.id.multiple).performClick();
            watchNow();
            Uri shared = chosen(started(screen)).getParcelableExtra(Intent.EXTRA_STREAM);
            // Below Android 10 the saved picture is still shared as a content URI, not a file URI.
            assertEquals("content", shared.getScheme());
            // Reading that URI through the resolver returns the red picture, so the share points
            // at the real save.
            Bitmap sent = BitmapFactory.decodeStream(app.getContentResolver().openInputStream(shared));
            assertEquals(Color.RED, sent.getPixel(5, 5));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /** An app with an activity that takes shared images and can be launched. */
    private void install(String packageName, String activity) throws Exception {
        // Robolectric's package manager knows no other apps, and each call adds one activity.
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        ComponentName component = new ComponentName(packageName, activity);
        packageManager.addActivityIfNotPresent(component);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND, "image/*");
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(component, send);
        // The MAIN/LAUNCHER filter makes the package launchable, for example through
        // getLaunchIntentForPackage.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(component, launcher);
    }

    @Test
    public void shareImageSendsTheSavedImageToTheChooserOrTheNamedApps() throws Exception {
        // Row 5 reads back the red PNG as an input stream, and the screen receives that URI as a
        // string rather than a folder.
        Uri image = ContentUris.withAppendedId(GALLERY, 5);
        shadowOf(app.getContentResolver()).registerInputStream(image, new FileInputStream(new File(folder, "temp_img.png")));
        Intent intent = new Intent(app, ShareImage.class).putExtra("imageToShare-uri", image.toString());
        ShareImage screen = Robolectric.buildActivity(ShareImage.class, intent).setup().get();

        Dialog rate = ShadowDialog.getLatestDialog();
        LottieAnimationView animation = rate.findViewById(R.id.animation_view);
        // Lottie parses the composition on another thread. The loop waits until it is set, and
        // then 5 s of clock time lets the animation play past 30 %.
        for (int i = 0; animation.getComposition() == null && i < 250; i++) {
            Thread.sleep(20);
            idleFor(0);
        }
        idleFor(5000);
        assertTrue(animation.getProgress() > 0.3f);
        rate.findViewById(R.id.suggestions).performClick();
        // Suggestions opens a chooser around an intent aimed at one mail app's package.
        assertEquals("com.google.android.gm", chosen(shadowOf(screen).getNextStartedActivity()).getPackage());

        screen.findViewById(R.id.multiple).performClick();
        assertEquals(image, chosen(shadowOf(screen).getNextStartedActivity()).getParcelableExtra(Intent.EXTRA_STREAM));

        // From here startActivity throws ActivityNotFoundException for an intent that no activity
        // resolves, as on a device without those apps.
        shadowOf((Application) app).checkActivities(true);
        int[] buttons = {R.id.instagram, R.id.facebook, R.id.whatsapp};
        for (int button : buttons) {
            screen.findViewById(button).performClick();
        }
        // None of the three buttons starts anything, and each reports the missing app with its own
        // toast.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(ShadowToast.showedToast("Instagram not installed please try later!!!"));
        assertTrue(ShadowToast.showedToast("Facebook not installed please try later!!!"));
        assertTrue(ShadowToast.showedToast("Whatsapp have not been installed, Please try later"));

        install("com.instagram.android", "com.instagram.android.Share");
        install("com.facebook.katana", "com.facebook.katana.ShareToFacebook");
        install("com.whatsapp", "com.whatsapp.ContactPicker");
        String[] packages = {"com.instagram.android", "com.facebook.katana", "com.whatsapp"};
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            // The intent may name the app by component or only by package, so both are accepted.
            Intent sent = shadowOf(screen).getNextStartedActivity();
            assertEquals(packages[i], sent.getComponent() != null ? sent.getComponent().getPackageName() : sent.getPackage());
            assertEquals(image, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }
}
