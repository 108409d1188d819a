package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.filter.forMusically.R;

import java.io.File;
import java.io.IOException;

import lib.ads.sdk.core.AdConfig;
import lib.ads.sdk.core.AdLoader;

/**
 * Sizes, files and device state shared by the screens.
 */
public class DisplayUtil {
    // width / height of an ad's media box when no ratio is given
    private static final float MEDIA_RATIO = 1.91f;

    public static float dpToPx(int dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** The largest side, in pixels, that an image is decoded to: value in the given TypedValue unit. */
    public static int getMaxSize(Context context, int unit, float value) {
        return (int) TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }

    /** Gives the view the screen's width and a height of width / ratio (the media ratio when ratio is 0). */
    public static void resizeView(Activity activity, View view, float ratio) {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = (int) (width / (ratio > 0 ? ratio : MEDIA_RATIO));
        view.setLayoutParams(params);
    }

    /** Lays the view over the whole of its parent-to-be. */
    public static void fitToParent(View view, ViewGroup parent) {
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static Uri getFileUri(Context context, File file, boolean fileScheme) {
        if (fileScheme || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(file);
        }
        return FileProvider.getUriForFile(context, "com.filter.forMusically" + context.getString(R.string.file_provider_name), file);
    }

    /** The same arguments always give the same file, in the app's pictures folder that the FileProvider serves. */
    public static File createTempFile(String fileName, Context context, String subFolder, String prefix) {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), subFolder);
        dir.mkdirs();
        return new File(dir, prefix + fileName);
    }

    /** The rotation in degrees that the file's EXIF orientation asks for; 0 when there is no path. */
    public static int getExifRotation(String path) throws IOException {
        if (path == null) {
            return 0;
        }
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isAdAllowed(Context context) {
        return AdConfig.getInstance().isAdsEnabled() && isOnline(context);
    }

    public static void applyFont(Context context, TextView textView) {
        textView.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
    }

    public static void showInterstitial(Activity activity) {
        AdLoader.showAdThen(activity, () -> {
        });
    }
}
