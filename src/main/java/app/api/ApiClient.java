/*
 * Calls the app's server through Retrofit. Each fetch builds a fresh client from the current base
 * URL, creates the service interface and enqueues the call. The request runs off the main thread,
 * and its callback is posted back to the main thread.
 */
package app.api;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.fragments.AdsService;
import app.model.AdsConfig;
import app.model.PatternPack;
import lib.collage.app.config.RemoteConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/** The app's own server, at RemoteConfig's base URL. Callbacks run on the main thread. */
public class ApiClient {

    interface PatternService {
        @GET("patterns.json")
        Call<List<PatternPack>> loadPatterns();
    }

    /**
     * A new client is built for every fetch, so a base URL changed in RemoteConfig applies to the
     * next call. Retrofit rejects a base URL whose path doesn't end in a slash.
     */
    private static Retrofit retrofit() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(RemoteConfig.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }

    /** Fetches ads.json. */
    public static void fetchAds(Callback<AdsConfig> callback) {
        retrofit().create(AdsService.class).loadAds().enqueue(callback);
    }

    /** Fetches patterns.json, the background pattern packs on offer. */
    public static void fetchPatterns(Callback<List<PatternPack>> callback) {
        retrofit().create(PatternService.class).loadPatterns().enqueue(callback);
    }
}
