/*
 * A single shared holder for the ads-enabled flag and the two interstitial ids.
 */
package lib.ads.sdk.core;

import android.content.Context;

import d.g.prefs.FrmPreferences;

/** Whether the app shows ads, and the interstitial ids. */
public class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();
    /**
     * Nothing in this class changes the flag, so it stays true.
     */
    private boolean adsEnabled = true;

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public boolean isAdsEnabled() {
        return adsEnabled;
    }

    /**
     * The id is read from preferences on each call, so a stored change applies on the next call.
     */
    public String getInterstitialId(Context context) {
        return FrmPreferences.getFbInterstitial(context);
    }

    public String getSecondInterstitialId(Context context) {
        return FrmPreferences.getFbHomeInterstitial(context);
    }
}
