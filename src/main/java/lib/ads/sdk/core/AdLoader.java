package lib.ads.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import admanager.core.AdListener;
import d.g.ads.facebook.NativeAdLoader;
import d.g.prefs.FrmPreferences;
import lib.mediation.core.ads.InterstitialListener;

/** The app's one front to the ad networks (Audience Network, with the ids kept in FrmPreferences). */
public class AdLoader {
    /** Shows an interstitial if one is ready, then calls the listener once; at once when none is shown. */
    public static void showAdThen(Activity activity, AdCloseListener listener) {
        d.g.ads.facebook.AdLoader.showInterstitial(activity, new InterstitialListener() {
            @Override
            public void onAdClosed() {
                listener.onClose();
            }

            @Override
            public void onAdFailed() {
                listener.onClose();
            }
        });
    }

    /** Starts the SDK and loads the interstitials, then runs the callback once. */
    public static void loadThen(Activity activity, Runnable callback) {
        AdConfig config = AdConfig.getInstance();
        d.g.ads.facebook.AdLoader.initialize(activity);
        d.g.ads.facebook.AdLoader.loadInterstitial(activity, config.getInterstitialId(activity));
        d.g.ads.facebook.AdLoader.loadSecondInterstitial(activity, config.getSecondInterstitialId(activity));
        callback.run();
    }

    /** Fills the container with a banner; a failure hides it. */
    public static void loadBanner(Context context, ViewGroup container, int sizeType) {
        d.g.ads.facebook.AdLoader.loadBanner(context, container, sizeType, FrmPreferences.getFbBanner(context), null);
    }

    /** Loads one native ad and hands it to listener.onAdLoaded, or calls onAdFailed. */
    public static void loadAd(Context context, AdListener listener) {
        NativeAdLoader.loadNativeAd(context, FrmPreferences.getFbNative(context), listener);
    }
}
