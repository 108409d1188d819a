/*
 * Forwards ad loads to one shared AdManager, rebuilt if the public field was nulled.
 */
package app.fragments;

import android.content.Context;

import adnetwork.AdCallback;
import adnetwork.AdManager;
import adnetwork.AdRequest;

public class AdLoader {

    public static AdManager adManager = new AdManager();

    public static void loadAd(final Context context, final String adId, final AdRequest request, final AdCallback callback) {
        if(adManager == null) adManager = new AdManager();
        // A null context drops the request; the callback is not called here.
        if(context != null) {
            adManager.loadAd(context, adId, request, callback);
        }
    }
}
