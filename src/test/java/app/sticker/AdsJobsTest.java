/*
 * Runs the home screen under Robolectric against a local HTTP server that serves the house-ad feed
 * and its images, and checks how the native ad cards, the interstitial and the banners behave.
 * Before each test, startFeed starts the server, points RemoteConfig's base-URL system property at
 * it and sets a two-ad default feed. After each test, stopFeed stops the server and restores the
 * property. The handler reads the feed field on every request, so a test may replace it before
 * calling openHome. The helpers idle and waitFor drive the main looper so that results from
 * background threads are delivered before the asserts run.
 */
package app.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.filter.forMusically.R;
import com.ixlefen.selfie.ui.executor.MainCollageActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import d.g.prefs.FrmPreferences;
import lib.collage.app.config.RemoteConfig;

/** The ad jobs, tried from the home as a new user would, with the house-ad feed served from 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest {
    /**
     * Bound to port 0 in startFeed, so base is built from the port that was actually assigned.
     */
    private HttpServer server;
    private String base;
    /**
     * JSON body for any path ending in /ads.json. It is read at request time, not copied when the
     * server starts.
     */
    private String feed;
    /**
     * Incremented only after the exchange is closed, so a count of n means n full feed bodies were
     * written.
     */
    private final AtomicInteger feedsServed = new AtomicInteger();
    /**
     * Previous value of the base-URL property, or null if it was unset. stopFeed uses it to
     * restore or clear the property.
     */
    private String oldBaseUrl;
    private MainCollageActivity home;

    @Before
    public void startFeed() throws Exception {
        // A single 8x8 solid PNG answers every path that is not the feed, so icons and covers all
        // decode to the same image.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        byte[] png = out.toByteArray();
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", exchange -> {
            boolean isFeed = exchange.getRequestURI().getPath().endsWith("/ads.json");
            byte[] body = isFeed ? feed.getBytes(StandardCharsets.UTF_8) : png;
            // The length is sent up front, so the body must be written in full before close.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            if (isFeed) {
                feedsServed.incrementAndGet();
            }
        });
        server.start();
        // setProperty returns the old value, which is kept so the same property can be put back
        // afterwards.
        oldBaseUrl = System.setProperty(RemoteConfig.BASE_URL_PROPERTY, base);
        // The first ad has a package name and an empty link. The second has an empty package name
        // and a link to base + "page". The tests rely on both kinds.
        feed = feed(ad("com.example.first", "First", ""), ad("", "Second", base + "page"));
    }

    @After
    public void stopFeed() {
        server.stop(0);
        if (oldBaseUrl == null) {
            System.clearProperty(RemoteConfig.BASE_URL_PROPERTY);
        } else {
            System.setProperty(RemoteConfig.BASE_URL_PROPERTY, oldBaseUrl);
        }
    }

    /**
     * Builds one ad object by string concatenation. The cover URL is named after the title, so
     * "First" gives base + "First.png". Empty arguments are written as empty strings, not omitted.
     */
    private String ad(String packageName, String title, String link) {
        return "{\"packageName\":\"" + packageName + "\",\"title\":\"" + title + "\",\"description\":\"About " + title
                + "\",\"callToAction\":\"Get\",\"iconUrl\":\"" + base + "icon.png\",\"coverUrl\":\"" + base
                + title + ".png\",\"link\":\"" + link + "\"}";
    }

    /**
     * With no arguments this gives {"ads":[]}, the empty feed used in
     * anEmptyFeedBindsNothingAndAFeedDownHidesTheCards.
     */
    private static String feed(String... ads) {
        return "{\"ads\":[" + String.join(",", ads) + "]}";
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private void openHome() {
        // Each call builds a fresh activity and replaces home, so cards from an earlier call are
        // not looked up again.
        home = Robolectric.buildActivity(MainCollageActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        // Runs only the main-looper tasks that are already due; delayed tasks need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the feed's and Picasso's threads answer; their results come back on the main looper. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        waitFor(done, 15000);
    }

    /**
     * Returns when done holds or when millis run out, without failing, so the asserts that follow
     * decide the outcome. Each round moves the looper clock 250 ms forward, running delayed tasks,
     * then sleeps 20 ms of real time so the server and image threads can progress.
     */
    private static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
    }

    private NativeAdFragment card(int slotId) {
        // Returns null when nothing has been added in that container, which
        // hideFlagOrOfflineLeavesNoAdSlots relies on.
        return (NativeAdFragment) home.getSupportFragmentManager().findFragmentById(slotId);
    }

    private static String title(NativeAdFragment card) {
        // Empty until the card is bound, which is why the waits test for a non-empty title.
        return ((TextView) card.getView().findViewById(R.id.ad_headline)).getText().toString();
    }

    @Test
    public void houseAdCardsFillBothHomeSlotsAndTapsOpenTheListing() throws Exception {
        openHome();
        NativeAdFragment first = card(R.id.rlt_home_ads_native);
        NativeAdFragment second = card(R.id.fml_home2_ads_app);
        ImageView icon = second.getView().findViewById(R.id.ad_app_icon);
        // Waits for both titles, the second card's icon and the first card's cover, so the asserts
        // below do not race the image loads.
        waitFor(() -> !title(first).isEmpty() && !title(second).isEmpty() && icon.getDrawable() != null
                && first.coverImage.getDrawable() != null);

        // the first slot asks the SDK (no fill) and then takes the second house ad; the other takes the first
        assertEquals("Second", title(first));
        assertEquals("First", title(second));
        assertEquals("Get", second.ctaButton.getText().toString());
        assertEquals(View.VISIBLE, second.coverImage.getVisibility());
        assertNotNull(icon.getDrawable());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlt_home_ads_native).getVisibility());

        // A package ad opens the store listing built from its package name.
        second.rootCard.performClick();
        assertEquals("market://details?id=com.example.first", shadowOf(home).getNextStartedActivity().getDataString());
        // An ad with only a link opens that link with ACTION_VIEW.
        first.unifiedAdView.performClick();
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(base + "page", link.getDataString());
    }

    @Test
    public void aFirstAdOfThisAppIsSkippedAndAPlainLinkIsKept() throws Exception {
        // The package name is upper case, yet the test expects the ad to be skipped, so the match
        // with this app's package must ignore case.
        feed = feed(ad("COM.FILTER.FORMUSICALLY", "Self", ""), ad("com.example.other", "Other", ""));
        openHome();
        NativeAdFragment card = card(R.id.fml_home2_ads_app);
        waitFor(() -> !title(card).isEmpty());
        assertEquals("Other", title(card));

        // a first ad with no package name at all, only a link
        feed = feed(ad("", "Link", base + "page").replace("\"packageName\":\"\",", ""), ad("com.example.other", "Other", ""));
        openHome();
        NativeAdFragment linked = card(R.id.fml_home2_ads_app);
        waitFor(() -> !title(linked).isEmpty());
        assertEquals("Link", title(linked));
    }

    @Test
    public void anEmptyFeedBindsNothingAndAFeedDownHidesTheCards() throws Exception {
        feed = feed();
        openHome();
        NativeAdFragment empty = card(R.id.fml_home2_ads_app);
        // Waits until the feed has been served at least twice.
        waitFor(() -> feedsServed.get() >= 2);
        // A condition that never holds makes waitFor run the looper for a full second, so any late
        // binding would show up in the asserts.
        waitFor(() -> false, 1000);
        assertEquals("", title(empty));
        // An empty feed leaves the slot visible; only the failed download below hides it.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlt_home_ads_native).getVisibility());

        // Later feed requests fail. stopFeed calls stop again after the test.
        server.stop(0);
        openHome();
        NativeAdFragment card = card(R.id.fml_home2_ads_app);
        View slot = home.findViewById(R.id.rlt_home_ads_native);
        waitFor(() -> slot.getVisibility() == View.GONE && card.nativeAdsContainer.getVisibility() == View.GONE);
        assertEquals(View.GONE, slot.getVisibility());
        assertEquals(View.GONE, card.nativeAdsContainer.getVisibility());
    }

    @Test
    public void hideFlagOrOfflineLeavesNoAdSlots() {
        // Set before openHome so the flag is already stored when the activity is created.
        FrmPreferences.setHideMyAd(context(), true);
        openHome();
        assertEquals(View.GONE, home.findViewById(R.id.rlt_home_ads_native).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.fml_home2_ads_app).getVisibility());
        // With the flag set, no fragment is put in the slot at all.
        assertNull(card(R.id.rlt_home_ads_native));

        FrmPreferences.setHideMyAd(context(), false);
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        openHome();
        assertEquals(View.GONE, home.findViewById(R.id.rlt_home_ads_native).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.fml_home2_ads_app).getVisibility());
        assertNull(card(R.id.fml_home2_ads_app));
    }

    @Test
    public void withNoInterstitialTheActionRunsAtOnce() {
        openHome();
        // No interstitial id has been stored, so the tap is expected to reach the permission
        // request at once.
        home.findViewById(R.id.btn_create).performClick();
        assertNotNull(shadowOf(home).getLastRequestedPermission());
    }

    /** An interstitial that the network filled: shown, then closed by the user at once. */
    @Implements(InterstitialAd.class)
    public static class FilledInterstitial {
        /**
         * The InterstitialAd instance that this shadow stands in for.
         */
        @RealObject
        InterstitialAd ad;

        @Implementation
        protected boolean isAdLoaded() {
            return true;
        }

        @Implementation
        protected boolean show() {
            // Reads the SDK's private field named "listener" by reflection, so it depends on that
            // field name.
            InterstitialAdListener listener = ReflectionHelpers.getField(ad, "listener");
            // Display and dismiss are both called synchronously inside show, as if the user closed
            // the ad at once.
            listener.onInterstitialDisplayed(ad);
            listener.onInterstitialDismissed(ad);
            return true;
        }
    }

    @Test
    @Config(instrumentedPackages = "com.facebook.ads", shadows = FilledInterstitial.class)
    public void aShownInterstitialRunsTheActionOnceWhenClosed() {
        FrmPreferences.setFbInterstitial(context(), "interstitial-id");
        openHome();
        home.findViewById(R.id.btn_create).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertNotNull(request);

        // the reload after the close fails (no fill) and must not run the action again
        idle();
        assertSame(request, shadowOf(home).getLastRequestedPermission());
    }

    @Test
    public void bannerFailureHidesThePickerAndCollectionBanners() {
        // A banner id is stored. The test expects the banner load to fail and both banner
        // containers to be hidden.
        FrmPreferences.setFbBanner(context(), "banner-id");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openHome();
        home.findViewById(R.id.btn_grids).performClick();
        idle();
        ViewGroup pickerBanner = home.findViewById(R.id.ll_gallery_sponsored);
        // The AdView is still added as the first child; only its container is hidden.
        assertTrue(pickerBanner.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals(View.GONE, pickerBanner.getVisibility());

        // A new home instance, so the collection screen starts from a fresh activity.
        openHome();
        home.findViewById(R.id.btn_mycollages).performClick();
        idle();
        assertEquals(View.GONE, home.findViewById(R.id.ll_collection_sp).getVisibility());
    }
}
