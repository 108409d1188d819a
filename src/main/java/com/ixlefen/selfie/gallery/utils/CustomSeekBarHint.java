package com.ixlefen.selfie.gallery.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** A SeekBar whose thumb position places a value hint above it. */
public class CustomSeekBarHint extends SeekBar {

    public CustomSeekBarHint(Context context) {
        super(context);
    }

    public CustomSeekBarHint(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Drawable getSeekBarThumb() {
        return getThumb();
    }
}
