/*
 * Recolours a tab's icon in place from a colour resource, including colour state lists.
 */
package app.blur;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.tabs.TabLayout;

public class TabTinter {

    /** Tints the tab's icon with the colour (or colour state list) resource. */
    public static void tint(Context context, TabLayout.Tab tab, int colorRes) {
        Drawable icon = tab.getIcon();
        if (icon == null) return;
        // mutate() gives the icon its own state, so the tint doesn't spread to other users of the
        // same drawable.
        icon = DrawableCompat.wrap(icon.mutate());
        DrawableCompat.setTintList(icon, ContextCompat.getColorStateList(context, colorRes));
        tab.setIcon(icon);
    }
}
