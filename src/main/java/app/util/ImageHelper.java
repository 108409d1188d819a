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

/**
 * Static helpers for picking, decoding, rotating and saving images through the content resolver
 * and MediaStore.
 */
public class ImageHelper {

    /**
     * Appends one copy of baseIntent per activity that resolves it, each pinned to that activity's
     * package, and returns the same list it was given. If nothing resolves, the list comes back
     * unchanged.
     */
    public static final List addPackageIntents(Context ctx, List intents, Intent baseIntent) {
        Iterator it = ctx.getPackageManager().queryIntentActivities(baseIntent, 0).iterator();
        while (it.hasNext()) {
            String packageName = ((ResolveInfo) it.next()).activityInfo.packageName;
            Intent newIntent = new Intent(baseIntent);
            newIntent.setPackage(packageName);
            intents.add(newIntent);
        }
        return intents;
    }

    public static void startGalleryPick(Activity activity, int photoPickTag) {
        Intent finalIntent;
        try {
            // Android 10 and up use the chooser from createPickerIntent. Older versions use a
            // plain GET_CONTENT chooser for any image type.
            if (Build.VERSION.SDK_INT >= 29) {
                finalIntent = createPickerIntent(activity);
            } else {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                finalIntent = Intent.createChooser(intent, "Select Picture");
            }
            // No gallery app resolves the pick: the same toast as a failed launch.
            if (finalIntent == null) {
                throw new ActivityNotFoundException();
            }
            activity.startActivityForResult(finalIntent, photoPickTag);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, activity.getString(R.string.save_image_lib_no_gallery), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Decodes in two passes. The first reads only the bounds, and the second decodes pixels with a
     * power-of-two sample size. Example: 4000x3000 with maxSize 1000 gives 4000/2 = 2000 > 1000,
     * so the image is halved once to 2000x1500; then 2000/2 = 1000 is not > 1000, so inSampleSize
     * is 2. The larger decoded side can therefore be up to twice maxSize.
     */
    public static Bitmap decodeSampledBitmap(FileDescriptor fileDescriptor, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode fills outWidth and outHeight without allocating pixel memory.
        options.inJustDecodeBounds = true;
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

    public static Bitmap loadRotatedBitmap(Context context, Uri uri, float degrees, int maxSize) {
        try {
            // The descriptor is closed right after decoding and before rotating, because the
            // rotation works only on the in-memory bitmap.
            ParcelFileDescriptor openFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            Bitmap decodeSampledBitmap = decodeSampledBitmap(openFileDescriptor.getFileDescriptor(), maxSize);
            openFileDescriptor.close();
            return rotateBitmap(decodeSampledBitmap, degrees);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the "orientation" column of the single row for uri. It returns -1 when the query
     * yields zero rows or more than one row.
     */
    public static int readExifOrientation(Context context, Uri uri) {
        Cursor query = context.getContentResolver().query(uri, new String[]{"orientation"}, null, null, null);

        if (query.getCount() != 1) {
            query.close();
            return -1;
        } else {
            query.moveToFirst();
            int orientation = query.getInt(0);
            query.close();
            return orientation;
        }
    }

    /**
     * The last resolved PICK intent becomes the chooser's main target, and the rest are offered as
     * extra entries. Returns null when no activity resolves PICK. Each call also recreates the
     * temporary capture file through createTempImageUri.
     */
    public static Intent createPickerIntent(Context context) {
        List arrayList = new ArrayList();
        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        captureIntent.putExtra("output", createTempImageUri(context));
        List addPackageIntents = addPackageIntents(context, arrayList, intent);
        Intent createChooser = null;
        if (addPackageIntents.size() > 0) {
            // remove() takes that intent out of the list so it is not offered twice.
            createChooser = Intent.createChooser((Intent) addPackageIntents.remove(addPackageIntents.size() - 1),
                    context.getString(R.string.select_capture_image));
            createChooser.putExtra("android.intent.extra.INITIAL_INTENTS",
                    (Parcelable[]) addPackageIntents.toArray(new Parcelable[addPackageIntents.size()]));
        }

        return createChooser;
    }

    /**
     * A rotation of exactly 0 returns the same instance untouched. Any other angle recycles the
     * input whenever a new bitmap is produced, so callers must use only the returned bitmap
     * afterwards.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        if (degrees == 0.0f) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);

        // The final true enables filtering, which smooths angles that are not multiples of 90.
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (createBitmap != bitmap) {
            bitmap.recycle();
        }
        return createBitmap;
    }

    /**
     * Inserts a MediaStore row for the image under Pictures/folderName and then writes the pixels
     * into it. Returns the new row's Uri, or null when the insert gives null or any exception
     * occurs; exceptions are only logged.
     */
    public static Uri saveBitmapToGallery(Context context, Bitmap bitmap, String fileName, String folderName, boolean isPng) {
        try {
            String value;
            String key;
            // The MIME type stored in the row follows isPng.
            if (isPng) {
                value = "image/png";
            } else {
                value = "image/jpg";
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", fileName);
            contentValues.put("mime_type", value);

            File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File file = new File(externalStoragePublicDirectory, folderName);
            // The folder is created on disk before the insert, in case the MediaStore entry points
            // into it.
            if (!file.exists()) {
                file.mkdirs();
            }
            // Android 10+ locates the image by relative path, older versions by absolute file path
            if (Build.VERSION.SDK_INT >= 29) {
                key = "relative_path";
                value = Environment.DIRECTORY_PICTURES + File.separator + folderName;
            } else {
                key = "_data";
                StringBuilder sb = new StringBuilder();
                sb.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
                sb.append(File.separator).append(folderName);
                value = new File(sb.toString(), fileName).getAbsolutePath();
            }
            contentValues.put(key, value);
            Uri insert = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (insert != null) {
                // Pixels are written only after the row exists, because the output stream is
                // opened on the inserted Uri. A failed write closes the stream and drops the row.
                try (OutputStream openOutputStream = context.getContentResolver().openOutputStream(insert)) {
                    bitmap.compress(isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, openOutputStream);
                } catch (Exception e) {
                    context.getContentResolver().delete(insert, null, null);
                    throw e;
                }
                return insert;
            }
        } catch (Exception e) {
            Log.d("onBtnSavePng", "save failed", e);
        }
        return null;
    }

    /**
     * Uses a fixed file name, so every call deletes and replaces the previous temporary image. The
     * authority must match the FileProvider declared for the app, or getUriForFile throws.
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
