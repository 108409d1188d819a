/*
 * Runs the home screen of a collage app. It inflates the home layout, wires its buttons, hosts
 * native ad fragments and an image slider, and sends the user to a gallery fragment, the
 * collections fragment, the system camera or a gallery pick. Most buttons first show an ad through
 * AdLoader.showAdThen or go straight to a PermissionRequests call chosen by SDK level: read
 * storage on Q and later, write storage before. Each read and write method pair forwards to the
 * same opener, so both permission variants behave alike once reached. Picked or captured images
 * come back in onActivityResult under request code 102 or 54, which sets the shared orientation
 * field and the processor's imagePath before openImageEditor starts the editor with them. Back
 * presses go to the selector or a visible fragment first, and only then to a two-press exit
 * guarded by exitPending and a Handler.
 */
package com.ixlefen.selfie.ui.executor;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixlefen.selfie.gallery.SquareArtActivity;
import com.filter.forMusically.R;
import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator;

import lib.ads.sdk.core.AdCloseListener;
import lib.ads.sdk.core.AdConfig;
import admanager.core.AdListener;
import lib.ads.sdk.core.AdLoader;
import lib.ads.sdk.core.AdSettings;
import d.g.prefs.FrmPreferences;
import lib.collage.app.adapter.pager.SliderAdapter;
import app.sticker.NativeAdFragment;
import lib.collage.app.config.RemoteConfig;
import app.gallery.GalleryChooserFragment;
import app.gallery.GalleryFragment;
import lib.collage.app.selector.ImageSelector;
import lib.collage.app.selector.processor.ImageProcessor;
import lib.collage.app.store.StoreHelper;
import lib.collage.app.text.TextSelection;
import app.fragments.FragmentHelper;
import app.blur.DialogUtils;
import lib.collage.app.util.dialog.UriUtils;
import app.util.DisplayUtil;
import app.util.ImageHelper;
import app.util.PermissionRequests;
import lib.collage.app.util.image.ImageFileLoader;
import app.ui.effects.RoundedImageFragment;
import permissions.dispatcher.PermissionRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainCollageActivity extends AppCompatActivity implements AdListener {
    /**
     * Static, so every instance in the process shares one value. openImageEditor reads it to
     * choose the editor class and to decide whether to pass selected_position. The templates
     * button sets it false and the store view sets it true.
     */
    public static boolean shapeMode = false;
    /**
     * onBackPressed posts this with a 2000 ms delay. When it runs it clears exitPending, so the
     * second press must come within that window to finish the activity.
     */
    public final Runnable resetExitFlag = new ClearExitFlag();
    /**
     * Set by setupHomeSlider, and left null when the layout has no slider.
     */
    public ViewPager sliderPager;
    /**
     * onBackPressed fills this lazily from R.id.select_image_container. It is then passed to the
     * image selector for show, hide and back handling.
     */
    public View selectImageView;
    /**
     * Created on first need by handleSelection or onBackPressed rather than in onCreate.
     */
    public ImageSelector imageSelector;
    /**
     * Created in onCreate and recreated in onActivityResult if null. Its imagePath field carries
     * the chosen photo's path into openImageEditor.
     */
    public ImageProcessor imageProcessor;
    /**
     * openCamera creates the output file with this name and the code 54 branch of onActivityResult
     * recreates it the same way, so both calls must keep matching arguments.
     */
    public final String photoFileName = "pic.jpg";
    /**
     * True from the first back press at the exit level until resetExitFlag runs 2000 ms later.
     */
    public boolean exitPending = false;
    /**
     * Each armed exit creates a new Handler here, replacing the previous reference.
     */
    public Handler exitHandler;
    /**
     * Holds the fragment last shown by showGalleryFragment. onBackPressed looks the fragment up
     * again through FragmentHelper instead of using this field.
     */
    public GalleryChooserFragment galleryFragment;
    // rotation degree of image using exif interface
    public int orientation = 0;
    /**
     * Shared by all three image pages of the home slider. A tap starts the same gallery pick path
     * as the editor button, with request code 102.
     */
    public RoundedImageFragment.ImageClickListener sliderListener = new RoundedImageFragment.ImageClickListener() {
        @Override
        public void onImageClick() {
            requestGalleryPermission(102);
        }
    };

    /**
     * Returns the value just stored, so callers can use it inline.
     */
    public static boolean setShapeMode(boolean shapeMode) {
        MainCollageActivity.shapeMode = shapeMode;
        return MainCollageActivity.shapeMode;
    }

    /**
     * Runs as the AdLoader.loadThen callback in onCreate. onCreate itself builds the slider only
     * when ads are disabled, so with ads enabled the slider is built only here.
     */
    private void initSliderIf(boolean isEnable) {
        if (isEnable) {
            setupHomeSlider();
        }
    }

    /**
     * Creates the selector lazily, then shows the selection panel for MODE_SELECT or hides it for
     * MODE_CLEAR. Any other type does nothing. The fallback lookup fills the local parameter and
     * leaves the selectImageView field as it was.
     */
    public void handleSelection(View selectImageView, View showDialogView, int viewId, int type) {
        if (selectImageView == null) {
            selectImageView = findViewById(R.id.select_image_container);
        }
        if (imageSelector == null) {
            initImageSelector();
        }
        if (imageSelector != null) {
            if (type == ImageSelector.MODE_SELECT) {
                imageSelector.showSelection(selectImageView, showDialogView, viewId);
            }
            if (type == ImageSelector.MODE_CLEAR) {
                imageSelector.hideSelection(selectImageView);
            }
        }
    }

    /**
     * Always true here, so at the exit level onBackPressed needs two presses. Returning false
     * would make a single press finish the activity.
     */
    public boolean shouldConfirmExit() {
        return true;
    }

    public void showReadStorageRationale(PermissionRequest callback) {
        // Show a dialog to the user with an educational blurb.
        showRationaleDialog(callback);
    }

    /**
     * Shows the same dialog as the read rationale, and the choice goes to the same
     * PermissionRequest callback.
     */
    public void showWriteStorageRationale(PermissionRequest callback) {
        showRationaleDialog(callback);
    }

    /**
     * Both the gallery fragment and the collections fragment are shown in this container.
     */
    public int getContainerId() {
        return R.id.montagens_gallery_fragment_container;
    }

    /**
     * Tries the store app's market-scheme publisher search first. If no activity handles it, the
     * web search address is tried, and a failure there is dropped with no feedback to the user.
     */
    public void openPublisherStore() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + "Sample+Studio"));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // if google play is not installed, will launch the app through browser
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:" + "Sample+Studio")));
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Passes the request code and grant results to PermissionRequests after the framework's own
     * handling, so the helper can act on the outcome.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequests.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * The listener's onProcessed opens the editor with isDecodeFile false whenever the processor
     * reports through it.
     */
    public void initImageProcessor() {
        imageProcessor = new ImageProcessor(this);
        imageProcessor.setProcessListener(new ImageSelectedListener());
    }

    public void initImageSelector() {
        imageSelector = new ImageSelector(this);
    }

    /**
     * Builds the slider pages in order: a native ad page first when DisplayUtil.isAdAllowed is
     * true, then three image pages b1, b2 and b3 that share sliderListener. The pager therefore
     * has 4 pages with ads and 3 without. It returns early when the layout has no pager, and
     * expects the dots indicator to exist whenever the pager does.
     */
    public final void setupHomeSlider() {
        sliderPager = findViewById(R.id.wvp_home_slider);

        if (sliderPager == null) {
            return;
        }

        BaseDotsIndicator indicator = findViewById(R.id.wdi_home_slider);
        List<Fragment> fragments = new ArrayList<>();

        if (DisplayUtil.isAdAllowed(this)) {
            NativeAdFragment adPage = NativeAdFragment.newInstance(R.layout.esc_ads_fragment_matchparent);
            adPage.setCardRadius(0);
            adPage.setShowSecondAd(true);
            fragments.add(adPage);
        }

        RoundedImageFragment page;
        page = RoundedImageFragment.newInstance(0);
        page.setListener(sliderListener);
        page.setImageResId(R.drawable.b1);
        fragments.add(page);

        page = RoundedImageFragment.newInstance(0);
        page.setListener(sliderListener);
        page.setImageResId(R.drawable.b2);
        fragments.add(page);

        page = RoundedImageFragment.newInstance(0);
        page.setListener(sliderListener);
        page.setImageResId(R.drawable.b3);
        fragments.add(page);

        SliderAdapter adapter = new SliderAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        sliderPager.setAdapter(adapter);
        // The indicator is bound after setAdapter so it sees the pages already set.
        indicator.setViewPager(sliderPager);
    }

    /**
     * cropEnabled also decides the selection limit. Without crop, the limit is set to
     * defaultMaxCount; with crop, the fragment keeps its own limit.
     */
    public void showGalleryFragment(boolean singlePick, boolean cropEnabled, boolean isShape) {
        int containerId = getContainerId();
        View container = findViewById(containerId);
        // Raised so the fragment draws above the home views that share its parent.
        container.bringToFront();

        // The fragment is configured after FragmentHelper shows it: resetSelection with singlePick
        // first, then the crop and return-original flags.
        galleryFragment = FragmentHelper.showGalleryFragment(this, containerId);
        galleryFragment.resetSelection(singlePick);
        galleryFragment.setCropEnabled(cropEnabled);
        // The isShape flag becomes the return-original setting.
        galleryFragment.setReturnOriginal(isShape);
        if (!cropEnabled) {
            galleryFragment.setMaxCount(GalleryChooserFragment.defaultMaxCount);
        }
    }

    /**
     * Shows the collections fragment in the same container, raising the container above the home
     * views first.
     */
    public void showCollageFragment() {
        int containerId = getContainerId();
        View container = findViewById(containerId);
        container.bringToFront();

        FragmentHelper.showCollectionFragment(this, containerId);
    }

    /**
     * requestCode comes back in onActivityResult; 54 is the value this class treats as a camera
     * result.
     */
    public void openCamera(int requestCode) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // On N and later, the intent carries a read-URI grant along with the output URI given
            // to the camera app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // onActivityResult recreates this file with the same arguments for code 54, and that
            // is how the captured photo is found again.
            File file = DisplayUtil.createTempFile(photoFileName, this, "", "");
            Uri uri = DisplayUtil.getFileUri(this, file, false);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            Toast.makeText(this.getApplicationContext(), this.getString(R.string.photo_activity_no_camera), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Puts adFragment into adLayoutId only when the device is online. Offline, the ad container is
     * hidden and the optional fallback view is shown instead. A deactivateViewId of -1 means there
     * is no fallback view, and a cardRadius of 0 or less keeps the fragment's own radius. For
     * example, onCreate's first call passes radius 20, no fallback view and showSecondAd true.
     */
    public void showAdFragment(NativeAdFragment adFragment, boolean useApiAds, int cardRadius, int adLayoutId, int deactivateViewId, boolean showSecondAd) {
        View adView = findViewById(adLayoutId);
        View deactivateView = null;
        if (deactivateViewId != -1) {
            deactivateView = findViewById(deactivateViewId);
        }
        boolean isOnline = DisplayUtil.isOnline(this);

        if (isOnline) {
            if (adView != null) {
                adView.setVisibility(View.VISIBLE);
            }
            if (deactivateView != null) {
                deactivateView.setVisibility(View.GONE);
            }

            if (useApiAds) {
                adFragment.setUseApiAds();
            }

            if (cardRadius > 0) {
                adFragment.setCardRadius(cardRadius);
            }


            // onCreate passes true for the first home ad and false for the other.
            adFragment.setShowSecondAd(showSecondAd);
            // replace swaps out any fragment already in that container, so a repeated call leaves
            // one ad fragment there.
            getSupportFragmentManager().beginTransaction()
                    .replace(adLayoutId, adFragment, null)
                    .commit();
        } else {
            if (adView != null) {
                adView.setVisibility(View.GONE);
            }

            if (deactivateView != null) {
                deactivateView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAdFailed() {
        View adView = findViewById(R.id.rlt_home_ads_native);
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Confirming opens the publisher search, and dismissing does nothing.
     */
    public void showMoreAppsDialog() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                openPublisherStore();
            }
        };

        DialogUtils.showConfirmDialog(this, "Would you like to try more apps?",
                "This action will take you to the google play store",
                "Ok", true, true, listener);
    }

    /**
     * Loads the policy page in a WebView inside a dialog when online. Offline, it only shows a
     * connection-error toast. The Agree button has no listener and just dismisses the dialog.
     */
    public void showPrivacyPolicy() {
        boolean isOnline = DisplayUtil.isOnline(this);

        if (isOnline) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Get the layout inflater
            LayoutInflater inflater = getLayoutInflater();

            // Inflate and set the layout for the dialog
            // Pass null as the parent view because its going in the dialog layout
            View dialogView = inflater.inflate(R.layout.esc_policy_view, null, false);

            WebView webView = dialogView.findViewById(R.id.webview);

            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl("https://assets.example/app/Privacy.html");

            builder.setView(dialogView);

            builder.setNegativeButton("Agree", null);

            builder.show();
        } else {
            String alert = getString(R.string.connection_error);
            Toast.makeText(this, alert, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows an ad first and requests storage access only when the ad closes, passing the three
     * gallery flags through. The permission follows the same SDK split as the other requests. For
     * example, the shapes button passes (true, false, true), which means a single pick without
     * crop and with return-original set.
     */
    public final void checkPermissionThen(boolean singlePick, boolean cropEnabled, boolean isShape) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AdCloseListener closeListener = new AdCloseListener() {
                @Override
                public void onClose() {
                    PermissionRequests.requestReadStorageForGallery(MainCollageActivity.this, singlePick, cropEnabled, isShape);
                }
            };

            AdLoader.showAdThen(this, closeListener);
        } else {
            AdCloseListener closeListener = new AdCloseListener() {
                @Override
                public void onClose() {
                    PermissionRequests.requestWriteStorageForGallery(MainCollageActivity.this, singlePick, cropEnabled, isShape);
                }
            };

            AdLoader.showAdThen(this, closeListener);
        }
    }

    /**
     * This method and showGalleryWithWrite both end in the same showGalleryFragment call; only the
     * permission asked for beforehand differs.
     */
    public void showGalleryWithRead(boolean singlePick, boolean cropEnabled, boolean isShape) {
        showGalleryFragment(singlePick, cropEnabled, isShape);
    }

    public void showGalleryWithWrite(boolean singlePick, boolean cropEnabled, boolean isShape) {
        showGalleryFragment(singlePick, cropEnabled, isShape);
    }

    /**
     * Requests read storage on Q and later and write storage before, for the collections screen.
     */
    public void openMyCollages(boolean isGrid, boolean cropEnabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PermissionRequests.requestReadStorageForCollages(this);
        } else {
            PermissionRequests.requestWriteStorageForCollages(this);
        }
    }

    /**
     * Nothing to do on load; a failed load is handled in onAdFailed.
     */
    @Override
    public void onAdLoaded(Object ad) {
        // do nothing
    }

    /**
     * Like the gallery pair, both permission variants open the collections fragment.
     */
    public void showCollagesWithRead() {
        showCollageFragment();
    }

    public void showCollagesWithWrite() {
        showCollageFragment();
    }

    /**
     * reqCode travels with the permission request, and pickImageWithRead later uses it as
     * the gallery pick request code.
     */
    public void requestGalleryPermission(int reqCode) {
        // Q and later ask for read access, earlier versions for write access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PermissionRequests.requestReadStorageForPick(this, reqCode);
        } else {
            PermissionRequests.requestWriteStorageForPick(this, reqCode);
        }
    }

    /**
     * Callers in this class pass 102, which onActivityResult treats as a gallery pick.
     */
    public void pickImageWithRead(int reqCode) {
        ImageHelper.startGalleryPick(this, reqCode);
    }

    public void pickImageWithWrite(int reqCode) {
        ImageHelper.startGalleryPick(this, reqCode);
    }

    /**
     * Opens this app's own listing by package name, first through the market scheme and then
     * through the web listing. A toast appears if neither can be opened.
     */
    public void openStoreListing() {
        try {
            Uri uri = Uri.parse("market://details?id=" + this.getPackageName());

            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            this.startActivity(goMarket);
        } catch (android.content.ActivityNotFoundException anfe) {
            try {
                this.startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + this.getPackageName())));
            } catch (Exception e) {
                Toast.makeText(this, "Can't open browser to go to store", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The title gradient needs the inflated title view, so applyTitleGradient must run after
     * setContentView.
     */
    public final void setupHomeLayout() {
        setContentView(R.layout.esc_fragment_home5);
        applyTitleGradient();
    }

    /**
     * The gallery and camera buttons both show the selection panel first, then start the
     * permission path with codes 102 and 54. A tap on the container only shows the panel. The id
     * checks are separate ifs, but resource ids are distinct, so at most one branch runs.
     */
    public void myClickHandler(View src) {
        int id = src.getId();
        if (id == R.id.select_dialog_button_gallery) {
            handleSelection(selectImageView, src, id, ImageSelector.MODE_SELECT);
            requestGalleryPermission(102);
        }
        if (id == R.id.select_dialog_button_camera) {
            handleSelection(selectImageView, src, id, ImageSelector.MODE_SELECT);
            requestCameraPermission(54);
        }
        if (id == R.id.select_image_container) {
            handleSelection(selectImageView, src, id, ImageSelector.MODE_SELECT);
        }
    }

    /**
     * Shades the title with a two-colour gradient from (0,0) to (text width, text size), so it
     * spans the measured text rather than the whole view. For example, a 300 px wide title at 60
     * px text size runs from (0,0) to (300,60), and CLAMP extends the end colours beyond that. The
     * cast expects the title text to be a plain String.
     */
    public final void applyTitleGradient() {
        TextView titleTv = findViewById(R.id.txt_home5_title);
        Paint paint = titleTv.getPaint();
        String text = (String) titleTv.getText();
        float width = paint.measureText(text);
        float textSize = titleTv.getTextSize();
        LinearGradient linearGradient = new LinearGradient(0.0F, 0.0F, width, textSize,
                new int[]{ContextCompat.getColor(this, R.color.home5_theme1), ContextCompat.getColor(this, R.color.home5_theme2)},
                null, Shader.TileMode.CLAMP);
        titleTv.getPaint().setShader(linearGradient);
    }

    /**
     * The dialog is not cancelable, so back and outside taps cannot close it. The user has to
     * press a button, which calls either proceed or cancel on the request.
     */
    public final void showRationaleDialog(final PermissionRequest callback) {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setPositiveButton(R.string.positive_dialog_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.proceed();
                    }
                }).setNegativeButton(R.string.negative_dialog_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.cancel();
            }
        })
                .setTitle(R.string.permission_education_title)
                .setCancelable(false)
                .setMessage(R.string.permission_education_message)
                .show();
    }

    /**
     * The camera path asks for storage access, not camera access: read on Q and later, write
     * before. requestCode becomes the camera request code.
     */
    public void requestCameraPermission(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PermissionRequests.requestReadStorageForCamera(this, requestCode);
        } else {
            PermissionRequests.requestWriteStorageForCamera(this, requestCode);
        }
    }

    /**
     * Both camera variants open the camera with the request code they receive.
     */
    public void openCameraWithRead(int requestCode) {
        openCamera(requestCode);
    }

    public void openCameraWithWrite(int requestCode) {
        openCamera(requestCode);
    }

    /**
     * Works in three steps, in order. First it reads EXIF rotation from the path for any
     * successful non-camera result with data, then it handles a code 102 gallery pick, then a code
     * 54 camera capture. For 102, the URI-based orientation replaces the path-based one only when
     * it is 0 or more, so a negative value keeps the earlier reading.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Makes sure the processor exists before either branch below uses it.
        if (imageProcessor == null) {
            initImageProcessor();
        }

        // Code 54 is left out here because the camera branch reads orientation from the temp file
        // instead.
        if ((resultCode == RESULT_OK) && (requestCode != 54)) {
            if (data != null && data.getData() != null) {
                String imgPath = UriUtils.getPath(this, data.getData());
                try {
                    orientation = DisplayUtil.getExifRotation(imgPath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.getData() != null) {
                    int exifOrientation = ImageHelper.readExifOrientation(this, data.getData());
                    if (exifOrientation >= 0) {
                        orientation = exifOrientation;
                    }
                }
                // handleResult receives the intent even when it carries no data URI.
                imageProcessor.handleResult(data);
            }
        }

        if (requestCode == 54) {
            if (resultCode == RESULT_OK) {
                // Recreated with the same arguments as in openCamera to reach the photo the camera
                // wrote.
                File file = DisplayUtil.createTempFile(photoFileName, this, "", "");
                try {
                    orientation = DisplayUtil.getExifRotation(file.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageProcessor.imagePath = file.getAbsolutePath();

                // The editor opens only if the file decodes within the maximum size derived from
                // 1500 dip. Otherwise nothing happens and no message is shown.
                if (imageProcessor.imagePath != null
                        && ImageFileLoader.load(new File(imageProcessor.imagePath), DisplayUtil.getMaxSize(this, TypedValue.COMPLEX_UNIT_DIP, 1500.0F)) != null) {
                    // true tells the editor to decode the file itself, unlike the gallery path,
                    // which passes false through ImageSelectedListener.
                    openImageEditor(true);
                }
            }
        }
    }

    /**
     * Back is handled by the first of these that applies: the image selector, then a gallery
     * fragment that isVisible(), then a collection fragment that isVisible(). Only after those is
     * exit considered.
     */
    @Override
    public void onBackPressed() {
        if (selectImageView == null) {
            selectImageView = findViewById(R.id.select_image_container);
        }
        if (imageSelector == null) {
            initImageSelector();
        }
        if (!imageSelector.handleBack(selectImageView)) {
            GalleryChooserFragment galleryFragment = FragmentHelper.findGalleryFragment(this);
            if (galleryFragment != null && galleryFragment.isVisible()) {
                galleryFragment.onBackPressed();
            } else {
                GalleryFragment collageFragment = FragmentHelper.findCollectionFragment(this);
                if (collageFragment != null && collageFragment.isVisible()) {
                    collageFragment.onBackPressed();
                } else {
                    boolean confirm = shouldConfirmExit();
                    // Finishes on the second press while exitPending is set. Otherwise it arms the
                    // flag, shows the hint toast and schedules resetExitFlag after 2000 ms.
                    if (!confirm || exitPending) {
                        finish();
                    } else {
                        exitPending = true;
                        Toast.makeText(this, R.string.save_image_lib_press_back, Toast.LENGTH_SHORT).show();
                        exitHandler = new Handler();
                        exitHandler.postDelayed(resetExitFlag, 2000);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout goes in first, because every findViewById below depends on it.
        super.onCreate(savedInstanceState);
        setupHomeLayout();

        // Set before any of the ad loading below.
        RemoteConfig.setBaseUrl("https://assets.example/app/ads/");
        final boolean isEnable = AdConfig.getInstance().isAdsEnabled();

        // The slider build is deferred into the loadThen callback when ads are enabled. With ads
        // disabled it is built directly at the end of onCreate.
        AdLoader.loadThen(this, () -> initSliderIf(isEnable));
        // Set before the ad fragments below are created.
        AdSettings.setNativeLayout(R.layout.esc_layout_admob_unified_cardview_matchparent, false);

        View adView = findViewById(R.id.rlt_home_ads_native);

        if (adView != null) {
            // The hide-my-ad preference hides both ad slots instead of loading them.
            if (FrmPreferences.getHideMyAd(this)) {
                adView.setVisibility(View.GONE);
            } else {
                // First slot: no API ads, radius 20, no fallback view, and a second ad shown.
                showAdFragment(new NativeAdFragment(), false, 20, R.id.rlt_home_ads_native, -1, true);
            }
        }

        View storeApp = findViewById(R.id.imv_home_storeapp);

        if (storeApp != null) {
            storeApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showMoreAppsDialog();
                }
            });
        }

        adView = findViewById(R.id.fml_home2_ads_app);

        if (adView != null) {
            if (FrmPreferences.getHideMyAd(this)) {
                adView.setVisibility(View.GONE);
            } else {
                // The second slot differs from the first only in using API ads and not showing a
                // second ad.
                showAdFragment(new NativeAdFragment(), true, 20,
                        R.id.fml_home2_ads_app, -1, false);
            }
        }

        View home2Layout = findViewById(R.id.fmlHomeStore);
        if (home2Layout != null) {
            // INVISIBLE keeps the view's space in the layout, unlike GONE.
            home2Layout.setVisibility(View.INVISIBLE);
        }

        TextView tv = findViewById(R.id.txt_fragment_main_title);
        if (tv != null) {
            DisplayUtil.applyFont(this, tv);
        }

        View customBtn = findViewById(R.id.btn_grids);
        if (customBtn != null) {
            customBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The grids and create buttons behave the same: multiple pick, no crop, not
                    // shape.
                    checkPermissionThen(false, false, false);
                }
            });
        }

        customBtn = findViewById(R.id.btn_templates);
        if (customBtn != null) {
            customBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdCloseListener closeListener = new AdCloseListener() {
                        @Override
                        public void onClose() {
                            // After the ad closes, the selection panel is hidden.
                            handleSelection(selectImageView, view, view.getId(), ImageSelector.MODE_CLEAR);
                        }
                    };

                    AdLoader.showAdThen(MainCollageActivity.this, closeListener);
                    // This runs right after showAdThen returns, not in the close callback, so the
                    // mode is already false while the ad shows.
                    setShapeMode(false);
                }
            });
        }

        customBtn = findViewById(R.id.btn_shapes);
        if (customBtn != null) {
            customBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shapes: single pick, no crop, return-original set.
                    checkPermissionThen(true, false, true);
                }
            });
        }

        customBtn = findViewById(R.id.btn_store);
        if (customBtn != null) {
            customBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openStoreListing();
                }
            });
        }

        customBtn = findViewById(R.id.btn_mycollages);
        // This listener is set without a null check, so btn_mycollages must exist in the home
        // layout.
        customBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMyCollages(true, false);
            }
        });

        customBtn = findViewById(R.id.btn_create);
        if (customBtn != null) {
            customBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkPermissionThen(false, false, false);
                }
            });
        }

        // The store view sets shapeMode true, so a later editor launch uses StoreHelper's square
        // activity class when one is given and passes selected_position.
        View storeView = StoreHelper.getStoreView(this);
        if (storeView != null) {
            storeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdCloseListener closeListener = new AdCloseListener() {
                        @Override
                        public void onClose() {
                            handleSelection(selectImageView, view, view.getId(), ImageSelector.MODE_CLEAR);
                        }
                    };

                    AdLoader.showAdThen(MainCollageActivity.this, closeListener);
                    setShapeMode(true);
                }
            });
        }

        View privacyView = findViewById(R.id.home_policy_btn);
        if (privacyView != null) {
            privacyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPrivacyPolicy();
                }
            });
        }

        View cameraView = findViewById(R.id.home_camera_btn);
        if (cameraView != null) {
            cameraView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The camera and gallery buttons use the same codes, 54 and 102, that
                    // onActivityResult checks.
                    requestCameraPermission(54);
                }
            });
        }

        View galleryView = findViewById(R.id.home_editor_btn);
        if (galleryView != null) {
            galleryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestGalleryPermission(102);
                }
            });
        }

        // Created before any result can arrive; onActivityResult still recreates it if it is null.
        initImageProcessor();

        if (!isEnable) {
            setupHomeSlider();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the editor intent from shared state: imagePath from the processor, orientation from
     * the last result, and shapeMode to pick the class. TextSelection.selectedPosition is sent
     * only in shape mode and then reset to -1 either way, so a stored position is used at most
     * once. The maximum size comes from 1500 dip, the same figure used to test the camera file.
     * The interstitial is shown just before the editor starts with request code 45.
     */
    public void openImageEditor(boolean isDecodeFile) {
        int maxSize = DisplayUtil.getMaxSize(this, TypedValue.COMPLEX_UNIT_DIP, 1500.0F);
            Intent intent;
            if (shapeMode) {
                Class customActivity = StoreHelper.getSquareActivityClass();
                if (customActivity == null) {
                    customActivity = SquareArtActivity.class;
                }

                intent = new Intent(this.getApplicationContext(), customActivity);
                intent.putExtra("selected_position", TextSelection.selectedPosition);
            } else {
                intent = new Intent(this.getApplicationContext(), SquareArtActivity.class);
            }
            TextSelection.selectedPosition = -1;
            intent.putExtra("selectedImagePath", imageProcessor.imagePath);
            intent.putExtra("isDecodeFile", isDecodeFile);
            intent.putExtra("isSession", false);
            intent.putExtra("MAX_SIZE", maxSize);
            intent.putExtra("orientationImage", orientation);
            DisplayUtil.showInterstitial(this);
            startActivityForResult(intent, 45);

    }

    /**
     * Lets the processor hand control back once an image is ready; it opens the editor with
     * isDecodeFile false.
     */
    public class ImageSelectedListener implements ImageProcessor.ProcessListener {
        @Override
        public void onProcessed() {
            openImageEditor(false);
        }
    }

    /**
     * Runnable form of the exit-flag reset, used through the resetExitFlag field.
     */
    public class ClearExitFlag implements Runnable {
        @Override
        public void run() {
            exitPending = false;
        }
    }
}
