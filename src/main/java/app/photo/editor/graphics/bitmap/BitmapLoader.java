package app.photo.editor.graphics.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Decodes a sticker bitmap, scaled down so that its longer side is at most maxSize (-1: any
 * size). Returns null when the image cannot be decoded.
 */
public class BitmapLoader {

    public static Bitmap loadResource(Resources res, int resId, int maxSize) {
        return fit(BitmapFactory.decodeResource(res, resId), maxSize);
    }

    /** A file path or an http(s) URL. */
    public static Bitmap loadRemote(String pathOrUrl, int maxSize) {
        try (InputStream in = pathOrUrl.startsWith("http") ? new URL(pathOrUrl).openStream() : new FileInputStream(pathOrUrl)) {
            return fit(BitmapFactory.decodeStream(in), maxSize);
        } catch (IOException e) {
            return null;
        }
    }

    private static Bitmap fit(Bitmap bitmap, int maxSize) {
        if (bitmap == null || maxSize <= 0 || Math.max(bitmap.getWidth(), bitmap.getHeight()) <= maxSize) return bitmap;
        float scale = (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
