/*
 * Callbacks for a banner load: one for success, one for failure.
 */
package lib.mediation.core.ads;

public interface BannerListener {
    void onAdLoaded();

    void onAdFailed();
}
