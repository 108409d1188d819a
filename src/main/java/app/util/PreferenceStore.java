/*
 * Stores int settings in the private SharedPreferences file named by PREF_NAME. A key that was
 * never set reads as 0, and the OpenEditor accessors make the same calls with a fixed key.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private static final String OPEN_EDITOR = "OpenEditor";
    public static final String PREF_NAME = "DIAMOND";

    public static int getPreference(Context context, String preferenceKey) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt(preferenceKey, 0);
    }

    public static int getOpenEditor(Context context) {
        return getPreference(context, OPEN_EDITOR);
    }

    /**
     * apply() updates memory at once and writes to disk in the background, so no write error
     * reaches the caller.
     */
    public static void setPreference(Context context, String preferenceKey, int value) {
        SharedPreferences preferences = context
                .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(preferenceKey, value);
        editor.apply();
    }

    public static void setOpenEditor(Context context, int value) {
        setPreference(context, OPEN_EDITOR, value);
    }
}
