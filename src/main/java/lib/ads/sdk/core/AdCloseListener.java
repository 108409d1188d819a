package lib.ads.sdk.core;

/** Told once an interstitial step is over: the ad was closed, failed, or none was shown. */
public interface AdCloseListener {
    void onClose();
}
