package app.fragments;

import app.config.AdsConfig;

public interface AdsService {
    // Fetches the ads configuration
    @k.y.f_2("ads.json")
    k.b_2<AdsConfig> loadAds();
}
