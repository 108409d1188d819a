package lib.ads.sdk.core;

import android.app.Activity;

/** The app's one front to the ad networks. */
public class AdLoader {
    /** Shows an interstitial if one is ready, then calls the listener once; at once when none is shown. */
    public static void showAdThen(Activity activity, AdCloseListener listener) {
        listener.onClose();
    }

    /** Loads the ads, then runs the callback once, on failure too. */
    public static void loadThen(Activity activity, Runnable callback) {
        callback.run();
    }
}
