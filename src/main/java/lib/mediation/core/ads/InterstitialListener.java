package lib.mediation.core.ads;

/** Told once a shown interstitial is closed, or that none could be shown. */
public interface InterstitialListener {
    void onAdClosed();

    void onAdFailed();
}
