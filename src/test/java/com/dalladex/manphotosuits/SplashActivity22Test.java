/*
 * Robolectric tests of the splash screen. A launcher start must show an image that fills the
 * screen in width or height. It must then start nothing for 3.9 s, and by 8.9 s start
 * StartActivity exactly once and finish. A launcher start that is not the task root must finish at
 * once without setting a layout.
 */
package com.dalladex.manphotosuits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivity22Test {

    /**
     * Builds the same MAIN/LAUNCHER intent a home-screen icon sends, aimed explicitly at
     * SplashActivity22.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity22.class);
    }

    @Test
    public void splashFitsTheScreenThenHandsOverToTheHomeScreenOnce() {
        SplashActivity22 splash = Robolectric.buildActivity(SplashActivity22.class, launcher()).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) splash.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        DisplayMetrics screen = splash.getResources().getDisplayMetrics();
        assertTrue(shown.getWidth() == screen.widthPixels || shown.getHeight() == screen.heightPixels);

        // idleFor advances the main looper clock and runs only the delayed tasks that are due
        // within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes the intent it returns, so null here proves a single
        // start.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aSecondLauncherStartWhileTheAppRunsJustFinishes() {
        ActivityController<SplashActivity22> again = Robolectric.buildActivity(SplashActivity22.class, launcher());
        // Set before create, so onCreate already sees a task that holds other activities.
        shadowOf(again.get()).setIsTaskRoot(false);
        again.create();
        assertTrue(again.get().isFinishing());
        // Null shows the activity finished before any layout was set.
        assertNull(again.get().findViewById(R.id.imageView));
    }
}
