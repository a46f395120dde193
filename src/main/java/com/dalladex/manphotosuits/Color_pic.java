/*
 * Three SeekBars share one listener that rereads all three bars and repaints the preview on every
 * change, whichever bar moved. OK packs the colour into the result intent and finishes. Leaving by
 * back sets no result, so the caller gets RESULT_CANCELED and no extra.
 */
package com.dalladex.manphotosuits;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Colour picker: three SeekBars mix red, green and blue into the preview. OK returns RESULT_OK
 * with the colour as RRGGBB (no '#') in the extra "erase_image"; back returns nothing.
 */
public class Color_pic extends AppCompatActivity {
    SeekBar redSeek, greenSeek, blueSeek;
    View preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_pic);
        preview = findViewById(R.id.color_preview);
        redSeek = (SeekBar) findViewById(R.id.seek_red);
        greenSeek = (SeekBar) findViewById(R.id.seek_green);
        blueSeek = (SeekBar) findViewById(R.id.seek_blue);
        // The listener ignores which bar moved and its progress value, since getColor reads all
        // three bars each time.
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                preview.setBackgroundColor(getColor());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        redSeek.setOnSeekBarChangeListener(listener);
        greenSeek.setOnSeekBarChangeListener(listener);
        blueSeek.setOnSeekBarChangeListener(listener);
        // The preview is painted once before any touch, so it matches the bars' starting positions
        // rather than staying blank.
        preview.setBackgroundColor(getColor());
        Button okButton = (Button) findViewById(R.id.done);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Masking with 0xFFFFFF drops the alpha byte, and %06X pads to six uppercase hex
                // digits; for example red 255, green 0, blue 16 gives "FF0010".
                data.putExtra("erase_image", String.format("%06X", getColor() & 0xFFFFFF));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    // the colour the three SeekBars mix
    int getColor() {
        // The progress is read fresh on each call rather than cached, so the value always matches
        // the bars' current positions; Color.rgb sets alpha to 255.
        return Color.rgb(redSeek.getProgress(), greenSeek.getProgress(), blueSeek.getProgress());
    }
}
