package app.ui.effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;

import com.ixlefen.selfie.ui.view.TiltContext;

/**
 * Draws the blurred image over a width x height area, masked so that the region of the
 * TiltContext stays sharp and the blur fades in across the feather.
 */
public class TiltRenderer {

    public static void drawTilt(Canvas canvas, Bitmap blurred, int width, int height, TiltContext ctx) {
        float side = Math.min(width, height);
        float cx = ctx.centerX * width;
        float cy = ctx.centerY * height;
        float r = ctx.radius * side;
        float outer = r + Math.max(1f, ctx.feather * side);
        int[] colors = {Color.BLACK, Color.BLACK, Color.TRANSPARENT};
        Shader mask;
        if (ctx.tiltMode == TiltContext.TiltMode.LINEAR) {
            // the band runs along angle through the centre; the gradient goes across it
            double a = Math.toRadians(ctx.angle + 90);
            float nx = (float) Math.cos(a) * outer;
            float ny = (float) Math.sin(a) * outer;
            float edge = (outer - r) / (2 * outer);
            mask = new LinearGradient(cx - nx, cy - ny, cx + nx, cy + ny,
                    new int[]{Color.TRANSPARENT, Color.BLACK, Color.BLACK, Color.TRANSPARENT},
                    new float[]{0f, edge, 1f - edge, 1f}, Shader.TileMode.CLAMP);
        } else {
            mask = new RadialGradient(cx, cy, outer, colors, new float[]{0f, r / outer, 1f}, Shader.TileMode.CLAMP);
        }
        int layer = canvas.saveLayer(0, 0, width, height, null);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(blurred, null, new Rect(0, 0, width, height), paint);
        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setShader(mask);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawRect(0, 0, width, height, maskPaint);
        canvas.restoreToCount(layer);
    }
}
