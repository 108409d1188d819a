/*
 * Static helpers that pick, decode, orient and save images through Android content providers.
 * startGalleryPick shows a chooser. On Android 10 and later that chooser comes from
 * createPickerIntent, which adds one copy of the pick intent per app through addPackageIntents.
 * loadRotatedBitmap opens a read descriptor, decodes a downscaled copy with decodeSampledBitmap
 * and turns it with rotateBitmap. saveBitmapToGallery creates a MediaStore row before streaming
 * pixels into it.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.filter.forMusically.R;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImageHelper {

    /**
     * Appends one copy of baseIntent to the caller's list for each resolving activity, pinned to
     * that activity's package, and returns that same list. Two activities in one package give two
     * identical entries, and when nothing resolves the list comes back unchanged.
     */
    public static final List<Intent> addPackageIntents(Context ctx, List<Intent> intents, Intent baseIntent) {
        Iterator<ResolveInfo> it = ctx.getPackageManager().queryIntentActivities(baseIntent, 0).iterator();
        while (it.hasNext()) {
            String packageName = it.next().activityInfo.packageName;
            Intent newIntent = new Intent(baseIntent);
            newIntent.setPackage(packageName);
            intents.add(newIntent);
        }
        return intents;
    }

    public static void startGalleryPick(Activity activity, int requestCode) {
        Intent finalIntent;
        try {
            // On this path the chooser is null when no app answers ACTION_PICK, while older
            // versions always get a chooser built around GET_CONTENT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                finalIntent = createPickerIntent(activity);
            } else {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                finalIntent = Intent.createChooser(intent, "Select Picture");
            }
            // No gallery app resolves the pick: the same toast as a failed launch.
            if (finalIntent == null) {
                throw new ActivityNotFoundException();
            }
            activity.startActivityForResult(finalIntent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, activity.getString(R.string.save_image_lib_no_gallery), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads one descriptor twice, first for the size only and then for the pixels at a
     * power-of-two sample size. The loop stops once half the larger side is at most maxSize, so
     * the result can reach twice maxSize. For 4000x3000 and maxSize 1000, 2000 > 1000 gives sample
     * 2 and 2000x1500, then 1000 > 1000 fails, so the decode is about 2000x1500.
     */
    public static Bitmap decodeSampledBitmap(FileDescriptor fileDescriptor, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call returns null and fills only outWidth and
        // outHeight, so no pixel memory is used.
        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

        int width = options.outWidth;
        int height = options.outHeight;
        int sampleSize = 1;

        // halve the sample size until the larger side fits into maxSize
        while (Math.max(width, height) / 2 > maxSize) {
            width /= 2;
            height /= 2;
            sampleSize *= 2;
        }

        BitmapFactory.Options sampledOptions = new BitmapFactory.Options();
        sampledOptions.inSampleSize = sampleSize;
        return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, sampledOptions);
    }

    /**
     * Returns null when the Uri can't be opened or read. The descriptor is closed before rotation,
     * and rotateBitmap recycles the decoded bitmap when it makes a turned copy.
     */
    public static Bitmap loadRotatedBitmap(Context context, Uri uri, float degrees, int maxSize) {
        try {
            ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            Bitmap bitmap = decodeSampledBitmap(descriptor.getFileDescriptor(), maxSize);
            descriptor.close();
            return rotateBitmap(bitmap, degrees);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the orientation column of the single matching row. It returns -1 when the query
     * yields no row or more than one, which keeps a 0-degree image apart from no answer.
     */
    public static int readExifOrientation(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);

        if (cursor.getCount() != 1) {
            cursor.close();
            return -1;
        } else {
            cursor.moveToFirst();
            int orientation = cursor.getInt(0);
            cursor.close();
            return orientation;
        }
    }

    /**
     * Each app that handles ACTION_PICK on external images gets its own copy. The last copy
     * becomes the chooser target and the rest go in EXTRA_INITIAL_INTENTS, so with apps A, B and
     * C, C is the target. Returns null when no app matches.
     */
    public static Intent createPickerIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // createTempImageUri runs on every call, so the temp file is deleted and recreated empty
        // here.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, createTempImageUri(context));
        List<Intent> intents = addPackageIntents(context, new ArrayList<>(), intent);
        Intent chooser = null;
        if (intents.size() > 0) {
            chooser = Intent.createChooser(intents.remove(intents.size() - 1),
                    context.getString(R.string.select_capture_image));
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    intents.toArray(new Parcelable[intents.size()]));
        }

        return chooser;
    }

    /**
     * A zero angle returns the same instance untouched. Otherwise the source is drawn through a
     * rotation matrix with filtering and is recycled whenever a new bitmap results, so callers
     * must not use the argument afterwards; 90 degrees turns 400x300 into 300x400.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        if (degrees == 0.0f) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);

        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Returns the new MediaStore Uri, or null when the insert returns null or any step throws; a
     * thrown error is only logged. JPEG is written at quality 100, and PNG ignores the quality
     * value.
     */
    public static Uri saveBitmapToGallery(Context context, Bitmap bitmap, String fileName, String folderName, boolean isPng) {
        try {
            String value;
            String key;
            if (isPng) {
                value = "image/png";
            } else {
                value = "image/jpg";
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, value);

            File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File file = new File(picturesDir, folderName);
            if (!file.exists()) {
                file.mkdirs();
            }
            // Android 10+ locates the image by relative path, older versions by absolute file path
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // With folderName Art and fileName a.png, this branch stores Pictures/Art, while
                // the older branch stores a full path ending in Pictures/Art/a.png.
                key = MediaStore.MediaColumns.RELATIVE_PATH;
                value = Environment.DIRECTORY_PICTURES + File.separator + folderName;
            } else {
                key = MediaStore.MediaColumns.DATA;
                value = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        + File.separator + folderName, fileName).getAbsolutePath();
            }
            contentValues.put(key, value);
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (uri != null) {
                // Pixels are written only after the row exists, because the output stream is
                // opened on the inserted Uri. A failed write closes the stream and drops the row.
                try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    bitmap.compress(isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
                } catch (Exception e) {
                    context.getContentResolver().delete(uri, null, null);
                    throw e;
                }
                return uri;
            }
        } catch (Exception e) {
            Log.d("onBtnSavePng", "save failed", e);
        }
        return null;
    }

    /**
     * Always uses the same Image_Tmp.jpg in the app's own DCIM folder and recreates it empty, so
     * each call discards whatever an earlier capture wrote there.
     */
    public static Uri createTempImageUri(Context context) {
        File dir = new File("" + context.getExternalFilesDir(Environment.DIRECTORY_DCIM));
        dir.mkdirs();
        File tempFile = new File(dir, "Image_Tmp.jpg");
        if (tempFile.exists()) {
            tempFile.delete();
        }
        try {
            tempFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return FileProvider.getUriForFile(context, "com.filter.forMusically" + context.getString(R.string.file_provider_name), tempFile);
    }
}
