package lib.ads.sdk.core;

/** Whether the app shows ads. */
public class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();
    private boolean adsEnabled = true;

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public boolean isAdsEnabled() {
        return adsEnabled;
    }
}
