/*
 * Robolectric tests of the home screen's photo picker and My collages, run on JPEGs written into a
 * media folder that a test media store indexes. Each test builds the home through an
 * ActivityController so it can be paused, resumed or recreated. Fragments are found by tag and
 * driven through clicks, grid item taps and manual layout, with the main looper idled after each
 * step. The modification time set on each file decides the newest-first order the picker and list
 * show.
 */
package app.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.filter.forMusically.R;
import com.ixlefen.selfie.ui.executor.MainCollageActivity;
import com.ixlefen.selfie.ui.model.ArtActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.fragments.ImageLoadTask;
import host.MediaStoreSetup;
import host.media.MediaStoreStub;

/** The photo picker and My collages, tried from the home screen on images written into the media folder. */
@RunWith(RobolectricTestRunner.class)
public class GalleryJobsTest {
    private File media;
    /**
     * Kept so a test can pause, resume or recreate the home. A recreate replaces home with the new
     * instance.
     */
    private ActivityController<MainCollageActivity> controller;
    private MainCollageActivity home;

    @Before
    public void setUp() {
        // Each test backs the media store with files under cache/media and grants storage
        // permissions before the home is built.
        media = new File(RuntimeEnvironment.getApplication().getCacheDir(), "media");
        MediaStoreSetup.register(media);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainCollageActivity.setShapeMode(false);
        controller = Robolectric.buildActivity(MainCollageActivity.class).setup();
        home = controller.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A 40x30 JPEG at folder/name, modified at the given second, with an EXIF turn of 90 degrees if asked. */
    private File image(String path, long second, boolean turned) throws Exception {
        File file = new File(media, path);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // JPEG is lossy, so tests compare sizes and counts, never this colour.
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        if (turned) {
            // The EXIF tag is written after encoding, so the stored pixels stay 40 x 30 and only
            // the tag asks for a 90-degree turn.
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
            exif.saveAttributes();
        }
        // second is in seconds and File takes milliseconds. A larger second makes an image newer.
        file.setLastModified(second * 1000);
        return file;
    }

    private long idOf(File file) {
        // Finds the store id through the file's absolute path in the _data column. It fails when
        // the file is not indexed.
        try (Cursor cursor = home.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "_data = ?", new String[]{file.getAbsolutePath()}, null)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    private void click(View view) {
        // assertTrue makes a click on a view without a listener fail the test.
        assertTrue(view.performClick());
        idle();
    }

    private GalleryChooserFragment openPicker(int button) {
        // The picker is found by its tag after the button's click has been idled.
        click(home.findViewById(button));
        return (GalleryChooserFragment) home.getSupportFragmentManager().findFragmentByTag("GalleryFragmentTag");
    }

    /** The picker opened by the button, on its first album. */
    private GalleryChooserFragment openAlbum(int button) {
        GalleryChooserFragment picker = openPicker(button);
        // Cell 0 of the album list is the album with the newest image.
        tap((GridView) picker.getView().findViewById(R.id.gridView), 0);
        return picker;
    }

    private View cell(GridView grid, int position) {
        // GridView has children only for visible rows, so position p is child p -
        // firstVisiblePosition.
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    private void tap(GridView grid, int position) {
        // The position is passed as both the item position and the row id.
        grid.performItemClick(cell(grid, position), position, position);
        idle();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The count badge of one grid cell, showing how often that image is picked.
     */
    private TextView badge(GridView grid, int position) {
        return cell(grid, position).findViewById(R.id.textViewSelectedItemCount);
    }

    @Test
    public void pickerBrowsesAlbumsAndBackClosesIt() throws Exception {
        image("DCIM/Camera/a.jpg", 100, false);
        image("DCIM/Camera/b.jpg", 200, false);
        image("Download/c.jpg", 300, false);
        GalleryChooserFragment picker = openPicker(R.id.btn_grids);
        View root = picker.getView();
        GridView grid = root.findViewById(R.id.gridView);
        // The album list shows 2 columns; an open album shows 3.
        assertEquals(2, grid.getNumColumns());
        // newest first: Download holds the newest image
        assertEquals(2, grid.getAdapter().getCount());
        // Albums are ordered by their newest image: Download's c.jpg at 300 comes before Camera's
        // b.jpg at 200. The number in parentheses is the album's image count.
        assertEquals("Download (1)", text(cell(grid, 0), R.id.gallery_cell_name));
        assertEquals("Camera (2)", text(cell(grid, 1), R.id.gallery_cell_name));

        tap(grid, 1);
        assertEquals(3, grid.getNumColumns());
        assertEquals("Camera", text(root, R.id.textView_header));
        assertEquals(2, grid.getAdapter().getCount());
        // Inside an album, cells hide the name label.
        assertEquals(View.GONE, cell(grid, 0).findViewById(R.id.gallery_cell_name).getVisibility());

        click(root.findViewById(R.id.gallery_header_back_button));
        assertEquals(2, grid.getNumColumns());
        // The header's back button returns to the album list and its "select an album" title. A
        // second back press removes the picker.
        assertEquals(home.getString(R.string.gallery_select_an_album), text(root, R.id.textView_header));
        home.onBackPressed();
        idle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("GalleryFragmentTag"));
    }

    // A save makes another album the newest; back in the picker, the open album is still the one
    // its header names, in the grid and in the picks.
    @Test
    public void openAlbumStaysWhenAnotherBecomesTheNewest() throws Exception {
        // a.jpg at 300 is Camera's newest, so it takes cell 0 of the open album.
        File a = image("DCIM/Camera/a.jpg", 300, false);
        image("DCIM/Camera/b.jpg", 200, false);
        GalleryChooserFragment picker = openAlbum(R.id.btn_grids);
        // c.jpg at 400 makes another album the newest overall. Pause and resume make the picker
        // refresh while Camera is open.
        image("Pictures/Collage Maker/c.jpg", 400, false);
        controller.pause().resume();
        idle();
        GridView grid = picker.getView().findViewById(R.id.gridView);
        assertEquals("Camera", text(picker.getView(), R.id.textView_header));
        assertEquals(2, grid.getAdapter().getCount());
        tap(grid, 0);
        // The first cell must still be a.jpg, so the grid has not switched to the new album.
        assertEquals(Long.valueOf(idOf(a)), picker.selectedIds.get(0));
    }

    @Test
    public void picksFillTheStripUpToTheCapAndAreRemoved() throws Exception {
        image("DCIM/a.jpg", 100, false);
        image("DCIM/b.jpg", 200, true);
        GalleryChooserFragment picker = openAlbum(R.id.btn_create);
        View root = picker.getView();
        GridView grid = root.findViewById(R.id.gridView);
        // The Create button caps picks at 15.
        assertEquals("Max 15", text(root, R.id.gallery_max));
        ViewGroup strip = root.findViewById(R.id.selected_image_linear);
        // b.jpg is newest and turned by its EXIF: its 40x30 pixels show upright as 30 wide
        tap(grid, 0);
        Bitmap thumb = ((BitmapDrawable) ((ImageView) strip.getChildAt(0).findViewById(R.id.imageView)).getDrawable()).getBitmap();
        assertEquals(30, thumb.getWidth());
        // Fifteen taps on a.jpg after one on b.jpg make 16 attempts. The 16th is refused with the
        // "no more" toast, leaving 1 + 14 picks.
        for (int i = 0; i < 15; i++) {
            tap(grid, 1);
        }
        assertEquals(15, strip.getChildCount());
        assertTrue(ShadowToast.showedToast(home.getString(R.string.gallery_no_more, 15)));
        // The delete-all label carries the pick count in parentheses, and each badge counts its
        // own image's picks.
        assertEquals("(15)", text(root, R.id.gallery_delete_all));
        assertEquals("1", badge(grid, 0).getText().toString());
        assertEquals("14", badge(grid, 1).getText().toString());

        // the first pick's delete icon takes b.jpg out, and its badge hides
        click(strip.getChildAt(0).findViewById(R.id.imageView_delete));
        // The footer count follows the strip down to 14.
        assertEquals(14, strip.getChildCount());
        assertEquals("14", text(root, R.id.button_footer_count));
        assertEquals(View.INVISIBLE, badge(grid, 0).getVisibility());

        // Delete-all first shows a remove-all control in place of the Max label. Only remove-all
        // empties the strip and brings the label back.
        click(root.findViewById(R.id.gallery_delete_all));
        assertEquals(View.VISIBLE, root.findViewById(R.id.gallery_remove_all).getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.gallery_max).getVisibility());
        click(root.findViewById(R.id.gallery_remove_all));
        assertEquals(0, strip.getChildCount());
        assertEquals("(0)", text(root, R.id.gallery_delete_all));
        assertEquals(View.VISIBLE, root.findViewById(R.id.gallery_max).getVisibility());
        assertEquals(View.INVISIBLE, badge(grid, 1).getVisibility());
    }

    @Test
    public void submitStartsTheEditorWithThePickedIds() throws Exception {
        File a = image("DCIM/a.jpg", 100, false);
        File b = image("DCIM/b.jpg", 200, true);
        GalleryChooserFragment picker = openAlbum(R.id.btn_grids);
        GridView grid = picker.getView().findViewById(R.id.gridView);
        // Next with no picks shows the select-one toast and starts nothing.
        click(picker.getView().findViewById(R.id.gallery_next));
        assertTrue(ShadowToast.showedToast(home.getString(R.string.gallery_message_select_one, 1)));
        // Taps 0, 1, 0 pick b, a, b. Repeats are kept in tap order, which gives three ids.
        tap(grid, 0);
        tap(grid, 1);
        tap(grid, 0);
        click(picker.getView().findViewById(R.id.gallery_next));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ArtActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(idOf(b), intent.getLongArrayExtra("photo_id_list")[0]);
        assertEquals(idOf(a), intent.getLongArrayExtra("photo_id_list")[1]);
        assertEquals(3, intent.getLongArrayExtra("photo_id_list").length);
        // b's EXIF turn arrives as orientation 90 and a's as 0.
        assertEquals(90, intent.getIntArrayExtra("photo_orientation_list")[0]);
        assertEquals(0, intent.getIntArrayExtra("photo_orientation_list")[1]);
        // Grid sends both flags false.
        assertFalse(intent.getBooleanExtra("is_scrap_book", true));
        assertFalse(intent.getBooleanExtra("is_shape", true));
    }

    @Test
    public void shapesSubmitOnTheFirstTap() throws Exception {
        // In Shapes mode one tap submits without Next and sets is_shape.
        File a = image("DCIM/a.jpg", 100, false);
        GalleryChooserFragment picker = openAlbum(R.id.btn_shapes);
        tap((GridView) picker.getView().findViewById(R.id.gridView), 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(idOf(a), intent.getLongArrayExtra("photo_id_list")[0]);
        assertEquals(1, intent.getLongArrayExtra("photo_id_list").length);
        assertTrue(intent.getBooleanExtra("is_shape", false));
    }

    @Test
    public void shapesOnAnOpenPickerClearsItsPicks() throws Exception {
        image("DCIM/a.jpg", 100, false);
        GalleryChooserFragment picker = openAlbum(R.id.btn_grids);
        tap((GridView) picker.getView().findViewById(R.id.gridView), 0);
        tap((GridView) picker.getView().findViewById(R.id.gridView), 0);
        // Pressing Shapes while the picker is open returns the same fragment, with its strip,
        // labels and footer reset to zero.
        assertEquals(picker, openPicker(R.id.btn_shapes));
        assertEquals(0, ((ViewGroup) picker.getView().findViewById(R.id.selected_image_linear)).getChildCount());
        assertEquals("(0)", text(picker.getView(), R.id.gallery_delete_all));
        assertEquals("0", text(picker.getView(), R.id.button_footer_count));
    }

    @Test
    public void cropCapsTheSelectionAtNine() throws Exception {
        image("DCIM/a.jpg", 100, false);
        GalleryChooserFragment picker = openAlbum(R.id.btn_grids);
        // With crop enabled the cap drops to 9: ten taps on one image leave nine picks and the
        // label reads "Max 9".
        picker.setCropEnabled(true);
        GridView grid = picker.getView().findViewById(R.id.gridView);
        for (int i = 0; i < 10; i++) {
            tap(grid, 0);
        }
        assertEquals(9, ((ViewGroup) picker.getView().findViewById(R.id.selected_image_linear)).getChildCount());
        assertEquals("Max 9", text(picker.getView(), R.id.gallery_max));
    }

    @Test
    public void badgeOfAScrolledGridFollowsItsImage() throws Exception {
        // Thirty images in one folder, newest first by 1000 - i, so the grid needs scrolling.
        for (int i = 0; i < 30; i++) {
            image("DCIM/p" + i + ".jpg", 1000 - i, false);
        }
        GalleryChooserFragment picker = openAlbum(R.id.btn_grids);
        GridView grid = picker.getView().findViewById(R.id.gridView);
        grid.scrollListBy(2000);
        idle();
        // position > 5 holds only when the scroll moved the first visible position past 0.
        int position = grid.getFirstVisiblePosition() + 5;
        assertTrue(position > 5);
        tap(grid, position);
        assertEquals(View.VISIBLE, badge(grid, position).getVisibility());
        ViewGroup strip = picker.getView().findViewById(R.id.selected_image_linear);
        click(strip.getChildAt(0).findViewById(R.id.imageView_delete));
        // the grid's data did not change, so only the fragment can have hidden the badge
        View shown = grid.getChildAt(position - grid.getFirstVisiblePosition());
        assertEquals(View.INVISIBLE, shown.findViewById(R.id.textViewSelectedItemCount).getVisibility());
        // so do remove-all and the reset of a Shapes tap
        tap(grid, position);
        click(picker.getView().findViewById(R.id.gallery_delete_all));
        click(picker.getView().findViewById(R.id.gallery_remove_all));
        assertEquals(View.INVISIBLE, badge(grid, position).getVisibility());
        tap(grid, position);
        openPicker(R.id.btn_shapes);
        assertEquals(View.INVISIBLE, badge(grid, position).getVisibility());
    }

    private RecyclerView openCollages() {
        click(home.findViewById(R.id.btn_mycollages));
        GalleryFragment collection = (GalleryFragment) home.getSupportFragmentManager().findFragmentByTag("CollectionFragmentTag");
        RecyclerView list = collection.getView().findViewById(R.id.rcv_collection);
        // Laid out at 480 x 800 so the RecyclerView creates its visible rows for getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * Saved collages live under Pictures/ plus the app's directory string.
     */
    private String directory() {
        return "Pictures/" + home.getString(R.string.directory) + "/";
    }

    @Test
    public void myCollagesOpensFullScreenAndSwipes() throws Exception {
        // Two images in the collages folder and one elsewhere. Only the two are listed.
        image(directory() + "old.jpg", 100, false);
        image(directory() + "new.jpg", 300, false);
        image("DCIM/other.jpg", 400, false);
        RecyclerView list = openCollages();
        assertEquals(2, list.getAdapter().getItemCount());

        // Tapping the second row, the older collage, opens the full-screen pager at item 1.
        click(list.getChildAt(1).findViewById(R.id.album_cell_image));
        View pager = home.getSupportFragmentManager().findFragmentByTag("FullscreenFragmentTag").getView();
        ViewPager viewPager = pager.findViewById(R.id.vpg_fullscreen_img);
        assertEquals(1, viewPager.getCurrentItem());
        viewPager.setCurrentItem(0);
        idle();
        // After moving to item 0, both pages exist as pager children.
        assertEquals(2, viewPager.getChildCount());
        for (int page = 0; page < 2; page++) {
            ImageView shown = viewPager.getChildAt(page).findViewById(R.id.imv_fullscreen_content);
            // Pages load their images in the background. The loop polls up to 500 x 10 ms until
            // the placeholder is replaced, then checks the decoded width of 40.
            for (int i = 0; i < 500 && shown.getDrawable() instanceof ImageLoadTask.PlaceholderDrawable; i++) {
                Thread.sleep(10);
                idle();
            }
            assertEquals(40, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        }

        click(pager.findViewById(R.id.imb_fullscreen_back));
        assertNull(home.getSupportFragmentManager().findFragmentByTag("FullscreenFragmentTag"));
    }

    @Test
    public void myCollagesDeletesAndShares() throws Exception {
        File old = image(directory() + "old.jpg", 100, false);
        File newer = image(directory() + "new.jpg", 300, false);
        RecyclerView list = openCollages();
        // Row 0 is the newest collage. Sharing it must send its content Uri inside a chooser
        // intent.
        Uri newest = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(idOf(newer)));

        click(list.getChildAt(0).findViewById(R.id.album_cell_share));
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(newest, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // The negative button keeps old.jpg. A second delete confirmed with the positive button
        // removes the file and its row, and leaves new.jpg.
        click(list.getChildAt(1).findViewById(R.id.album_cell_delete));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(old.exists());
        click(list.getChildAt(1).findViewById(R.id.album_cell_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(old.exists());
        assertTrue(newer.exists());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyAlbumsAndCollagesShowNothing() {
        // With no images, both the album grid and the collages list are empty.
        GalleryChooserFragment picker = openPicker(R.id.btn_grids);
        assertEquals(0, ((GridView) picker.getView().findViewById(R.id.gridView)).getAdapter().getCount());
        home.onBackPressed();
        idle();
        assertEquals(0, openCollages().getAdapter().getItemCount());
    }

    /** The media stand-in, keeping each cursor it hands out. */
    public static class KeptCursorsStub extends MediaStoreStub {
        /**
         * Every cursor handed out, in order, so the test can check that each one was closed.
         */
        final List<Cursor> cursors = new ArrayList<>();

        /**
         * synchronized, so queries from several threads add to the list one at a time.
         */
        @Override
        public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            cursors.add(cursor);
            return cursor;
        }
    }

    // The picker and My collages query the albums on every resume, with rows and without.
    @Test
    public void albumQueriesCloseTheirCursors() throws Exception {
        // Sets up the keeping stub for the authority "media" and points it at the same folder.
        KeptCursorsStub provider = Robolectric.setupContentProvider(KeptCursorsStub.class, "media");
        provider.setFolder(media);
        openCollages();
        home.onBackPressed();
        idle();
        openPicker(R.id.btn_grids);
        image("DCIM/a.jpg", 100, false);
        image(directory() + "b.jpg", 200, false);
        controller.pause().resume();
        idle();
        // Four queries: one each when My collages and the picker open, and one each from both
        // again on the resume. Every cursor, with rows or empty, must be closed.
        assertEquals(4, provider.cursors.size());
        for (Cursor cursor : provider.cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void myCollagesBackWorksAfterTheHomeIsRecreated() {
        openCollages();
        home.onBackPressed();
        idle();
        // recreate() rebuilds the home, so the field is reassigned. The back press that follows
        // must hide the new instance's collection fragment.
        home = controller.recreate().get();
        idle();
        openCollages();
        home.onBackPressed();
        idle();
        assertFalse(home.getSupportFragmentManager().findFragmentByTag("CollectionFragmentTag").isVisible());
    }
}
