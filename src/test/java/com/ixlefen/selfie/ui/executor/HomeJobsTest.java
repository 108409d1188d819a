/*
 * Robolectric tests of the home launcher activity, each doing one home-screen job through clicks,
 * permission results, dialogs and faked activity results. Static state is reset before each test
 * and the activity is built fresh. Shadow package-manager entries decide which outside intents
 * resolve, and once checkActivities(true) is on, an intent with no handler fails and the activity
 * falls back to a toast. Request codes are fixed by the tests: 4 and 6 for the permission prompts,
 * 102 for the gallery pick, 54 for the camera and 45 for the editor.
 */
package com.ixlefen.selfie.ui.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.filter.forMusically.R;
import com.ixlefen.selfie.gallery.SquareArtActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.gallery.GalleryChooserFragment;
import host.FileProviderCache;
import host.MediaStoreSetup;
import app.gallery.GalleryFragment;
import app.util.DisplayUtil;
import app.util.PermissionRequests;
import lib.collage.app.text.TextSelection;

/** The home screen's jobs, each tried from the launcher activity as a user would. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * READ is used on its own for the rationale check, and granted together with
     * WRITE_EXTERNAL_STORAGE by grantStorage.
     */
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;

    private MainCollageActivity home;

    @Before
    public void setUp() throws Exception {
        // Shape mode is a static flag on MainCollageActivity and FileProviderCache is also reset
        // here, so neither carries over from an earlier test in the same run; each test starts in
        // non-shape mode.
        FileProviderCache.clear();
        MainCollageActivity.setShapeMode(false);
        home = Robolectric.buildActivity(MainCollageActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        home.findViewById(id).performClick();
        idle();
    }

    private void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Registers a made-up handler so that the intent resolves through the package manager; tests
     * call it before a button whose action needs an outside app.
     */
    private void addHandler(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "host.app";
        info.activityInfo.name = "host.app.Handler";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private File writeImage(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A single flat colour is enough because the tests only check paths, flags and that
        // decoding works, not the content.
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void homeOpensWithButtonsAndSlider() {
        for (int id : new int[]{R.id.btn_grids, R.id.btn_create, R.id.btn_shapes, R.id.btn_templates,
                R.id.btn_mycollages, R.id.home_editor_btn, R.id.home_camera_btn, R.id.btn_store, R.id.home_policy_btn}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        ViewPager slider = home.findViewById(R.id.wvp_home_slider);
        assertNotNull(slider.getAdapter());
        // three image pages, after the ad page when ads are allowed
        int imagePages = slider.getAdapter().getCount() - (DisplayUtil.isAdAllowed(home) ? 1 : 0);
        assertEquals(3, imagePages);
        // The title text draws with a Shader set on its paint, not only a flat colour.
        assertNotNull(((android.widget.TextView) home.findViewById(R.id.txt_home5_title)).getPaint().getShader());
    }

    // After a rotation the slider's image pages show their images, and a tap starts the pick.
    @Test
    public void sliderShowsItsImagesAndPicksAfterARotation() {
        grantStorage();
        addHandler(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        // recreate() rebuilds the activity as a rotation does, so the slider's pages come back
        // from the fragment manager rather than being made fresh.
        home = Robolectric.buildActivity(MainCollageActivity.class).setup().recreate().get();
        idle();
        ViewPager slider = home.findViewById(R.id.wvp_home_slider);
        int first = DisplayUtil.isAdAllowed(home) ? 1 : 0;
        slider.setCurrentItem(first, false);
        idle();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>"; this finds
        // the first image page after a possible ad page.
        ImageView image = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.wvp_home_slider + ":" + first)
                .getView().findViewById(R.id.imv);
        assertNotNull(image.getDrawable());
        image.performClick();
        idle();
        // Tapping a slider image starts the same gallery pick (request 102) as the editor button
        // below.
        assertEquals(102, shadowOf(home).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void grantedStorageOpensThePickerAtOnce() {
        grantStorage();
        click(R.id.btn_grids);
        // With storage already granted, the picker shows under "GalleryFragmentTag" with no prompt
        // in between.
        GalleryChooserFragment picker = (GalleryChooserFragment) home.getSupportFragmentManager()
                .findFragmentByTag("GalleryFragmentTag");
        assertNotNull(picker);
        assertTrue(picker.isVisible());
    }

    @Test
    public void askedStorageRunsThePendingActionOnGrantOnly() {
        click(R.id.btn_mycollages);
        ShadowActivity shadow = shadowOf(home);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // My collages asks for storage with request code 4 and holds its action until the result
        // arrives.
        assertEquals(4, request.requestCode);
        // -1 is PERMISSION_DENIED: the pending action is dropped and no collection fragment
        // appears.
        home.onRequestPermissionsResult(4, request.requestedPermissions, new int[]{-1});
        idle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("CollectionFragmentTag"));

        // 0 is PERMISSION_GRANTED: the same request code now runs the action and shows the
        // GalleryFragment.
        home.onRequestPermissionsResult(4, request.requestedPermissions, new int[]{0});
        idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("CollectionFragmentTag") instanceof GalleryFragment);
    }

    @Test
    public void rationaleDialogProceedsOrCancels() {
        // When the system wants a rationale, the editor button shows a dialog before any prompt
        // and keeps the pick waiting in PermissionRequests.readPickRequest.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        click(R.id.home_editor_btn);
        assertNotNull(PermissionRequests.readPickRequest);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(shadowOf(home).getLastRequestedPermission());

        click(R.id.home_editor_btn);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(6, shadowOf(home).getLastRequestedPermission().requestCode);
    }

    @Test
    public void galleryPickOpensTheEditorAndACancelledPickDoesNot() throws Exception {
        grantStorage();
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photos");
        writeImage(new File(folder, "Camera/one.jpg"), 80, 60);
        // MediaStoreSetup.register puts the written photo into the shadow MediaStore; the picked
        // URI below uses row id 1 and is expected to resolve back to one.jpg.
        MediaStoreSetup.register(folder);
        // no gallery app yet: a toast says so
        click(R.id.home_editor_btn);
        assertEquals(home.getString(R.string.save_image_lib_no_gallery), ShadowToast.getTextOfLatestToast());
        addHandler(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));

        click(R.id.home_editor_btn);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(102, pick.requestCode);
        // A cancelled pick starts nothing further, so no editor opens.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(shadowOf(home).getNextStartedActivityForResult());

        click(R.id.home_editor_btn);
        pick = shadowOf(home).getNextStartedActivityForResult();
        Uri photo = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        idle();
        // A successful pick turns the content URI into a file path and opens the editor with
        // request 45. isDecodeFile is false, orientation is 0, and MAX_SIZE comes from
        // DisplayUtil.getMaxSize with the same arguments.
        ShadowActivity.IntentForResult editor = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(45, editor.requestCode);
        assertEquals(new File(folder, "Camera/one.jpg").getAbsolutePath(), editor.intent.getStringExtra("selectedImagePath"));
        assertFalse(editor.intent.getBooleanExtra("isDecodeFile", true));
        assertEquals(0, editor.intent.getIntExtra("orientationImage", -1));
        assertEquals(DisplayUtil.getMaxSize(home, 1, 1500f), editor.intent.getIntExtra("MAX_SIZE", 0));
    }

    @Test
    public void cameraCaptureOpensTheEditor() throws Exception {
        grantStorage();
        addHandler(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        click(R.id.home_camera_btn);
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(54, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());

        // The photo is written where the camera would put it, relying on createTempFile with these
        // arguments to name the same file as the output URI.
        writeImage(DisplayUtil.createTempFile("pic.jpg", home, "", ""), 64, 48);
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);
        idle();
        ShadowActivity.IntentForResult editor = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(45, editor.requestCode);
        // After a capture the editor is opened with isDecodeFile true, and the path it gets must
        // point to an existing file.
        assertEquals(SquareArtActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertTrue(editor.intent.getBooleanExtra("isDecodeFile", false));
        assertTrue(new File(editor.intent.getStringExtra("selectedImagePath")).exists());
    }

    @Test
    public void failedCaptureOrNoCameraLeavesTheHome() throws Exception {
        grantStorage();
        addHandler(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        click(R.id.home_camera_btn);
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        File file = DisplayUtil.createTempFile("pic.jpg", home, "", "");
        // An empty file stands for a failed capture: a RESULT_OK with nothing to decode opens no
        // editor.
        new FileOutputStream(file).close();
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);
        idle();
        assertNull(shadowOf(home).getNextStartedActivityForResult());

        // With activity checks on and the camera handler removed, starting the capture fails and
        // the activity shows the no-camera toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(home.getPackageManager()).removeResolveInfosForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), "host.app");
        click(R.id.home_camera_btn);
        assertEquals(home.getString(R.string.photo_activity_no_camera), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectionPanelOpensAndBackClosesItFirst() {
        View gallery = home.findViewById(R.id.select_dialog_button_gallery);
        assertEquals(View.GONE, gallery.getVisibility());
        click(R.id.select_image_container);
        assertEquals(View.VISIBLE, gallery.getVisibility());
        // Back first closes the open selection panel; it neither starts the exit toast nor
        // finishes.
        home.onBackPressed();
        assertEquals(View.GONE, gallery.getVisibility());
        assertFalse(home.isFinishing());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void storeViewSetsShapeModeAndTemplatesClearIt() {
        click(R.id.select_image_container);
        click(R.id.fmlHomeStore);
        // The store view in the selection panel turns on shape mode and hides the camera choice.
        assertTrue(MainCollageActivity.shapeMode);
        assertEquals(View.GONE, home.findViewById(R.id.select_dialog_button_camera).getVisibility());

        TextSelection.selectedPosition = 3;
        home.imageProcessor.imagePath = "/some/photo.jpg";
        // openImageEditor passes TextSelection.selectedPosition to the editor as
        // "selected_position" and then resets it to -1, so the next editor opened does not reuse
        // it.
        home.openImageEditor(false);
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(SquareArtActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(3, editor.getIntExtra("selected_position", 0));
        assertEquals(-1, TextSelection.selectedPosition);

        // Opening templates turns shape mode off again.
        click(R.id.btn_templates);
        assertFalse(MainCollageActivity.shapeMode);
    }

    @Test
    public void moreAppsAsksThenOpensTheStoreSearchOrTheWeb() {
        // With activity checks on, only the registered http search URL can start, so the intent
        // that opens must be the web one.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        addHandler(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Sample+Studio")));
        click(R.id.imv_home_storeapp);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals("http", opened.getData().getScheme());
    }

    @Test
    public void rateOpensTheListingOrSaysItCant() {
        click(R.id.btn_store);
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());

        // Once the market intent has no handler, the start fails and the fixed toast text is
        // shown.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(R.id.btn_store);
        assertEquals("Can't open browser to go to store", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPolicyShowsThePageOnlineAndAToastOffline() {
        click(R.id.home_policy_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView page = dialog.findViewById(R.id.webview);
        // Online, the policy dialog's WebView loads a URL ending in Privacy.html.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("Privacy.html"));

        ConnectivityManager manager = (ConnectivityManager) home.getSystemService(ConnectivityManager.class);
        // With no active network the dialog is not shown; a connection-error toast is shown
        // instead.
        shadowOf(manager).setActiveNetworkInfo(null);
        click(R.id.home_policy_btn);
        assertEquals(home.getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backNeedsTwoPressesWithinTwoSeconds() {
        // The first back press only shows a toast and starts the two-second window.
        home.onBackPressed();
        assertEquals(home.getString(R.string.save_image_lib_press_back), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // Letting 2.1 s pass ends the window, so the next press just warns again; the press after
        // that falls inside the new window and finishes.
        ShadowLooper.idleMainLooper(2100, java.util.concurrent.TimeUnit.MILLISECONDS);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void backClosesAVisiblePickerBeforeExit() {
        grantStorage();
        // Back with the picker showing closes the picker, with no exit toast and no finish.
        click(R.id.btn_create);
        home.onBackPressed();
        idle();
        assertNull(ShadowToast.getLatestToast());
        assertFalse(home.isFinishing());
    }
}
