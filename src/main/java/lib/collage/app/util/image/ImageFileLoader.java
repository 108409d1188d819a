package lib.collage.app.util.image;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.util.ImageHelper;

public class ImageFileLoader {
    /** The image of the file decoded within maxSize, or null when it can't be read or decoded. */
    public static Bitmap load(File file, int maxSize) {
        try (FileInputStream in = new FileInputStream(file)) {
            return ImageHelper.decodeSampledBitmap(in.getFD(), maxSize);
        } catch (IOException e) {
            return null;
        }
    }
}
