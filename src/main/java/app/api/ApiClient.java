package app.api;

import android.os.Handler;
import android.os.Looper;

import app.fragments.AdsService;
import app.model.AdsConfig;
import lib.collage.app.config.RemoteConfig;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The app's own server, at RemoteConfig's base URL. */
public class ApiClient {

    /** Fetches ads.json; the callback runs on the main thread. */
    public static void fetchAds(Callback<AdsConfig> callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(RemoteConfig.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
        retrofit.create(AdsService.class).loadAds().enqueue(callback);
    }
}
