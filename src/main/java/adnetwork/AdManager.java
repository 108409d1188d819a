package adnetwork;

import android.content.Context;

import d.g.ads.facebook.NativeAdLoader;

/** Loads a native ad by its placement id. */
public class AdManager {
    public void loadAd(Context context, String adId, AdRequest request, AdCallback callback) {
        NativeAdLoader.loadNativeAd(context, adId, callback);
    }
}
