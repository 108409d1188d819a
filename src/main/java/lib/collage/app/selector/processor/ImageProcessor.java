/*
 * Resolves the Uri that an image pick returns into a readable file path. If the provider reports a
 * path and that file can be read, that path is used; otherwise the image's stream is copied into
 * the app's cache. The Uri and the path are kept in public fields, so a listener reads them from
 * this object inside onProcessed. The listener is told only when a path results.
 */
package lib.collage.app.selector.processor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lib.collage.app.util.dialog.UriUtils;

/** Turns a picked image's Uri into a readable file path, then tells its listener. */
public class ImageProcessor {
    private final Activity activity;
    private ProcessListener listener;
    public String imagePath;
    public Uri imageUri;

    public ImageProcessor(Activity activity) {
        this.activity = activity;
    }

    public void setProcessListener(ProcessListener listener) {
        this.listener = listener;
    }

    /** A result without an image is ignored. */
    public void handleResult(Intent data) {
        if (data == null || data.getData() == null) {
            return;
        }
        imageUri = data.getData();
        imagePath = UriUtils.getPath(activity, imageUri);
        // A reported path may be null or may name a file this process cannot read; both cases fall
        // back to copying the stream.
        if (imagePath == null || !new File(imagePath).canRead()) {
            imagePath = copyToCache(imageUri);
        }
        // When there is no listener, or the copy failed, the result still stays in the public
        // fields but nobody is told.
        if (imagePath != null && listener != null) {
            listener.onProcessed();
        }
    }

    // An image with no readable file behind it is copied into the app's cache.
    private String copyToCache(Uri uri) {
        // Every copy is written under one fixed name, so each new pick overwrites the previous
        // cached image.
        File file = new File(activity.getCacheDir(), "picked_image");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream. A read of 0 bytes also ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            // Any failure yields null, so handleResult skips the listener. This includes a null
            // stream from the resolver, which fails at read.
            return null;
        }
    }

    public interface ProcessListener {
        void onProcessed();
    }
}
