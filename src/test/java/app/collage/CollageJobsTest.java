/*
 * Robolectric tests that drive the collage editor end to end. Photos are written as solid-colour
 * PNGs into a media folder that a test media store indexes. The editor is opened either directly
 * with an intent of photo ids or through the home screen and picker. Each photo's colour encodes
 * its index, so the colour at a cell's centre tells which photo landed in that cell. Background
 * tests also start a local HTTP server that serves a pattern feed and a pack zip; RemoteConfig is
 * pointed at it through a system property that tearDown restores.
 */
package app.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.filter.forMusically.R;
import com.ixlefen.selfie.ui.executor.MainCollageActivity;
import com.ixlefen.selfie.ui.model.ArtActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.collage.ui.CollageFactory;
import app.gallery.GalleryChooserFragment;
import app.pattern.ui.PatternDetailFragment;
import lib.collage.app.config.RemoteConfig;
import app.ui.effects.PolygonGroup;
import host.FileProviderCache;
import host.MediaStoreSetup;

@RunWith(RobolectricTestRunner.class)
public class CollageJobsTest {

    /**
     * Photo i is painted COLORS[i]. With eight entries, addPhotos takes at most 8 photos and
     * colorOf maps a file name back to its colour.
     */
    static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA, 0xFF884400, 0xFF004488};
    Application app = RuntimeEnvironment.getApplication();
    File media;
    ArtActivity editor;

    /**
     * Read when each test instance is created, with a local fallback when the property is unset.
     * tearDown writes this value back, so a server address set by download does not carry into
     * later tests.
     */
    String baseUrl = System.getProperty(RemoteConfig.BASE_URL_PROPERTY, "http://127.0.0.1:9/");

    @After
    public void tearDown() {
        System.setProperty(RemoteConfig.BASE_URL_PROPERTY, baseUrl);
    }

    @Before
    public void setUp() throws Exception {
        // FileProviderCache is reset before each test. The media store is then backed by files
        // under cache/media.
        FileProviderCache.clear();
        media = new File(app.getCacheDir(), "media");
        MediaStoreSetup.register(media);
    }

    /**
     * Runs every task queued on the paused main looper, so posted UI work finishes before the next
     * assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A 40 x 30 PNG of one solid colour. PNG is lossless, so a decoded pixel equals the colour
     * exactly.
     */
    static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    // n photos of distinct colours in the media store, by id in colour order
    long[] addPhotos(int n) throws Exception {
        long[] ids = new long[n];
        for (int i = 0; i < n; i++) {
            // Files are named p0, p1 and so on. The digit after 'p' is what colorOf reads back,
            // which works only while indexes stay single-digit.
            File file = new File(media, "DCIM/p" + i + ".png");
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(png(COLORS[i]));
            }
        }
        // Ids are read by display name in ascending order, which is colour order while names stay
        // single-digit. Later calls rewrite the same names, so a second call still returns p0, p1
        // and so on in order.
        try (Cursor c = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, null, null, "_display_name ASC")) {
            for (int i = 0; i < n && c.moveToNext(); i++)
                ids[i] = c.getLong(0);
        }
        return ids;
    }

    /**
     * Reads the photo's display name and maps it to a colour. For example, "p3.png" gives
     * charAt(1) - '0' = 3, so the result is COLORS[3].
     */
    int colorOf(long id) {
        try (Cursor c = app.getContentResolver().query(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), new String[]{"_display_name"}, null, null, null)) {
            c.moveToFirst();
            return COLORS[c.getString(0).charAt(1) - '0'];
        }
    }

    /**
     * Starts the editor directly with the extras the picker sends: n photo ids, every orientation
     * 0, the scrapbook flag, and is_shape false.
     */
    void open(int n, boolean scrapBook) throws Exception {
        Intent intent = new Intent(app, ArtActivity.class).putExtra("photo_id_list", addPhotos(n))
                .putExtra("photo_orientation_list", new int[n]).putExtra("is_scrap_book", scrapBook).putExtra("is_shape", false);
        // setup() takes the activity through create, start and resume. idle() then runs whatever
        // those steps posted.
        editor = Robolectric.buildActivity(ArtActivity.class, intent).setup().get();
        idle();
    }

    /**
     * The rendered collage, read from the square_photo view. The casts require its drawable to be
     * a BitmapDrawable.
     */
    Bitmap shown() {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.square_photo)).getDrawable()).getBitmap();
    }

    // Each cell's centre shows photo i % n of the picked ones.
    void assertCellsShowPhotos(int layout) {
        long[] ids = editor.getIntent().getLongArrayExtra("photo_id_list");
        PolygonGroup group = editor.collage.items.get(layout);
        Bitmap shown = shown();
        for (int i = 0; i < group.polygons.size(); i++) {
            RectF r = new RectF();
            // Samples the centre of the cell's bounding box. This relies on that centre lying
            // inside the cell, which holds for convex cells.
            group.getPath(i).computeBounds(r, true);
            // With 3 photos and 5 cells, cells 3 and 4 are expected to show photos 0 and 1 again.
            assertEquals("cell " + i, colorOf(ids[i % ids.length]), shown.getPixel((int) r.centerX(), (int) r.centerY()));
        }
    }

    void click(int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    /**
     * Measuring and laying out by hand at 2000 x 200 creates view holders for the positions that
     * fit. A position outside that area gives null, and the click below fails with a
     * NullPointerException.
     */
    void tapRow(int recycler, int position) {
        RecyclerView list = editor.findViewById(recycler);
        list.measure(0, 0);
        list.layout(0, 0, 2000, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    // Home → Shapes (one photo) or Grid → the album, then n photos → Next → the collage editor.
    void openFromHome(int n) throws Exception {
        // Storage permissions are granted before the home screen is built, so the picker can read
        // the media store.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainCollageActivity.setShapeMode(false);
        addPhotos(n);
        MainCollageActivity home = Robolectric.buildActivity(MainCollageActivity.class).setup().get();
        idle();
        // One photo goes through Shapes, more than one through Grid. Both buttons open the
        // fragment tagged GalleryFragmentTag.
        home.findViewById(n == 1 ? R.id.btn_shapes : R.id.btn_grids).performClick();
        idle();
        GalleryChooserFragment picker = (GalleryChooserFragment) home.getSupportFragmentManager().findFragmentByTag("GalleryFragmentTag");
        GridView grid = picker.getView().findViewById(R.id.gridView);
        // Iteration -1 taps cell 0 of the album list to open the album. Iterations 0 to n-1 then
        // tap photos 0 to n-1; for n = 2 the taps land on 0, 0 and 1. The grid is measured again
        // each round because its items change once the album opens.
        for (int i = -1; i < n; i++) {
            grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 480, 2000);
            // first the album, then its photos
            grid.performItemClick(grid.getChildAt(Math.max(i, 0)), Math.max(i, 0), 0);
            idle();
        }
        // With Shapes and one photo, the first tap may already submit; Next is still clicked, and
        // the test reads the last started intent.
        picker.getView().findViewById(R.id.gallery_next).performClick();
        idle();
        // The home only records the started intent, so the editor is built from that recorded
        // intent.
        editor = Robolectric.buildActivity(ArtActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
    }

    @Test
    public void opensFromTheHomeWithEachPhotoInItsCell() throws Exception {
        // Each count builds a fresh home and editor. 8 is the largest count COLORS can colour.
        for (int n : new int[]{1, 2, 3, 8}) {
            openFromHome(n);
            assertEquals(n, editor.getIntent().getLongArrayExtra("photo_id_list").length);
            // The first layout must hold exactly one cell per picked photo.
            assertEquals(n, editor.collage.items.get(0).polygons.size());
            assertCellsShowPhotos(0);
        }
    }

    // With 1, 2 and 3 photos every thumbnail of the strip gives a layout of its own.
    @Test
    public void eachThumbnailGivesItsOwnLayoutAndScrapbookUsesItsTemplate() throws Exception {
        for (int n = 1; n <= 3; n++) {
            open(n, false);
            ViewGroup strip = editor.findViewById(R.id.collage_editor_strip);
            // The strip shows one thumbnail per id that collageIds lists for this photo count.
            assertEquals(CollageFactory.collageIds[n - 1].length, strip.getChildCount());
            Set<Integer> layouts = new HashSet<>();
            for (int i = 0; i < strip.getChildCount(); i++) {
                strip.getChildAt(i).performClick();
                idle();
                // The whole rendered bitmap is hashed. Two thumbnails that give the same hash
                // produced the same picture.
                int[] pixels = new int[shown().getWidth() * shown().getHeight()];
                shown().getPixels(pixels, 0, shown().getWidth(), 0, 0, shown().getWidth(), shown().getHeight());
                layouts.add(Arrays.hashCode(pixels));
                assertCellsShowPhotos(i);
            }
            // One distinct hash per thumbnail shows that every click gave a different layout.
            assertEquals(strip.getChildCount(), layouts.size());
        }

        // With the scrapbook flag, three photos give a single layout of three cells.
        open(3, true);
        assertEquals(1, editor.collage.items.size());
        assertEquals(3, editor.collage.items.get(0).polygons.size());
        assertCellsShowPhotos(0);
    }

    // Neighbouring thumbnails look different; only the layout in use is marked, also after a re-creation.
    @Test
    public void stripMarksTheLayoutInUseAndItsNeighboursDiffer() throws Exception {
        // For each count, each thumbnail's top-left pixel must differ from its left neighbour's.
        // Exactly one thumbnail is marked: first index 0, then whichever was clicked.
        for (int n : new int[]{1, 2, 4}) {
            open(n, false);
            ViewGroup strip = editor.findViewById(R.id.collage_editor_strip);
            for (int i = 1; i < strip.getChildCount(); i++)
                assertNotEquals(thumbnail(strip, i - 1).getPixel(0, 0), thumbnail(strip, i).getPixel(0, 0));
            assertEquals(Arrays.asList(0), marked(strip));
            // Clicks the last thumbnail and then the second one, so the mark moves both forward
            // and back.
            for (int i : new int[]{strip.getChildCount() - 1, 1}) {
                strip.getChildAt(i).performClick();
                idle();
                assertEquals(Arrays.asList(i), marked(strip));
            }
        }
        // A new editor is built from the same intent and then recreated. Whatever layoutIndex it
        // restores must be the one both marked and drawn.
        editor = Robolectric.buildActivity(ArtActivity.class, editor.getIntent()).setup().recreate().get();
        idle();
        assertEquals(Arrays.asList(editor.layoutIndex), marked(editor.findViewById(R.id.collage_editor_strip)));
        assertCellsShowPhotos(editor.layoutIndex);
    }

    /**
     * The thumbnail view must be an ImageView with a BitmapDrawable.
     */
    Bitmap thumbnail(ViewGroup strip, int i) {
        return ((BitmapDrawable) ((ImageView) strip.getChildAt(i)).getDrawable()).getBitmap();
    }

    /**
     * A thumbnail counts as marked when it has any background drawable.
     */
    List<Integer> marked(ViewGroup strip) {
        List<Integer> marked = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++)
            if (strip.getChildAt(i).getBackground() != null)
                marked.add(i);
        return marked;
    }

    /**
     * Tries the background tool's three sources in turn: a built-in pattern tile, a gallery photo,
     * and a pack downloaded from a local server.
     */
    @Test
    public void patternTileGalleryPhotoAndDownloadedPackFillTheBackground() throws Exception {
        openFromHome(2);
        click(R.id.collage_editor_btn_background);
        // Category row 2 and its first section choose a built-in pattern. The collage's top-left
        // pixel then equals the tile's, and the cells still show their photos.
        tapRow(R.id.collage_editor_categories, 2);
        tapRow(R.id.collage_editor_sections, 0);
        Bitmap tile = BitmapFactory.decodeResource(editor.getResources(), R.drawable.esc_pattern_g1_01);
        assertEquals(tile.getPixel(0, 0), shown().getPixel(0, 0));
        assertCellsShowPhotos(0);

        // a gallery photo
        ResolveInfo info = new ResolveInfo();
        // Registers an activity for ACTION_PICK on the image store, so the gallery button's intent
        // resolves and gets recorded.
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "host.gallery";
        info.activityInfo.name = "host.gallery.Pick";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), info);
        click(R.id.collage_editor_btn_gallery);
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        // addPhotos(8) writes p7 in COLORS[7]. Its content Uri comes back as the pick result.
        Uri photo = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, addPhotos(8)[7]);
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        idle();
        assertEquals(COLORS[7], shown().getPixel(0, 0));
        // picked again once it can't be read: the photo shown stays
        try (OutputStream out = new FileOutputStream(new File(media, "DCIM/p7.png"))) {
            out.write(1);
        }
        click(R.id.collage_editor_btn_gallery);
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertFalse(editor.background.isRecycled());
        ((ViewGroup) editor.findViewById(R.id.collage_editor_strip)).getChildAt(0).performClick();
        idle();
        assertEquals(COLORS[7], shown().getPixel(0, 0));

        // a pack served from this machine
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // A zip with folder "dots" holding the icon and one tile coloured 0xFF00FF99.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("dots/pattern_icon.png"));
            out.write(png(Color.BLACK));
            out.putNextEntry(new ZipEntry("dots/tile.png"));
            out.write(png(0xFF00FF99));
        }
        PatternDetailFragment detail = download(zip.toByteArray());
        assertEquals("Downloaded", text(detail, R.id.text_view_pattern_download));
        RecyclerView grid = detail.getView().findViewById(R.id.recycler_view_pattern_detail);
        ImageView preview = (ImageView) grid.getLayoutManager().findViewByPosition(1);
        // The preview is loaded off the main thread from the server's gray PNG. The loop polls up
        // to 250 times, sleeping 20 ms and advancing the looper 50 ms each round.
        for (int i = 0; i < 250 && preview.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(Color.GRAY, ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0));

        // back: the pack is a row of the background tool now, and no longer on offer
        editor.onBackPressed();
        idle();
        assertTrue(detail.isHidden());
        // About a second of sleeping and idling lets background work finish before the server
        // stops.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            idle();
        }
        server.stop(0);
        // The downloaded pack is no longer among the offers. The same category row and first
        // section now draw the pack's tile colour instead of the built-in pattern.
        assertEquals(0, ((ViewGroup) editor.findViewById(R.id.collage_editor_packs)).getChildCount());
        tapRow(R.id.collage_editor_categories, 2);
        tapRow(R.id.collage_editor_sections, 0);
        assertEquals(0xFF00FF99, shown().getPixel(0, 0));
    }

    /**
     * Created by download. The calling test stops it after the last request it needs.
     */
    HttpServer server;

    // Serves patterns.json with one pack, its zip (null: not found) and previews from this
    // machine, opens the pack from the background tool and taps Download.
    PatternDetailFragment download(byte[] zip) throws Exception {
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // A JSON array with one pack, Dots. Its icon, zip and two preview URLs all point at this
        // server.
        byte[] feed = ("[{\"name\":\"Dots\",\"imageUrl\":\"" + base + "dots.png\",\"zipUrl\":\"" + base + "dots.zip\","
                + "\"urlList\":[\"" + base + "a.png\",\"" + base + "b.png\"]}]").getBytes(StandardCharsets.UTF_8);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Chooses the reply by path: .json gets the feed, .zip gets the given zip, anything
            // else a gray PNG. A null zip is answered with 404 and length -1, meaning no body.
            byte[] body = path.endsWith(".json") ? feed : path.endsWith(".zip") ? zip : png(Color.GRAY);
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null)
                exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Points RemoteConfig's base URL property at this server; tearDown restores the old value.
        System.setProperty(RemoteConfig.BASE_URL_PROPERTY, base);
        // If the background tools are already open, one click closes them, so the following click
        // opens them afresh.
        if (editor.backgroundTools.getVisibility() == View.VISIBLE)
            click(R.id.collage_editor_btn_background);
        click(R.id.collage_editor_btn_background);
        ViewGroup offers = editor.findViewById(R.id.collage_editor_packs);
        // Offers arrive through a network request. The loop polls up to 250 x 20 ms for the first
        // row.
        for (int i = 0; i < 250 && offers.getChildCount() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("Dots", ((TextView) offers.getChildAt(0)).getText().toString());
        offers.getChildAt(0).performClick();
        idle();
        PatternDetailFragment detail = (PatternDetailFragment) editor.getSupportFragmentManager().findFragmentByTag("PatternDetailFragmentTAG");
        assertEquals("Dots", text(detail, R.id.text_view_name_pattern_detail));
        // Download must show the progress container at once. The wait ends when the label starts
        // with "Download", which matches both "Downloaded" and "Download failed".
        detail.getView().findViewById(R.id.button_pattern_download).performClick();
        assertEquals(View.VISIBLE, detail.getView().findViewById(R.id.pattern_detail_progress_container).getVisibility());
        for (int i = 0; i < 250 && !text(detail, R.id.text_view_pattern_download).startsWith("Download"); i++) {
            Thread.sleep(20);
            idle();
        }
        return detail;
    }

    static String text(PatternDetailFragment detail, int id) {
        return ((TextView) detail.getView().findViewById(id)).getText().toString();
    }

    // A pack folder without images gets no row, so the rows after it still open their own
    // sections; a failed download offers Download again.
    @Test
    public void packWithoutImagesGetsNoRowAndFailedDownloadCanBeRetried() throws Exception {
        // A pack folder under files/pattern that holds only an empty icon file and a text file.
        File pack = new File(app.getFilesDir(), "pattern/notes");
        pack.mkdirs();
        new File(pack, "pattern_icon.png").createNewFile();
        new File(pack, "readme.txt").createNewFile();
        open(2, false);
        click(R.id.collage_editor_btn_background);
        // Eight category rows are expected with that folder present. Row 2 still opens the
        // built-in pattern, so no row index has shifted.
        assertEquals(8, ((RecyclerView) editor.findViewById(R.id.collage_editor_categories)).getAdapter().getItemCount());
        tapRow(R.id.collage_editor_categories, 2);
        tapRow(R.id.collage_editor_sections, 0);
        assertEquals(BitmapFactory.decodeResource(editor.getResources(), R.drawable.esc_pattern_g1_01).getPixel(0, 0), shown().getPixel(0, 0));

        // A null zip makes the server answer 404, so the download fails and the Download button
        // shows again.
        PatternDetailFragment detail = download(null);
        server.stop(0);
        assertEquals("Download failed", text(detail, R.id.text_view_pattern_download));
        assertEquals(View.VISIBLE, detail.getView().findViewById(R.id.button_pattern_download).getVisibility());
    }

    @Test
    public void savedCollageIsListedInMyCollages() throws Exception {
        // With one photo, thumbnail 20 of the strip is clicked, which needs at least 21
        // thumbnails.
        open(1, false);
        ((ViewGroup) editor.findViewById(R.id.collage_editor_strip)).getChildAt(20).performClick();
        idle();
        click(R.id.btn_save);
        // Saving must write exactly one file into Pictures/ plus the app's directory string,
        // inside the media folder.
        File[] saved = new File(media, "Pictures/" + app.getString(R.string.directory)).listFiles();
        assertEquals(1, saved.length);
        // the chosen shape: the background around it, the photo inside
        Bitmap file = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(shown().getWidth(), file.getWidth());
        // The corner must be white background. The centre must be close to pure red, the colour of
        // the single photo, with room for compression loss.
        assertEquals(Color.WHITE, file.getPixel(0, 0));
        int centre = file.getPixel(file.getWidth() / 2, file.getHeight() / 2);
        assertTrue(Color.red(centre) > 240 && Color.green(centre) < 16 && Color.blue(centre) < 16);

        // A new home screen's My collages list must show the saved file as its only item.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainCollageActivity home = Robolectric.buildActivity(MainCollageActivity.class).setup().get();
        idle();
        home.findViewById(R.id.btn_mycollages).performClick();
        idle();
        View collection = home.getSupportFragmentManager().findFragmentByTag("CollectionFragmentTag").getView();
        assertEquals(1, ((RecyclerView) collection.findViewById(R.id.rcv_collection)).getAdapter().getItemCount());
    }
}
