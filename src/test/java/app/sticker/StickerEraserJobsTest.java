/*
 * Drives the single-photo editor under Robolectric. openEditor builds a home and registers a fake
 * camera app. It writes a 320x240 red/blue JPEG through DisplayUtil.createTempFile and returns
 * RESULT_OK to the home, then builds the editor from the intent the home starts next. The tests
 * use the sticker picker fragment, the sticker views on the decoration layer and the eraser's
 * DrawView, sending taps, drags and two-finger gestures as synthetic MotionEvents.
 * Sticker-relative points are mapped through each sticker's content matrix, so the asserts follow
 * a sticker after it moves, scales or turns. Results are read back from the stub media folder or
 * from the editor's bitmaps.
 */
package app.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.filter.forMusically.R;
import com.google.android.material.tabs.TabLayout;
import com.ixlefen.selfie.gallery.SquareArtActivity;
import com.ixlefen.selfie.ui.executor.MainCollageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.time.Duration;

import app.collage.ui.DrawView;
import app.fragments.StickerSource;
import app.util.DisplayUtil;
import host.media.MediaStoreStub;

/** Stickers and the blur / eraser tool, in the single-photo editor opened from the home's camera. */
@RunWith(RobolectricTestRunner.class)
public class StickerEraserJobsTest {
    /**
     * Kept so that tests can recreate the editor as a configuration change would.
     */
    private ActivityController<SquareArtActivity> controller;
    private SquareArtActivity editor;
    /**
     * Placed stickers are children of this layer, in the order they were placed.
     */
    private ViewGroup layer;
    /**
     * The folder behind the MediaStoreStub provider; savedImage reads the saved pictures from it.
     */
    private File media;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles after the click so any work the click posts has run before the next assert.
     */
    private void click(int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    /** A 320x240 photo: red left half, blue right half. */
    private void openEditor() throws Exception {
        // FileProvider caches its folders statically: each test has new ones.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // The field is private and static. The map is cleared in place so that the provider builds
        // its paths again under this test's files directory.
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // A static flag, reset so that a value left by an earlier test does not carry over.
        MainCollageActivity.setShapeMode(false);
        media = new File(RuntimeEnvironment.getApplication().getFilesDir(), "media");
        // Registers the stub under the authority "media" and stores files in the media folder.
        Robolectric.setupContentProvider(MediaStoreStub.class, "media").setFolder(media);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainCollageActivity home = Robolectric.buildActivity(MainCollageActivity.class).setup().get();
        // A ResolveInfo for the capture intent, so the package manager reports an activity that
        // can take the photo.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "host.camera";
        info.activityInfo.name = "host.camera.Capture";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), info);
        home.findViewById(R.id.home_camera_btn).performClick();
        idle();
        // The capture intent that the home started for a result; its result is delivered below.
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // Columns 160 to 319 become blue, so the colour edge sits exactly at the middle column.
        for (int y = 0; y < 240; y++) for (int x = 160; x < 320; x++) photo.setPixel(x, y, Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(DisplayUtil.createTempFile("pic.jpg", home, "", ""))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // No data intent is passed; the photo exists only as the file written above.
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);
        idle();
        // The editor is built from the intent that the home started after receiving the result.
        controller = Robolectric.buildActivity(SquareArtActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).setup();
        editor = controller.get();
        idle();
        layer = editor.findViewById(R.id.square_decoration_layer);
    }

    private StickerGalleryFragment gallery() {
        return (StickerGalleryFragment) editor.getSupportFragmentManager().findFragmentByTag("myStickerFragmentTag");
    }

    private String header() {
        return ((TextView) gallery().getView().findViewById(R.id.textView_header)).getText().toString();
    }

    private void tapSticker(int position) {
        GridView grid = gallery().getView().findViewById(R.id.gridView);
        // getChildAt takes an index among the visible cells, so the first visible position is
        // subtracted; for example, position 10 with first visible 4 gives child 6. The position is
        // also passed as the item id.
        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, position);
    }

    /** Lets the drawer's timed open and its slide run to the end (the slide moves on each frame). */
    private static void settle(DrawerLayout drawer) {
        // Moving the clock 1 s forward runs the drawer's delayed open. computeScroll then advances
        // the slide one more step, and idle runs what that posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        drawer.computeScroll();
        idle();
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time and event time are both 0. The event is recycled after dispatch because obtain
        // may return a pooled instance.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void touch2(View v, int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        ids[0].id = 0;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = x0;
        at[0].y = y0;
        at[1].x = x1;
        at[1].y = y1;
        // The arguments in order are: down and event time 0, the action, 2 pointers with their ids
        // and coordinates, meta and button state 0, x and y precision 1, then device, edge flags,
        // source and flags all 0.
        MotionEvent e = MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void drag(View v, float x0, float y0, float x1, float y1) {
        touch(v, MotionEvent.ACTION_DOWN, x0, y0);
        // Sixteen equal moves between the ends; a drag from (0,0) to (160,80) steps by (10,5).
        for (int i = 1; i <= 16; i++) touch(v, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 16, y0 + (y1 - y0) * i / 16);
        touch(v, MotionEvent.ACTION_UP, x1, y1);
        idle();
    }

    /** Content point (x, y) of a sticker in layer coordinates. */
    private static float[] at(StickerSource s, float x, float y) {
        // x and y are fractions of the sticker bitmap's size. (0.5,0.5) is the centre, (0,0) the
        // top-left corner and (1,1) the bottom-right corner, mapped to layer coordinates.
        float[] p = {x * s.getSavedStickerBitmap().getWidth(), y * s.getSavedStickerBitmap().getHeight()};
        s.getContentMatrix().mapPoints(p);
        return p;
    }

    private static float rotation(StickerSource s) {
        float[] v = new float[9];
        s.getContentMatrix().getValues(v);
        // For a uniform scale k turned by angle a, MSCALE_X is k·cos a and MSKEW_Y is k·sin a, so
        // atan2 gives a in degrees whatever k is. A 90-degree turn gives (0, k), which is 90.
        return (float) Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]));
    }

    @Test
    public void stickersArePickedPlacedEditedAndSaved() throws Exception {
        openEditor();
        click(R.id.btn_tool_sticker);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.square_tool_container).getVisibility());
        assertEquals("0 of 12 selected", header());
        DrawerLayout drawer = gallery().getView().findViewById(R.id.layout_gallery_fragment_drawer);
        ListView groups = gallery().getView().findViewById(R.id.sticker_nav_drawer);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(groups));
        assertEquals(12, groups.getCount());
        // Picks group 4. Its first item is expected to be esc_emoji_01.
        groups.performItemClick(null, 4, 0);
        idle();
        assertEquals(R.drawable.esc_emoji_01, gallery().adapter.items[0].resId);
        // The grid's thumbnails are decoded in the background: the first cell shows the yellow emoji.
        GridView grid = gallery().getView().findViewById(R.id.gridView);
        ImageView thumb = grid.getChildAt(0).findViewById(R.id.imageView);
        // Polls for up to 200 rounds of 10 ms until the placeholder is replaced by the decoded
        // bitmap.
        for (int i = 0; i < 200 && thumb.getDrawable() instanceof StickerGridAdapter.AsyncDrawable; i++) {
            Thread.sleep(10);
            idle();
        }
        assertColor(0xFFFBC02D, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getPixel(6, 8));

        tapSticker(0);
        tapSticker(1);
        tapSticker(1);
        // Tapping 1 twice deselects it, leaving positions 0 and 2. That gives "2 of 12", and the
        // second placed sticker is esc_emoji_03.
        tapSticker(2);
        assertEquals("2 of 12 selected", header());
        click(R.id.sticker_gallery_ok);
        assertNull(gallery());
        assertEquals(View.GONE, editor.findViewById(R.id.square_tool_container).getVisibility());
        assertEquals(2, layer.getChildCount());
        assertEquals(R.drawable.esc_emoji_03, ((StickerSource) layer.getChildAt(1)).resId);

        // The stickers already placed count against the cap of 12.
        click(R.id.btn_tool_sticker);
        assertEquals("2 of 12 selected", header());
        drawer = gallery().getView().findViewById(R.id.layout_gallery_fragment_drawer);
        groups = gallery().getView().findViewById(R.id.sticker_nav_drawer);
        settle(drawer);
        drawer.closeDrawer(groups);
        settle(drawer);
        // Ten picks plus the two stickers already placed reach the cap of 12.
        for (int i = 0; i < 10; i++) tapSticker(i);
        assertEquals("12 of 12 selected", header());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The eleventh pick is refused with a dialog and the count stays at 12.
        tapSticker(10);
        assertEquals("You can choose up to 12 stickers.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("12 of 12 selected", header());
        // Back opens the drawer, then drops the picks and closes the picker, not the editor.
        editor.onBackPressed();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(groups));
        editor.onBackPressed();
        idle();
        assertNull(gallery());
        assertFalse(editor.isFinishing());
        assertEquals(2, layer.getChildCount());

        // The last placed sticker is selected: drag it, scale and turn it by its handle.
        StickerSource sticker = (StickerSource) layer.getChildAt(1);
        float[] c = at(sticker, 0.5f, 0.5f);
        drag(sticker, c[0], c[1], c[0] - 100, c[1] - 60);
        float[] moved = at(sticker, 0.5f, 0.5f);
        // A half-pixel tolerance absorbs rounding from the 16-step drag.
        assertEquals(c[0] - 100, moved[0], 0.5f);
        assertEquals(c[1] - 60, moved[1], 0.5f);
        // The bottom-right corner of the sticker serves as its scale-and-turn handle.
        float[] handle = at(sticker, 1, 1);
        // mapRadius(1) gives the matrix's scale factor, because the scale is uniform.
        float width = sticker.getContentMatrix().mapRadius(1f);
        // Drags the handle to handle + (handle − centre), doubling its distance from the centre at
        // the same angle. For a centre at (100,100) and a handle at (120,130), the target is
        // (140,160), so the scale doubles and the rotation stays 0.
        drag(sticker, handle[0], handle[1], 2 * handle[0] - moved[0], 2 * handle[1] - moved[1]);
        assertEquals(2 * width, sticker.getContentMatrix().mapRadius(1f), 0.01f);
        assertEquals(0, rotation(sticker), 0.5f);
        handle = at(sticker, 1, 1);
        // Turns the centre-to-handle vector (dx,dy) into (−dy,dx); for (40,60) the target is
        // centre + (−60,40). With y pointing down, this is a 90-degree turn that the matrix
        // reports as +90.
        drag(sticker, handle[0], handle[1], moved[0] - (handle[1] - moved[1]), moved[1] + (handle[0] - moved[0]));
        assertEquals(90, rotation(sticker), 0.5f);
        // Two fingers turn it by the angle of the line between them.
        touch(sticker, MotionEvent.ACTION_DOWN, moved[0] - 20, moved[1]);
        // The pointer index 1 is shifted into the action bits so that the down belongs to the
        // second finger.
        touch2(sticker, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, moved[0] - 20, moved[1], moved[0] + 20, moved[1]);
        // The line between the fingers goes from horizontal to vertical through the centre, a
        // further 90 degrees.
        touch2(sticker, MotionEvent.ACTION_MOVE, moved[0], moved[1] - 20, moved[0], moved[1] + 20);
        touch2(sticker, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, moved[0], moved[1] - 20, moved[0], moved[1] + 20);
        touch(sticker, MotionEvent.ACTION_UP, moved[0], moved[1] - 20);
        // 90 + 90 may be reported as 180 or −180, hence the absolute value.
        assertEquals(180, Math.abs(rotation(sticker)), 0.5f);
        // The other sticker, selected by a touch, is removed by its button.
        StickerSource other = (StickerSource) layer.getChildAt(0);
        float[] o = at(other, 0.5f, 0.5f);
        // A tap on its centre selects the other sticker and, as asserted, deselects the first.
        touch(other, MotionEvent.ACTION_DOWN, o[0], o[1]);
        touch(other, MotionEvent.ACTION_UP, o[0], o[1]);
        assertTrue(other.isInEdit());
        assertFalse(sticker.isInEdit());
        // The top-left corner is where the test expects the remove button; a down event there
        // removes the sticker.
        float[] remove = at(other, 0, 0);
        touch(other, MotionEvent.ACTION_DOWN, remove[0], remove[1]);
        assertEquals(1, layer.getChildCount());

        click(R.id.btn_save);
        Bitmap saved = savedImage();
        // Converts layer pixels into pixels of the saved image, which may have a different size.
        float scale = saved.getWidth() / (float) layer.getWidth();
        // Left of the sticker's centre, inside its yellow disc (turned by 90 degrees: above it).
        float[] disc = at(sticker, 0.25f, 0.5f);
        int px = saved.getPixel(Math.round(disc[0] * scale), Math.round(disc[1] * scale));
        // The expected value has no alpha byte, and assertColor compares only the colour bytes.
        assertColor(0xFBC02D, px);
        // The removed sticker's matrix still locates where it lay; the saved photo must show plain
        // red there.
        float[] gone = at(other, 0.25f, 0.5f);
        assertColor(Color.RED, saved.getPixel(Math.round(gone[0] * scale), Math.round(gone[1] * scale)));
    }

    /** The newest image that the editor saved into the gallery folder. */
    private Bitmap savedImage() {
        // File names are sorted and the last one is taken as the newest.
        File[] files = new File(media, "Pictures/" + editor.getString(R.string.directory)).listFiles();
        Arrays.sort(files);
        return BitmapFactory.decodeFile(files[files.length - 1].getPath());
    }

    private static void assertColor(int expected, int actual) {
        // Shifts of 0, 8 and 16 compare the blue, green and red bytes, each within 12; alpha is
        // never compared. Expected 0xFBC02D therefore passes against 0xFFF8C430.
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(expected >> shift & 0xFF, actual >> shift & 0xFF, 12);
        }
    }
    private DrawView openEraser() {
        click(R.id.btn_tool_blur);
        ViewGroup area = editor.findViewById(R.id.linear);
        // The eraser's DrawView is expected to be the last child of the editing area.
        return (DrawView) area.getChildAt(area.getChildCount() - 1);
    }

    private Bitmap photo() {
        // Returns the bitmap object itself, so tests can compare by identity.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.square_photo)).getDrawable()).getBitmap();
    }

    @Test
    public void aRecreatedEditorDropsTheOpenPicker() throws Exception {
        openEditor();
        click(R.id.btn_tool_sticker);
        // Recreating the activity while the picker is open; the test expects the picker not to
        // come back.
        editor = controller.recreate().get();
        idle();
        assertNull(gallery());
    }

    @Test
    public void blurIsBrushedIntoThePhoto() throws Exception {
        openEditor();
        Bitmap sharp = photo();
        DrawView draw = openEraser();
        ((SeekBar) editor.findViewById(R.id.seekbar_size_cut)).setProgress(40);
        ((SeekBar) editor.findViewById(R.id.seekbar_hardness_cut)).setProgress(100);
        // Both sliders write straight to the "setting" preferences.
        assertEquals(40, editor.getSharedPreferences("setting", 0).getInt("size", 0));
        assertEquals(100, editor.getSharedPreferences("setting", 0).getInt("hardness", 0));
        TabLayout tabs = editor.findViewById(R.id.tablayout_cut);
        tabs.getTabAt(1).select();
        idle();
        SeekBar amount = editor.findViewById(R.id.seekbar_blur_cut);
        // The blur slider starts at 100.
        assertEquals(100, amount.getProgress());
        amount.setProgress(60);
        tabs.getTabAt(0).select();
        idle();
        tabs.getTabAt(1).select();
        idle();
        // The value 60 survives switching away from the tab and back.
        assertEquals(60, ((SeekBar) editor.findViewById(R.id.seekbar_blur_cut)).getProgress());
        tabs.getTabAt(0).select();
        idle();
        assertEquals(40, ((SeekBar) editor.findViewById(R.id.seekbar_size_cut)).getProgress());

        // Back drops the strokes.
        drag(draw, 100, draw.getHeight() / 2, 220, draw.getHeight() / 2);
        click(R.id.btnBack);
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("eraser"));
        // The same bitmap object means Back left the photo untouched.
        assertTrue(sharp == photo());

        draw = openEraser();
        drag(draw, 100, draw.getHeight() / 2, 220, draw.getHeight() / 2);
        // The blur level changes the stroke.
        ((TabLayout) editor.findViewById(R.id.tablayout_cut)).getTabAt(1).select();
        idle();
        // Captured at the current blur level, then compared with the result after the slider is
        // set to 40.
        Bitmap strong = draw.getEditedBitmap();
        ((SeekBar) editor.findViewById(R.id.seekbar_blur_cut)).setProgress(40);
        assertFalse(strong.sameAs(draw.getEditedBitmap()));
        click(R.id.btnSave);
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("eraser"));
        Bitmap blurred = photo();
        assertEquals(sharp.getWidth(), blurred.getWidth());
        // Beside the red/blue edge, the rows of the stroke mix both colours; the others stay sharp.
        int x = 160 * sharp.getWidth() / 320 - 3, mixed = 0;
        for (int y = 0; y < blurred.getHeight(); y++) {
            int px = blurred.getPixel(x, y);
            // A row counts as blurred when both red and blue exceed 40. Every other row must match
            // the sharp photo within tolerance.
            if (Color.blue(px) > 40 && Color.red(px) > 40) mixed++;
            else assertColor(sharp.getPixel(x, y), px);
        }
        // The stroke must blur more than 10 rows but fewer than half the height.
        assertTrue(mixed > 10 && mixed < blurred.getHeight() / 2);
        // A rotation re-creates the editor; the closed tool's panel does not come back.
        editor = controller.recreate().get();
        idle();
        assertFalse(editor.isFinishing());
        // The blur tool's fragment must not be restored after the editor is recreated.
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("fragmentBlur"));
    }

    @Test
    public void eraserClearsPartOfTheSelectedSticker() throws Exception {
        openEditor();
        click(R.id.btn_tool_sticker);
        tapSticker(0);
        click(R.id.sticker_gallery_ok);
        StickerSource sticker = (StickerSource) layer.getChildAt(0);
        DrawView draw = openEraser();
        ((SeekBar) editor.findViewById(R.id.seekbar_size_cut)).setProgress(20);
        int h = draw.getHeight();
        // The sticker lies in the middle of the eraser's picture: strokes from top to bottom cross it.
        drag(draw, 160, 0, 160, h);
        Bitmap mask = draw.getMaskBitmap();
        // The mask and the edited bitmap are clear under the stroke. 25 px to the left, outside
        // the brush, the bitmap stays opaque.
        assertEquals(0, alphaAt(mask, 160, 120));
        assertEquals(0, alphaAt(draw.getEditedBitmap(), 160, 120));
        assertEquals(255, alphaAt(draw.getEditedBitmap(), 135, 120));
        // Redo is disabled while nothing has been undone.
        assertFalse(editor.findViewById(R.id.btn_eraser_redo_cut).isEnabled());
        click(R.id.btn_redraw_cut);
        drag(draw, 160, 0, 160, h);
        // Above 245 rather than exactly 255, which allows for a soft brush edge.
        assertTrue(alphaAt(mask, 160, 120) > 245);
        assertTrue(alphaAt(draw.getEditedBitmap(), 160, 120) > 245);
        click(R.id.btn_eraser_undo_cut);
        assertEquals(0, alphaAt(mask, 160, 120));
        click(R.id.btn_eraser_redo_cut);
        assertTrue(alphaAt(mask, 160, 120) > 245);
        click(R.id.btn_eraser_undo_cut);
        // After an undo, redo becomes available.
        assertTrue(editor.findViewById(R.id.btn_eraser_redo_cut).isEnabled());
        // Zoom pans instead of drawing.
        click(R.id.btn_zoom_cut);
        // A copy is taken, because mask is the live bitmap that drags may change.
        Bitmap kept = mask.copy(mask.getConfig(), false);
        drag(draw, 185, 0, 185, h);
        drag(draw, 185, h, 185, 0);
        assertTrue(kept.sameAs(mask));
        // Inverted, the Redraw button erases.
        click(R.id.btn_toggle);
        click(R.id.btn_redraw_cut);
        drag(draw, 185, 0, 185, h);
        assertEquals(0, alphaAt(mask, 185, 120));

        click(R.id.btnSave);
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("eraser"));
        Bitmap erased = sticker.getSavedStickerBitmap();
        // Two bands across the sticker's rectangle (x 6..42) are cleared, the rest is kept.
        int clear = 0;
        // Counts the clear columns on row 10 among the 36 from 6 to 41. Between 7 and 33 clear
        // columns means part of the sticker, but not all of it, was erased.
        for (int x = 6; x < 42; x++) if (alphaAt(erased, x, 10) == 0) clear++;
        assertTrue(clear > 6 && clear < 34);
        assertColor(0xFFD32F2F, erased.getPixel(8, 10));
        // The sticker keeps the erased bitmap as its own saved bitmap, the same object.
        assertTrue(erased == ((StickerSource) layer.getChildAt(0)).getSavedStickerBitmap());
    }

    private static int alphaAt(Bitmap b, int x, int y) {
        // The unsigned shift yields alpha in the range 0 to 255; a signed shift would give
        // negative values for alpha of 128 or more.
        return b.getPixel(x, y) >>> 24;
    }
}
