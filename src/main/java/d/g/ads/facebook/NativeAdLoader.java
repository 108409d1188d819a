/*
 * Loads one native ad through the com.facebook.ads SDK and reports the outcome asynchronously to
 * an admanager AdListener. loadNativeAd creates the ad, attaches a listener through its load
 * config and returns at once. The listener's error and load callbacks then decide whether the
 * caller receives the ad or a failure.
 */
package d.g.ads.facebook;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import admanager.core.AdListener;
import d.g.log.UnityLog;

public class NativeAdLoader {

    /**
     * Hands the ad to listener only when it is the instance created here, loaded and not
     * invalidated. Every other path calls onAdFailed, and an ad that errs, is not loaded or is
     * invalidated is destroyed. A null or empty id fails without creating a NativeAd.
     */
    public static void loadNativeAd(final Context context, String adsId, AdListener listener) {
        if (adsId == null || adsId.equals("")) {
            UnityLog.log("FB NativeAds failed adsId = null");
            if (listener != null)
                listener.onAdFailed();
            return;
        }

        // Captured by the listener below; onAdLoaded compares each callback's ad against this
        // exact instance.
        NativeAd nativeAd = new NativeAd(context, adsId);
        NativeAdListener adListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                UnityLog.log("FB NativeAds failed: " + adError.getErrorMessage());
                // Destroyed before onAdFailed, so the caller never holds this failed ad.
                nativeAd.destroy();
                if (listener != null)
                    listener.onAdFailed();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A callback for a different Ad object fails the load without destroying either
                // ad.
                if (nativeAd == null || nativeAd != ad) {
                    UnityLog.log("FB NativeAds failed: null");
                    if (listener != null)
                        listener.onAdFailed();
                    return;
                }

                if (!nativeAd.isAdLoaded()) {
                    UnityLog.log("FB NativeAds failed: not loaded");
                    nativeAd.destroy();
                    if (listener != null)
                        listener.onAdFailed();
                    return;
                }

                if (nativeAd.isAdInvalidated()) {
                    UnityLog.log("FB NativeAds failed: isAdInvalidated");
                    nativeAd.destroy();
                    if (listener != null)
                        listener.onAdFailed();
                    return;
                }

                // Clears any view registration before hand-off, so the caller receives the ad with
                // no view attached and can register its own.
                nativeAd.unregisterView();
                if (listener != null) {
                    listener.onAdLoaded(nativeAd);
                }

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        // The listener rides on the load config; loadAd starts the request, and every result
        // arrives later through that listener.
        NativeAd.NativeAdLoadConfig nativeAdLoadConfig = nativeAd.buildLoadAdConfig()
                .withAdListener(adListener)
                .build();
        nativeAd.loadAd(nativeAdLoadConfig);
    }
}
