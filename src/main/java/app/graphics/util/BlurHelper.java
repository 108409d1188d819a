package app.graphics.util;

import android.content.Context;
import android.graphics.Bitmap;

/** Blur by three box passes in each direction (close to a gaussian of the same radius). */
public class BlurHelper {

    public BlurHelper() {
    }

    /** A new blurred bitmap of the same size as src. */
    public Bitmap blur(Context ctx, Bitmap src, int radius) {
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        blurInPlace(out, radius);
        return out;
    }

    /** Blurs a mutable bitmap in place. */
    public static void blurInPlace(Bitmap bmp, int radius) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        if (radius < 1 || w < 2 || h < 2) {
            return;
        }
        int[] px = new int[w * h];
        int[] tmp = new int[w * h];
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxPass(px, tmp, w, h, radius, 1, w);
            boxPass(tmp, px, h, w, radius, w, 1);
        }
        bmp.setPixels(px, 0, w, 0, 0, w, h);
    }

    /**
     * Averages each of `lines` lines of `len` pixels over a window of 2r+1 (edges repeated); step
     * is the distance between neighbours of a line, lineStep between lines.
     */
    private static void boxPass(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int sa = 0, sr = 0, sg = 0, sb = 0;
            for (int i = -r; i <= r; i++) {
                int c = in[base + Math.max(0, Math.min(len - 1, i)) * step];
                sa += c >>> 24; sr += (c >> 16) & 255; sg += (c >> 8) & 255; sb += c & 255;
            }
            for (int i = 0; i < len; i++) {
                out[base + i * step] = (sa / div) << 24 | (sr / div) << 16 | (sg / div) << 8 | (sb / div);
                int cOut = in[base + Math.max(0, i - r) * step];
                int cIn = in[base + Math.min(len - 1, i + r + 1) * step];
                sa += (cIn >>> 24) - (cOut >>> 24);
                sr += ((cIn >> 16) & 255) - ((cOut >> 16) & 255);
                sg += ((cIn >> 8) & 255) - ((cOut >> 8) & 255);
                sb += (cIn & 255) - (cOut & 255);
            }
        }
    }

    public static Bitmap scaleBitmap(Bitmap src, int w, int h, boolean filter) {
        return Bitmap.createScaledBitmap(src, w, h, filter);
    }
}
