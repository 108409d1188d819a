package admanager.core;

/** Told the result of an ad load: the loaded ad object, or a failure. */
public interface AdListener {
    void onAdFailed();

    void onAdLoaded(Object ad);
}
