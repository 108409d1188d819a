/*
 * Runs one Robolectric test body from a plain main method, so the exit code tells whether the
 * start succeeded. The test first seeds the photo folder and registers the media provider. It then
 * starts a local HTTP server and publishes its address in the remote.baseUrl system property. Both
 * steps come before the launcher activity is built, so they are in place when its setup runs.
 * Afterwards it lets the main looper run for about three seconds, draws the decor view into a PNG,
 * walks the view tree for visible texts and stops the server.
 */
package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import host.MediaStoreSetup;

/**
 * Starts the app in its Android host, Robolectric, as Android would: it launches the manifest's
 * launcher activity, saves a PNG of the window to target/start/screen.png and prints the texts
 * on screen. It serves the house-ad feed and a background pattern pack on 127.0.0.1. The media provider is the stand-in of stubs/, serving the photos of a folder.
 * Run with: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AppStart {

    /**
     * Runs only the start method, under the class's Robolectric runner, via JUnitCore; it prints
     * each failure's stack trace to stderr and exits with 0 on success, 1 otherwise.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(AppStart.class, "start"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the host's photos: the images of a folder, or a few made here when it is empty
        File photos = new File("target/start/photos");
        // listFiles gives null when the folder does not exist yet, as on a first run, and an empty
        // array when it is empty; either case gets the four sample photos in a Camera subfolder.
        File[] present = photos.listFiles();
        if (present == null || present.length == 0) {
            writeSamplePhotos(new File(photos, "Camera"));
        }
        MediaStoreSetup.register(photos);
        // the house-ad feed and the pattern packs on offer, served from this machine
        HttpServer feed = serveHouseAds();
        System.setProperty("remote.baseUrl", "http://127.0.0.1:" + feed.getAddress().getPort() + "/");

        // No activity class is named here: it comes from the manifest's launch intent, which is
        // null when no launcher is declared, and then getComponent fails with a
        // NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives create, start, postCreate, resume and visible, so the window is attached
        // and laid out before it is drawn below.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Thirty rounds of a 100 ms sleep followed by idling the main looper give about three
        // seconds for work on other threads to post back, such as the ad stubs' no-fill errors; a
        // single idle would run only what was already queued.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }

        View window = activity.getWindow().getDecorView();
        File out = new File("target/start/screen.png");
        out.getParentFile().mkdirs();
        // The bitmap takes the decor view's laid-out size under the w411dp-h891dp qualifier; a
        // zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Started " + launcher.getName() + "; screen saved to " + out.getAbsolutePath());
        printTexts(window);
        feed.stop(0);
    }

    private static HttpServer serveHouseAds() throws Exception {
        // Port 0 lets the system pick a free port, and the base URL built from it is embedded in
        // every JSON below, so each image and zip link points back at this same server.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Both ads share the same icon and cover URLs, which the handler answers with generated
        // solid-colour PNGs.
        String feed = "{\"ads\":["
                + "{\"packageName\":\"com.example.frames\",\"title\":\"Photo Frames\",\"description\":\"Frames for every photo\","
                + "\"callToAction\":\"Install\",\"iconUrl\":\"" + base + "icon.png\",\"coverUrl\":\"" + base + "cover.png\"},"
                + "{\"packageName\":\"com.example.splash\",\"title\":\"Colour Splash\",\"description\":\"Keep one colour, grey the rest\","
                + "\"callToAction\":\"Install\",\"iconUrl\":\"" + base + "icon.png\",\"coverUrl\":\"" + base + "cover.png\"}]}";
        // one background pattern pack: its tiles, previewed one by one and zipped with its icon
        int[] tiles = {0xFFB2DFDB, 0xFFFFCCBC, 0xFFD1C4E9};
        String patterns = "[{\"name\":\"Pastels\",\"imageUrl\":\"" + base + "icon.png\",\"zipUrl\":\"" + base + "pastels.zip\","
                + "\"urlList\":[\"" + base + "tile0.png\",\"" + base + "tile1.png\",\"" + base + "tile2.png\"]}]";
        // The zip is built once, up front, holding pattern_icon.png in the first tile's colour and
        // one 64-pixel tile per colour; every .zip request gets the same bytes.
        ByteArrayOutputStream pack = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(pack)) {
            zip.putNextEntry(new ZipEntry("pattern_icon.png"));
            zip.write(png(96, 96, tiles[0]));
            for (int i = 0; i < tiles.length; i++) {
                zip.putNextEntry(new ZipEntry("tile" + i + ".png"));
                zip.write(png(64, 64, tiles[i]));
            }
        }
        // Routing checks path suffixes in order, so any path ending in ads.json gets the feed,
        // whatever comes before it. A path containing "tile" takes its index from the fifth
        // character from the end: /tile2.png gives '2' and tiles[2]. Any other path gets a
        // 96-pixel square if it ends in icon.png, else a 640 by 320 cover.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.endsWith("ads.json") ? feed.getBytes(StandardCharsets.UTF_8)
                    : path.endsWith("patterns.json") ? patterns.getBytes(StandardCharsets.UTF_8)
                    : path.endsWith(".zip") ? pack.toByteArray()
                    : path.contains("tile") ? png(64, 64, tiles[path.charAt(path.length() - 5) - '0'])
                    : png(path.endsWith("icon.png") ? 96 : 640, path.endsWith("icon.png") ? 96 : 320, path.endsWith("icon.png") ? 0xFF00897B : 0xFFFFB300);
            // The body length is known up front, so it goes out as a fixed Content-Length rather
            // than chunked; closing the exchange ends the response.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    /**
     * Encodes a solid-colour bitmap as PNG bytes; the quality of 100 has no effect on lossless
     * PNG.
     */
    private static byte[] png(int width, int height, int colour) {
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        image.eraseColor(colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Writes four 640 by 480 JPEGs, photo1.jpg to photo4.jpg. Each is a diagonal gradient from the
     * first colour of its pair at the top left to the second at the bottom right, and CLAMP keeps
     * the end colours past the line's ends.
     */
    private static void writeSamplePhotos(File folder) throws Exception {
        folder.mkdirs();
        int[][] colours = {{0xFFE65100, 0xFFFFE0B2}, {0xFF1B5E20, 0xFFC8E6C9}, {0xFF0D47A1, 0xFFBBDEFB}, {0xFF880E4F, 0xFFF8BBD0}};
        for (int i = 0; i < colours.length; i++) {
            Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(photo);
            Paint paint = new Paint();
            paint.setShader(new LinearGradient(0, 0, 640, 480, colours[i][0], colours[i][1], Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, 640, 480, paint);
            try (FileOutputStream stream = new FileOutputStream(new File(folder, "photo" + (i + 1) + ".jpg"))) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            }
        }
    }

    /**
     * Depth-first walk in child order that prints each non-empty TextView's text, indented by two
     * spaces, buttons included since they are TextViews. A view that is not VISIBLE is skipped
     * together with its whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
