package app.canvas.text;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.InputStream;

import app.util.ImageHelper;

/**
 * Small, upright bitmaps of MediaStore images.
 */
public class ThumbnailLoader {
    private static final int THUMBNAIL_SIZE = 200;

    /** The image of that id, about 200 px on its longer side and turned by orientation; null on failure. */
    public static Bitmap loadThumbnail(Context context, long imageId, int orientation) {
        return decode(context, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId), THUMBNAIL_SIZE, orientation);
    }

    /**
     * Decodes the image at uri, sampled down by powers of two while its longer side stays at
     * least maxSize (0 keeps the full size), and turned by orientation degrees. Null on failure.
     */
    public static Bitmap decode(Context context, Uri uri, int maxSize, int orientation) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int longer = Math.max(options.outWidth, options.outHeight);
            if (longer <= 0) {
                return null;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (maxSize > 0 && longer / (options.inSampleSize * 2) >= maxSize) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            return bitmap == null ? null : ImageHelper.rotateBitmap(bitmap, orientation);
        } catch (Exception e) {
            return null;
        }
    }
}
