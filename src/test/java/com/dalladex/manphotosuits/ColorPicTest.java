/*
 * Drives the Color_pic screen. With red at 0x0A, blue at 0xFF and green at 0, the preview is
 * opaque 0xFF0A00FF. Done returns RESULT_OK with the colour as six hex digits under "erase_image".
 * A second screen left with Back finishes with RESULT_CANCELED and no result intent.
 */
package com.dalladex.manphotosuits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ColorPicTest {

    @Test
    public void okReturnsTheMixedColourAsSixHexDigitsBackReturnsNothing() {
        Color_pic picker = Robolectric.buildActivity(Color_pic.class).setup().get();
        ((SeekBar) picker.findViewById(R.id.seek_red)).setProgress(0x0A);
        ((SeekBar) picker.findViewById(R.id.seek_blue)).setProgress(0xFF);
        // The preview's background is a ColorDrawable holding the mixed colour at full alpha.
        assertEquals(0xFF0A00FF, ((ColorDrawable) picker.findViewById(R.id.color_preview).getBackground()).getColor());
        picker.findViewById(R.id.done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Red 0A, green 00, blue FF in upper-case hex, without alpha or a leading '#'.
        assertEquals("0A00FF", shadowOf(picker).getResultIntent().getStringExtra("erase_image"));

        // A fresh screen, so nothing set on the first one affects the cancelled result.
        ActivityController<Color_pic> back = Robolectric.buildActivity(Color_pic.class).setup();
        back.get().onBackPressed();
        assertTrue(back.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back.get()).getResultCode());
        assertNull(shadowOf(back.get()).getResultIntent());
    }
}
