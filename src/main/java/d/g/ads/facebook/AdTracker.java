/*
 * Ad event hook whose logEvent ignores its arguments and records nothing.
 */
package d.g.ads.facebook;

import android.content.Context;

public class AdTracker {
    public static void logEvent(final Context context, final String event) {
        // No-op.
    }
}
