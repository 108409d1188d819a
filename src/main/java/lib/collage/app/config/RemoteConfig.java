package lib.collage.app.config;

/** Where the app's own server is; the house-ad feed (ads.json) lives under this base URL. */
public class RemoteConfig {
    /**
     * A Java system property that, when set (e.g. -Dremote.baseUrl=http://127.0.0.1:8080/), wins over
     * the URL given to setBaseUrl, so runs and tests use a server on this machine.
     */
    public static final String BASE_URL_PROPERTY = "remote.baseUrl";

    private static String baseUrl;

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, baseUrl);
    }
}
