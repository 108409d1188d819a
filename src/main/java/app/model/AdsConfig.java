package app.model;

import java.util.ArrayList;

/** The house-ad feed, ads.json: {"ads": [ApiAd, ...]}. */
public class AdsConfig {
    private ArrayList<ApiAd> ads;

    public ArrayList<ApiAd> getAds() {
        return ads;
    }
}
