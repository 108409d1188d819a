/*
 * Loads and shows banner and interstitial ads through the com.facebook.ads SDK. It holds the
 * latest banner and two interstitial slots in static fields shared by all callers.
 * createInterstitial fills the slots, and its load-time listener forwards a close or error to
 * showingListener. showAd sets that field just before show(), so events reach the caller that
 * showed the ad. A show on an empty or unready slot only starts a load and fails, so the ad can
 * appear on a later call.
 */
package d.g.ads.facebook;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import lib.ads.sdk.core.AdConfig;
import lib.mediation.core.ads.BannerListener;
import lib.mediation.core.ads.InterstitialListener;
import d.g.log.UnityLog;

public class AdLoader {
    /**
     * Slot used by showInterstitial; null before loadInterstitial runs or when it was given a null
     * or empty id.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Slot used by showSecondInterstitial; showAd also refills it when isSecond is true and the
     * slot is null.
     */
    public static InterstitialAd secondInterstitialAd;
    /**
     * Banner from the latest loadBanner call; each call replaces the reference.
     */
    public static AdView bannerView;
    /** The listener of the interstitial on screen; the loaded ad's own listener hands its close to it. */
    public static InterstitialAdListener showingListener;

    /**
     * Starts the SDK with the given context; no other method in this class calls it.
     */
    public static void initialize(Context context) {
        AudienceNetworkAds.initialize(context);
    }

    /**
     * The result arrives later through bannerListener. It gets onAdLoaded when the view fills. It
     * gets onAdFailed, with the container hidden, on a null or empty id or a load error.
     */
    public static void loadBanner(final Context context, final ViewGroup container, final int sizeType, String adsId, final BannerListener bannerListener) {
        if (adsId == null || adsId.equals("")) {
            container.setVisibility(View.GONE);
            if (bannerListener != null)
                bannerListener.onAdFailed();
            return;
        }
        // Size type 2 selects the 250dp rectangle, anything else the 50dp banner.
        AdSize adSize = sizeType == 2 ? AdSize.RECTANGLE_HEIGHT_250 : AdSize.BANNER_HEIGHT_50;

        bannerView = new AdView(context, adsId, adSize);
        // Attached before loading, so a filled banner needs no further attach step.
        if (container != null)
            container.addView(bannerView);

        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                UnityLog.log("FB banner error: " + adError.getErrorMessage());
                container.setVisibility(View.GONE);
                if (bannerListener != null)
                    bannerListener.onAdFailed();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (bannerListener != null)
                    bannerListener.onAdLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        AdView.AdViewLoadConfig config = bannerView.buildLoadAdConfig()
                .withAdListener(adListener)
                .build();
        bannerView.loadAd(config);
    }

    /**
     * Returns a new interstitial that has already begun loading, or null for a null or empty id.
     * This listener is the only one handed to the SDK, so every later show depends on it to
     * forward events through showingListener.
     */
    public static InterstitialAd createInterstitial(final Context context, String adsId) {
        if (adsId == null || adsId.equals("")) {
            return null;
        }

        InterstitialAd ad = new InterstitialAd(context, adsId);
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Read and clear before forwarding, so a close reaches only the listener of the
                // show that caused it. A later event with nothing showing goes nowhere.
                InterstitialAdListener showing = showingListener;
                showingListener = null;
                if (showing != null)
                    showing.onInterstitialDismissed(ad);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                UnityLog.log("FB Interstitial error: " + adError.getErrorMessage());
                // An error with no show in progress is only logged.
                InterstitialAdListener showing = showingListener;
                showingListener = null;
                if (showing != null)
                    showing.onError(ad, adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        InterstitialAd.InterstitialLoadAdConfig loadConfig = ad.buildLoadAdConfig()
                .withAdListener(adListener)
                .build();
        ad.loadAd(loadConfig);
        return ad;
    }

    public static void loadInterstitial(final Context context, String adsId) {
        interstitialAd = createInterstitial(context, adsId);
    }

    public static void loadSecondInterstitial(final Context context, String adsId) {
        secondInterstitialAd = createInterstitial(context, adsId);
    }

    /**
     * interstitial is the slot's current ad, and isSecond picks which slot to refill when it is
     * null. Every branch except a successful show calls onAdFailed at once. A shown ad reports
     * later through the forwarded callbacks.
     */
    public static void showAd(final Context context, final InterstitialAd interstitial, final boolean isSecond, final InterstitialListener listener) {
        if (interstitial != null) {
            InterstitialAdListener adListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (listener != null)
                        listener.onAdClosed();
                    // Reload the same instance so the slot holds a fresh ad for its next showing.
                    interstitial.loadAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    UnityLog.log("FB Interstitial error: " + adError.getErrorMessage());
                    if (listener != null)
                        listener.onAdFailed();
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            // The ad is already loading with createInterstitial's listener, which hands its close or
            // error to adListener once show() is called.
            // Checked before isAdLoaded, so an invalidated ad is never shown even if it still
            // counts as loaded.
            if (interstitial.isAdInvalidated()) {
                UnityLog.log("FB Interstitial invalidated");

                if (listener != null)
                    listener.onAdFailed();
                // Unlike the not-loaded branch, this branch does not reload an invalidated ad.
                AdTracker.logEvent(context, "InterstitialInvalidated");
            } else if (interstitial.isAdLoaded()) {
                // Set before show() so the close or error forwarded by createInterstitial's
                // listener reaches this call's listener.
                showingListener = adListener;
                interstitial.show();
            } else   {
                // Not ready yet: request another load and fail this call at once instead of
                // waiting.
                interstitial.loadAd();
                if (listener != null)
                    listener.onAdFailed();
            }
        } else {
            UnityLog.log("FB Interstitial mInterstitialFb = null");
            // Slot empty: create a fresh ad from the AdConfig id for the slot isSecond selects,
            // then fail; a later show can use the new ad.
            AdConfig adConfig = AdConfig.getInstance();
            if (isSecond) {
                loadSecondInterstitial(context, adConfig.getSecondInterstitialId(context));
            } else {
                loadInterstitial(context, adConfig.getInterstitialId(context));
            }
            if (listener != null)
                listener.onAdFailed();
        }
    }

    public static void showInterstitial(final Context context, final InterstitialListener listener) {
        showAd(context, interstitialAd, false, listener);
    }

    public static void showSecondInterstitial(final Context context, final InterstitialListener listener) {
        showAd(context, secondInterstitialAd, true, listener);
    }

}
