package addisplay;

import androidx.fragment.app.FragmentActivity;

import lib.ads.sdk.core.AdCloseListener;
import lib.ads.sdk.core.AdLoader;

/** Shows an interstitial between two screens. */
public class AdDisplay {
    /** A null listener means nothing waits for the close. */
    public static void show(FragmentActivity activity, AdCloseListener listener) {
        AdLoader.showAdThen(activity, listener != null ? listener : () -> {
        });
    }
}
