package app.canvas.editor.util;

import android.content.Context;
import android.graphics.Typeface;

/** Loads the fonts shipped in assets/fonts by file name (see FontNames). */
public class FontLoader {
    /** The typeface, or null when the font can't be read. */
    public static Typeface load(Context context, String fontName) {
        try {
            return Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
