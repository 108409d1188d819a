package app.fragments;

import app.model.AdsConfig;

public interface AdsService {
    // Fetches the ads configuration
    @retrofit2.http.GET("ads.json")
    retrofit2.Call<AdsConfig> loadAds();
}
