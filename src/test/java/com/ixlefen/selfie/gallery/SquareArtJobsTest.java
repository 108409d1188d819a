/*
 * Robolectric tests that drive the single-photo editor as a user would. Each test writes a photo
 * under a media folder registered with MediaStoreSetup, picks it through the home activity's
 * gallery flow, and builds the editor from the exact intent the home starts. It then clicks tool
 * buttons and compares pixels of the preview or of the editor's photo, using the small statistics
 * helpers below. The fields home, editor, filter and effects are set by openFromHome, openFilters
 * and openFiltersAgain, so preview, render and tapItem only work after one of those has run.
 */
package com.ixlefen.selfie.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.filter.forMusically.R;
import com.ixlefen.selfie.ui.executor.MainCollageActivity;
import com.ixlefen.selfie.ui.view.TiltContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.gallery.AlbumItem;
import app.gallery.GalleryFragment;
import app.sticker.EffectFragment;
import app.sticker.FilterEffectFragment;
import app.sticker.BitmapTask;
import app.ui.effects.RotationGestureDetector;
import app.ui.effects.TiltFragment;
import host.MediaStoreSetup;

/** The single-photo editor's jobs, each started from the home's gallery pick as a user would. */
@RunWith(RobolectricTestRunner.class)
public class SquareArtJobsTest {
    /**
     * Root folder registered with MediaStoreSetup; files written under it are found by the
     * MediaStore query in openFromHome, and saved pictures land under its Pictures folder.
     */
    private File media;
    private MainCollageActivity home;
    private SquareArtActivity editor;
    /**
     * Tool fragment and its effect fragment, looked up again each time the tool is opened because
     * each opening can make a new instance.
     */
    private FilterEffectFragment filter;
    private EffectFragment effects;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the folders of the first app it served; each test has new ones.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // The cache field is private and static, so it must be made accessible and is read with a
        // null receiver.
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        media = new File(RuntimeEnvironment.getApplication().getFilesDir(), "media");
        MediaStoreSetup.register(media);
        // Shadow grants make permission checks in the activities succeed without any dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Called on the class, so whatever it sets is not tied to one activity and is reset here
        // for each test.
        MainCollageActivity.setShapeMode(false);
    }

    private static void idle() {
        // Runs the tasks posted to the main looper, such as click handlers' follow-up work and
        // fragment transactions, before the test reads any state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A checkered colour gradient: detail to blur and sharpen, colours to filter. */
    private static Bitmap pattern(int w, int h, float scale) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Cells are 4 by 4 pixels: bright cells use 1 and dim cells 0.6, both times scale.
                // At w = 48, x = 24, y = 0 the cell is even, so red = 40 + 215 * 24 / 48 = 147,
                // green 40, blue 120; at x = 4 the cell is dim and red = (int) (0.6 * 57) = 34.
                float f = ((x / 4 + y / 4) % 2 == 0 ? 1f : 0.6f) * scale;
                // The cast binds before the shift, so each channel is truncated to an int and then
                // moved into place; every channel stays within 0 to 255.
                bitmap.setPixel(x, y, 0xFF000000 | (int) (f * (40 + 215 * x / w)) << 16
                        | (int) (f * (40 + 215 * y / h)) << 8 | (int) (f * 120));
            }
        }
        return bitmap;
    }

    /** Picks the photo in the home's gallery and starts the editor with the intent the home sends. */
    private SquareArtActivity openFromHome(Bitmap photo, int exifOrientation) throws Exception {
        File file = new File(media, "DCIM/photo.png");
        file.getParentFile().mkdirs();
        // A non-zero orientation needs a JPEG file so the EXIF tag can be written into it;
        // otherwise the photo is stored as a lossless PNG.
        if (exifOrientation != 0) {
            file = new File(media, "DCIM/photo.jpg");
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(exifOrientation != 0 ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
        }
        if (exifOrientation != 0) {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(exifOrientation));
            exif.saveAttributes();
        }
        Uri picked;
        // Finds the MediaStore row for the written file by its path; the row's first column is
        // read as the id appended to the content URI.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, "_data = ?", new String[]{file.getAbsolutePath()}, null)) {
            c.moveToFirst();
            picked = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0));
        }
        home = Robolectric.buildActivity(MainCollageActivity.class).setup().get();
        // Registers an activity for the pick intent so the home's gallery request resolves instead
        // of finding no handler.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "host.gallery";
        info.activityInfo.name = "host.gallery.Pick";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), info);
        home.findViewById(R.id.home_editor_btn).performClick();
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        // The home asks for the gallery pick with request code 102 and, once it gets the chosen
        // URI back, starts the editor with 45.
        assertEquals(102, pick.requestCode);
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(45, started.requestCode);
        // Building the editor from the started intent keeps the extras the home computed, such as
        // MAX_SIZE.
        editor = Robolectric.buildActivity(SquareArtActivity.class, started.intent).setup().get();
        idle();
        return editor;
    }

    private void openFilters(Bitmap photo) throws Exception {
        openFromHome(photo, 0);
        editor.findViewById(R.id.btn_tool_filter).performClick();
        idle();
        filter = (FilterEffectFragment) editor.getSupportFragmentManager().findFragmentByTag(SquareArtActivity.TAG_FILTER);
        effects = filter.effectFragment;
        assertTrue(effects.isVisible());
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    /** Waits for the preview renders to end. */
    private void render() throws InterruptedException {
        // Up to 2000 rounds of 5 ms. It waits while a preview task exists and is unfinished, or a
        // further render is pending; && binds tighter than ||. Sleeping lets the background task
        // run and idle delivers its result on the main thread. The loop ends silently at the
        // bound, and later assertions catch a render that never finished.
        for (int i = 0; i < 2000 && (effects.previewTask != null && effects.previewTask.getStatus() != BitmapTask.Status.FINISHED
                || effects.previewPending); i++) {
            Thread.sleep(5);
            idle();
        }
        idle();
    }

    private static int[] pixels(Bitmap b) {
        // Row-major: pixel (x, y) is at index y * width + x.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return px;
    }

    private int[] preview() {
        // Assumes the preview shows a BitmapDrawable.
        return pixels(((BitmapDrawable) filter.previewImage.getDrawable()).getBitmap());
    }

    private void tapItem(int stripId, int position) throws InterruptedException {
        RecyclerView strip = editor.findViewById(stripId);
        strip.scrollToPosition(position);
        // The strip is measured and laid out by hand at 2000 by 100; RecyclerView only has view
        // holders for laid-out items, so without this the holder lookup returns null.
        strip.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 2000, 100);
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
        render();
    }

    private static double lum(int c) {
        // Weighted luma from 0 to 255, with the usual 0.299, 0.587 and 0.114 weights.
        return 0.299 * ((c >> 16) & 255) + 0.587 * ((c >> 8) & 255) + 0.114 * (c & 255);
    }

    /** Mean over pixels of: 0 luminance, 1 red - blue, 2 green - (red + blue) / 2, 3 chroma. */
    private static double mean(int[] px, int kind) {
        double sum = 0;
        for (int c : px) {
            // For r = 147, g = 40, b = 120: luminance is about 81.1, red - blue 27, green - (red +
            // blue) / 2 is -93.5, and chroma 147 - 40 = 107.
            int r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
            sum += kind == 0 ? lum(c) : kind == 1 ? r - b : kind == 2 ? g - (r + b) / 2.0
                    : Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b));
        }
        return sum / px.length;
    }

    /** Mean luminance step between horizontal neighbours (detail), or the spread of luminance. */
    private static double detail(int[] px, boolean spread) {
        double sum = 0, sq = 0;
        // Runs over the flat array, so the last pixel of a row and the first of the next also
        // count as neighbours. Both sums start at index 1 but are divided by the full length.
        for (int i = 1; i < px.length; i++) {
            sum += spread ? lum(px[i]) : Math.abs(lum(px[i]) - lum(px[i - 1]));
            sq += lum(px[i]) * lum(px[i]);
        }
        double m = sum / px.length;
        // With spread set, this is the standard deviation of luminance: the square root of the
        // mean square less the squared mean.
        return spread ? Math.sqrt(sq / px.length - m * m) : m;
    }

    /** Mean luminance change of the pixels that were darker (or brighter) than 70. */
    private static double lift(int[] before, int[] after, boolean bright) {
        double sum = 0;
        int n = 0;
        for (int i = 0; i < before.length; i++) {
            if (lum(before[i]) > 70 == bright) {
                sum += lum(after[i]) - lum(before[i]);
                n++;
            }
        }
        // With no pixel on the chosen side, n is 0 and 0.0 / 0 gives NaN, which fails every
        // comparison.
        return sum / n;
    }

    @Test
    public void editorShowsThePickUprightWithinMaxSizeAndSaveListsItInMyCollages() throws Exception {
        // Red left half and blue right half; after a quarter turn the picture becomes portrait
        // with red on top.
        Bitmap photo = Bitmap.createBitmap(2400, 1200, Bitmap.Config.ARGB_8888);
        new Canvas(photo).drawColor(0xFFFF0000);
        Bitmap right = Bitmap.createBitmap(1200, 1200, Bitmap.Config.ARGB_8888);
        right.eraseColor(0xFF0000FF);
        new Canvas(photo).drawBitmap(right, 1200, 0, null);
        openFromHome(photo, ExifInterface.ORIENTATION_ROTATE_90);

        int max = editor.getIntent().getIntExtra("MAX_SIZE", 0);
        Bitmap shown = editor.getPhoto();
        assertTrue(max < 2400);
        assertEquals(max, shown.getHeight());
        assertEquals(max / 2, shown.getWidth());
        // turned a quarter clockwise: the left (red) half is on top
        assertEquals(0xFFC00000, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 4) & 0xFFC0C0C0);
        assertEquals(0xFF0000C0, shown.getPixel(shown.getWidth() / 2, shown.getHeight() * 3 / 4) & 0xFFC0C0C0);
        // The ImageView must show the very bitmap the editor holds, not a copy.
        assertSame(shown, ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.square_photo)).getDrawable()).getBitmap());

        click(R.id.btn_save);
        assertEquals(editor.getString(R.string.square_art_saved), ShadowToast.getTextOfLatestToast());

        // A fresh home lists the saved collages; the single URI in the first album is the file
        // just saved, and its size must match the shown photo.
        MainCollageActivity again = Robolectric.buildActivity(MainCollageActivity.class).setup().get();
        again.findViewById(R.id.btn_mycollages).performClick();
        idle();
        GalleryFragment collages = (GalleryFragment) again.getSupportFragmentManager().findFragmentByTag("CollectionFragmentTag");
        AlbumItem album = collages.albums.get(0);
        assertEquals(1, album.uris.size());
        Bitmap saved = android.graphics.BitmapFactory.decodeStream(
                again.getContentResolver().openInputStream(Uri.parse(album.uris.get(0))));
        assertEquals(shown.getWidth(), saved.getWidth());
        assertEquals(shown.getHeight(), saved.getHeight());
    }
    @Test
    public void filtersEachChangeThePreviewApplyKeepsOneCancelDropsIt() throws Exception {
        Bitmap photo = pattern(48, 32, 1f);
        openFilters(photo);
        int[] original = pixels(editor.getPhoto());
        // The editor starts locked: a premium filter only asks for the purchase.
        tapItem(R.id.filter_RecyclerView, 30);
        assertEquals(editor.getString(R.string.buy_pro), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(original, preview());
        // A paid user, set by the test alone.
        effects.setUnlocked(true);
        // Items 0 to 33 are tapped from the last to the first, so the final tap is item 0, which
        // must equal the original. Each pair among the 34 previews must differ, which is 561
        // comparisons.
        int[][] seen = new int[34][];
        for (int i = 33; i >= 0; i--) {
            tapItem(R.id.filter_RecyclerView, i);
            seen[i] = preview();
        }
        assertArrayEquals(original, seen[0]);
        for (int i = 1; i <= 33; i++) {
            for (int j = 0; j < i; j++) {
                assertFalse("filter " + i + " looks like " + j, java.util.Arrays.equals(seen[i], seen[j]));
            }
        }
        tapItem(R.id.filter_RecyclerView, 5);
        // Apply removes the tool fragment and writes the previewed filter into the photo, so the
        // photo equals preview 5 pixel for pixel.
        click(R.id.button_apply_filter);
        assertNull(editor.getSupportFragmentManager().findFragmentByTag(SquareArtActivity.TAG_FILTER));
        assertArrayEquals(seen[5], pixels(editor.getPhoto()));

        openFiltersAgain();
        tapItem(R.id.filter_RecyclerView, 9);
        // Cancel also removes the tool but leaves the photo as filter 5 made it.
        click(R.id.button_lib_cancel);
        assertNull(editor.getSupportFragmentManager().findFragmentByTag(SquareArtActivity.TAG_FILTER));
        assertArrayEquals(seen[5], pixels(editor.getPhoto()));
    }

    /**
     * Unlike openFilters, loads no new photo and checks no visibility; it only reopens the tool on
     * the current photo and refreshes the fields.
     */
    private void openFiltersAgain() {
        click(R.id.btn_tool_filter);
        filter = (FilterEffectFragment) editor.getSupportFragmentManager().findFragmentByTag(SquareArtActivity.TAG_FILTER);
        effects = filter.effectFragment;
    }

    @Test
    public void stripsAndSlidersChangeThePreviewAutoAndResetFollowTheImage() throws Exception {
        // a dark, warm photo
        openFilters(pattern(48, 32, 0.5f));
        int[] original = pixels(editor.getPhoto());
        int[][] strips = {{R.id.button_frame, R.id.border_RecyclerView}, {R.id.button_light, R.id.overlay_RecyclerView},
                {R.id.button_texture, R.id.texture_RecyclerView}};
        for (int[] strip : strips) {
            click(strip[0]);
            // Item 2 of each strip must change the preview, and Cancel must restore it exactly.
            tapItem(strip[1], 2);
            assertFalse(java.util.Arrays.equals(original, preview()));
            click(R.id.button_lib_cancel);
            render();
            assertArrayEquals(original, preview());
        }
        // slider up: brightness, spread, red - blue, chroma, green, detail grow; blur lowers detail; both lights brighten
        int[] buttons = {R.id.button_brightness, R.id.button_contrast, R.id.button_temperature, R.id.button_saturation,
                R.id.button_tint, R.id.button_sharpen, R.id.button_blur, R.id.button_highlights, R.id.button_shadows};
        SeekBar bar = editor.findViewById(R.id.seek_bar_adjustment);
        for (int b = 0; b < buttons.length; b++) {
            click(buttons[b]);
            // setProgress does not call onStopTrackingTouch, which only follows a touch, so the
            // test calls it to start the render.
            bar.setProgress(95);
            effects.seekBarListener.onStopTrackingTouch(bar);
            render();
            int[] after = preview();
            String name = editor.getResources().getResourceEntryName(buttons[b]);
            // change[b] is the metric for buttons[b], signed so that the expected effect is
            // positive; for blur at index 6, detail before less detail after is positive when blur
            // smooths the picture.
            double[] change = {mean(after, 0) - mean(original, 0), detail(after, true) - detail(original, true),
                    mean(after, 1) - mean(original, 1), mean(after, 3) - mean(original, 3),
                    mean(after, 2) - mean(original, 2), detail(after, false) - detail(original, false),
                    detail(original, false) - detail(after, false), mean(after, 0) - mean(original, 0),
                    mean(after, 0) - mean(original, 0)};
            assertTrue(name + " " + change[b], change[b] > 1);
            // Indices 7 and 8 are highlights and shadows.
            if (b >= 7) {
                // highlights lift the bright pixels more than the dark ones, shadows the other way
                double bright = lift(original, after, true), dark = lift(original, after, false);
                assertTrue(name, b == 7 ? bright > dark : bright < dark);
            }
            click(R.id.button_lib_cancel);
            render();
            assertArrayEquals(name, original, preview());
        }

        click(R.id.button_brightness);
        click(R.id.button_auto_set_parameters);
        render();
        // dark and warm: brighter and cooler than neutral
        assertTrue(effects.parameters.getBrightness() > 50);
        assertTrue(effects.parameters.getTemperature() < 50);
        assertTrue(mean(preview(), 0) > mean(original, 0));
        click(R.id.button_apply_filter);

        // Reset brings the parameters back to neutral, so the preview equals the original again.
        click(R.id.button_filter_reset);
        render();
        assertEquals(50, effects.parameters.getBrightness());
        assertArrayEquals(original, preview());
    }

    /** Mean luminance of the pattern's bright cells less that of its dim cells, in the middle of b. */
    private static double checker(Bitmap b) {
        double[] sum = new double[2];
        // Covers the middle half of each side; cell parity 0 marks the pattern's bright cells and
        // 1 the dim ones.
        for (int y = b.getHeight() / 4; y < b.getHeight() * 3 / 4; y++) {
            for (int x = b.getWidth() / 4; x < b.getWidth() * 3 / 4; x++) {
                sum[(x / 4 + y / 4) % 2] += lum(b.getPixel(x, y));
            }
        }
        // The middle region holds w * h / 4 pixels, half in each cell kind, so multiplying by 8 /
        // (w * h) turns both sums into means. For 96 by 64 that is 1536 pixels, 768 per kind.
        return (sum[0] - sum[1]) * 8 / (b.getWidth() * b.getHeight());
    }

    @Test
    public void everyFrameAndLightLeavesAJpegPhotoVisibleOnScreenAndInTheSavedFile() throws Exception {
        // ORIENTATION_NORMAL is not 0, so openFromHome stores the photo as a JPEG.
        openFromHome(pattern(96, 64, 1f), ExifInterface.ORIENTATION_NORMAL);
        int[][] strips = {{R.id.button_frame, R.id.border_RecyclerView}, {R.id.button_light, R.id.overlay_RecyclerView}};
        for (int[] strip : strips) {
            for (int i = 1; i <= 3; i++) {
                // Each round starts from the photo the previous round applied, so frames and
                // lights pile up.
                int[] before = pixels(editor.getPhoto());
                openFiltersAgain();
                effects.setUnlocked(true);
                click(strip[0]);
                tapItem(strip[1], i);
                // the first Apply keeps the item, the second leaves the tool
                click(R.id.button_apply_filter);
                click(R.id.button_apply_filter);
                click(R.id.btn_save);
                File[] files = new File(media, "Pictures/" + editor.getString(R.string.directory)).listFiles();
                // Files sort by path name, and the last one is taken as the one just saved.
                java.util.Arrays.sort(files);
                Bitmap saved = android.graphics.BitmapFactory.decodeFile(files[files.length - 1].getPath());
                String item = editor.getResources().getResourceEntryName(strip[1]) + " " + i;
                assertFalse(item, java.util.Arrays.equals(before, pixels(editor.getPhoto())));
                // A difference above 8 between bright and dim cells means the checker pattern
                // still shows through the frame or light.
                assertTrue(item, checker(editor.getPhoto()) > 8);
                assertTrue(item, checker(saved) > 8);
            }
        }
    }

    private Bitmap drawTilt(TiltFragment tilt, int buttonId) {
        tilt.getView().findViewById(buttonId).performClick();
        // Draws the tilt view as it now looks into a bitmap of its measured size.
        Bitmap shot = Bitmap.createBitmap(tilt.tiltView.getMeasuredWidth(), tilt.tiltView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        tilt.tiltView.draw(new Canvas(shot));
        return shot;
    }

    @Test
    public void tiltShiftBlursOutsideTheRegionOkKeepsCancelDrops() throws Exception {
        openFilters(pattern(60, 40, 1f));
        int[] original = pixels(editor.getPhoto());
        click(R.id.button_tilt_shift);
        TiltFragment tilt = (TiltFragment) effects.getChildFragmentManager().findFragmentByTag("my_tilt_fragment");
        assertTrue(tilt.isVisible());
        int[] none = pixels(drawTilt(tilt, R.id.tilt_button_none));
        Bitmap radial = drawTilt(tilt, R.id.tilt_button_radial);
        Bitmap linear = drawTilt(tilt, R.id.tilt_button_linear);
        int w = radial.getWidth(), h = radial.getHeight();
        // centre sharp in both; corner blurred in both; the band's ends (middle left) blurred only in radial
        int[][] points = {{w / 2, h / 2}, {w / 10, h / 10}, {w / 20, h / 2}};
        boolean[][] blurred = {{false, false}, {true, true}, {true, false}};
        for (int p = 0; p < points.length; p++) {
            int x = points[p][0], y = points[p][1];
            int sharp = none[y * w + x];
            assertEquals("radial " + p, blurred[p][0], differs(radial.getPixel(x, y), sharp));
            assertEquals("linear " + p, blurred[p][1], differs(linear.getPixel(x, y), sharp));
        }

        click(R.id.tilt_ok);
        render();
        assertFalse(tilt.isVisible());
        // The last mode chosen before OK was linear, and OK keeps it.
        assertEquals(TiltContext.TiltMode.LINEAR, effects.parameters.tiltContext.tiltMode);
        int[] kept = preview();
        // The first four rows (60 pixels wide) lie outside the sharp band, so their detail falls
        // below half.
        assertTrue(detail(java.util.Arrays.copyOfRange(kept, 0, 60 * 4), false)
                < detail(java.util.Arrays.copyOfRange(original, 0, 60 * 4), false) / 2);

        click(R.id.button_tilt_shift);
        // Choosing none and then Cancel must leave the linear mode and the kept preview.
        drawTilt(tilt, R.id.tilt_button_none);
        click(R.id.tilt_cancel);
        render();
        assertEquals(TiltContext.TiltMode.LINEAR, effects.parameters.tiltContext.tiltMode);
        assertArrayEquals(kept, preview());
    }

    private static boolean differs(int a, int b) {
        int d = 0;
        // Shifts 0, 8 and 16 read blue, green and red; alpha is ignored. Channel gaps of 10, 0 and
        // 3 sum to 13, which counts as different.
        for (int s = 0; s < 24; s += 8) {
            d += Math.abs(((a >> s) & 255) - ((b >> s) & 255));
        }
        return d > 12;
    }
    @Test
    public void backClosesTheOpenPanelThenTheToolThenTheEditor() throws Exception {
        openFilters(pattern(24, 16, 1f));
        click(R.id.button_fx);
        tapItem(R.id.filter_RecyclerView, 2);
        // Back first reverts and closes the open panel: the switcher returns to child 1 and the
        // filter index returns to 0.
        editor.onBackPressed();
        idle();
        // the panel was reverted and closed; the title is the tool's again
        assertEquals(1, effects.viewSwitcher.getDisplayedChild());
        assertEquals(0, effects.parameters.filterIndex);
        assertEquals(editor.getString(R.string.fragment_effect_title), filter.titleView.getText().toString());
        render();
        // so one Apply leaves the tool
        click(R.id.button_apply_filter);
        assertNull(editor.getSupportFragmentManager().findFragmentByTag(SquareArtActivity.TAG_FILTER));

        openFiltersAgain();
        // With no panel open, Back closes the tool but keeps the editor; a further Back finishes
        // it.
        editor.onBackPressed();
        idle();
        assertNull(editor.getSupportFragmentManager().findFragmentByTag(SquareArtActivity.TAG_FILTER));
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aRenderAskedForDuringAnotherIsRunAfterIt() throws Exception {
        openFilters(pattern(24, 16, 1f));
        tapItem(R.id.filter_RecyclerView, 4);
        int[] four = preview();
        tapItem(R.id.filter_RecyclerView, 0);
        RecyclerView strip = editor.findViewById(R.id.filter_RecyclerView);
        // Items 3 and 4 are clicked with no wait between, so the second request arrives while the
        // first render runs. The holders exist from the layout the previous tapItem made. The
        // final preview must match item 4's.
        strip.findViewHolderForAdapterPosition(3).itemView.performClick();
        strip.findViewHolderForAdapterPosition(4).itemView.performClick();
        render();
        assertArrayEquals(four, preview());
    }

    @Test
    public void unknownTurnLeavesThePhotoAndAnUnreadablePickClosesTheEditor() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            pattern(40, 20, 1f).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Starts the editor without the home, with an orientation of -1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SquareArtActivity.class)
                .putExtra("selectedImagePath", file.getAbsolutePath()).putExtra("isDecodeFile", false)
                .putExtra("MAX_SIZE", 1500).putExtra("orientationImage", -1);
        editor = Robolectric.buildActivity(SquareArtActivity.class, intent).setup().get();
        // The 40-pixel width is kept: the photo is neither turned nor scaled, as 40 is below 1500.
        assertEquals(40, editor.getPhoto().getWidth());

        // Reuses the same intent with the path pointing to a file that does not exist.
        intent.putExtra("selectedImagePath", new File(file.getParentFile(), "gone.jpg").getAbsolutePath());
        editor = Robolectric.buildActivity(SquareArtActivity.class, intent).setup().get();
        assertTrue(editor.isFinishing());
        assertEquals(editor.getString(R.string.square_art_load_failed), ShadowToast.getTextOfLatestToast());
    }
    private static MotionEvent touch(int action, int index, int[] ids, float... xy) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[ids.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = ids[i];
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The pointer index is shifted into the action's index bits before the OR; for
        // ACTION_POINTER_DOWN (5) at index 1 this gives 0x105. Meta state, button state, device,
        // edge flags, source and flags are all 0, and both precisions 1.
        return MotionEvent.obtain(0, 0, action | index << MotionEvent.ACTION_POINTER_INDEX_SHIFT, ids.length, props, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void rotationGoesOnAfterTheFirstFingerLifts() {
        // A one-element array so the lambda can store the last reported angle.
        float[] angle = {0};
        RotationGestureDetector detector = new RotationGestureDetector(d -> angle[0] = d.getAngle());
        detector.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, new int[]{0}, 0, 0));
        detector.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN, 1, new int[]{0, 1}, 0, 0, 100, 0));
        detector.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 0, new int[]{0, 1}, 0, 0, 100, 0));
        // finger 1 stays; a new finger 2 goes down beside it and turns a quarter round it
        detector.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN, 1, new int[]{1, 2}, 100, 0, 200, 0));
        detector.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, new int[]{1, 2}, 100, 0, 100, 100));
        assertEquals(90f, Math.abs(angle[0]), 0.5f);
    }
}
