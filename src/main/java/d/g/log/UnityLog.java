/*
 * Writes messages to the Android log at verbose level under TAG, default "Unity".
 */
package d.g.log;

import android.util.Log;

public class UnityLog {
    public static String TAG = "Unity";

    public static void log(final String msg) {
        Log.v(TAG, msg);
    }
}
