/*
 * Keeps a shared red color and returns a new dash effect each call, with dashes of 20 and gaps of
 * 5, offset by 1.
 */
package app.collage.ui;

import android.graphics.Color;
import android.graphics.DashPathEffect;

public class DashEffects {

    public static int color = Color.RED;

    public static DashPathEffect createDashPath()
    {
        return new DashPathEffect(new float[]{20,5},1);
    }

}
