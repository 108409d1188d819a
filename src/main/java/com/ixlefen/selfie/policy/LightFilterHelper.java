/*
 * Washes a coloured radial light from one corner of a mutable bitmap over the photo in place,
 * using screen blending so the image only gets lighter toward that corner.
 */
package com.ixlefen.selfie.policy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;

/** Light filters: a coloured light falling in from one corner, screened over the photo. */
public class LightFilterHelper {
    private static final int[] LIGHT_COLORS = {0xFFFF9A3C, 0xFFFF4F7B, 0xFF6FD3FF, 0xFFFFE066};

    public LightFilterHelper(Context context) {
    }

    public void applyFilter(Bitmap bmp, int index) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        // Wraps any index, including negatives, into 0..3; for example -1 gives ((-1 % 4) + 4) % 4
        // = 3. That value picks both the colour and the corner.
        int k = ((index % LIGHT_COLORS.length) + LIGHT_COLORS.length) % LIGHT_COLORS.length;
        float cx = (k % 2 == 0) ? 0 : w;
        float cy = (k < 2) ? 0 : h;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The radius is 0.8 of the diagonal, so on a 300x400 bitmap it is 400. The far corner lies
        // outside it, where CLAMP keeps the colour transparent and screening leaves pixels
        // unchanged.
        paint.setShader(new RadialGradient(cx, cy, (float) Math.hypot(w, h) * 0.8f,
                LIGHT_COLORS[k], Color.TRANSPARENT, Shader.TileMode.CLAMP));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        new Canvas(bmp).drawRect(0, 0, w, h, paint);
    }
}
