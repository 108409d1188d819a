package com.ixlefen.selfie.gallery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.filter.forMusically.R;
import com.ixlefen.selfie.policy.Parameter;

import java.io.FileInputStream;
import java.io.IOException;

import app.blur.BlurEraserFragment;
import app.canvas.text.TextTool;
import app.crop.CropFragment;
import app.fragments.StickerSource;
import app.sticker.FilterEffectFragment;
import app.sticker.StickerGalleryFragment;
import app.sticker.StickerManager;
import app.util.ImageHelper;
import com.ixlefen.selfie.policy.DecorateView;

/**
 * The single-photo editor. It decodes the photo sent by the home (extras selectedImagePath,
 * isDecodeFile, MAX_SIZE, orientationImage), shows it on its canvas and hosts the tools: each tool
 * is a fragment shown over the canvas with openTool and closed with closeTool. Views added to the
 * decoration layer lie over the photo and are saved with it.
 */
public class SquareArtActivity extends AppCompatActivity {
    public static final String TAG_FILTER = "filter_tool";

    protected Bitmap photo;
    protected ViewGroup canvasArea;
    protected FrameLayout canvasFrame;
    protected ImageView photoView;
    protected FrameLayout decorationLayer;
    protected int maxSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.esc_activity_square_art);
        canvasArea = findViewById(R.id.square_canvas_area);
        canvasFrame = findViewById(R.id.square_canvas);
        photoView = findViewById(R.id.square_photo);
        decorationLayer = findViewById(R.id.square_decoration_layer);
        canvasArea.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                if (r - l != or - ol || b - t != ob - ot) {
                    v.post(() -> fitCanvas());
                }
            }
        });
        findViewById(R.id.btn_tool_filter).setOnClickListener(v -> onFilterTool());
        findViewById(R.id.btn_tool_crop).setOnClickListener(v -> onCropTool());
        findViewById(R.id.btn_tool_blur).setOnClickListener(v -> onBlurTool());
        findViewById(R.id.btn_tool_sticker).setOnClickListener(v -> onStickerTool());
        findViewById(R.id.btn_tool_text).setOnClickListener(v -> onTextTool());
        findViewById(R.id.btn_save).setOnClickListener(v -> saveCanvas());

        Intent intent = getIntent();
        maxSize = intent.getIntExtra("MAX_SIZE", 1500);
        Bitmap decoded = decodePhoto(intent.getStringExtra("selectedImagePath"), intent.getBooleanExtra("isDecodeFile", false),
                maxSize, intent.getIntExtra("orientationImage", 0));
        if (decoded == null) {
            Toast.makeText(this, R.string.square_art_load_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setPhoto(decoded);
        // A sticker picker left from before a re-creation has lost its stickers' root: it goes.
        if (savedInstanceState != null) new StickerManager().reattachSticker(this, decorationLayer);
    }

    /**
     * Decodes the image file at path (the camera's file when isDecodeFile, else the picked image's
     * file), sampled and then scaled so that its larger side is at most maxSize, and rotated by
     * orientation degrees (negative means unknown: no rotation).
     */
    protected Bitmap decodePhoto(String path, boolean isDecodeFile, int maxSize, int orientation) {
        if (path == null) {
            return null;
        }
        Bitmap bitmap = null;
        try (FileInputStream in = new FileInputStream(path)) {
            bitmap = ImageHelper.decodeSampledBitmap(in.getFD(), maxSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            return null;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > maxSize) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() * maxSize / side),
                    Math.max(1, bitmap.getHeight() * maxSize / side), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        return orientation > 0 ? ImageHelper.rotateBitmap(bitmap, orientation) : bitmap;
    }

    /** Puts bitmap on the canvas (the activity keeps it; callers pass a bitmap they no longer change). */
    protected void setPhoto(Bitmap bitmap) {
        photo = bitmap;
        photoView.setImageBitmap(bitmap);
        fitCanvas();
    }

    protected Bitmap getPhoto() {
        return photo;
    }

    /** The layer over the photo, the same size as the shown photo; its views are saved with it. */
    protected FrameLayout getDecorationLayer() {
        return decorationLayer;
    }

    /** Sizes the canvas to the photo's aspect ratio, fitted into the free area. */
    protected void fitCanvas() {
        int areaW = canvasArea.getWidth();
        int areaH = canvasArea.getHeight();
        if (photo == null || areaW == 0 || areaH == 0) {
            return;
        }
        float scale = Math.min(areaW / (float) photo.getWidth(), areaH / (float) photo.getHeight());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) canvasFrame.getLayoutParams();
        params.width = Math.round(photo.getWidth() * scale);
        params.height = Math.round(photo.getHeight() * scale);
        canvasFrame.setLayoutParams(params);
    }

    /** Shows tool over the canvas in the full-screen tool container, under tag. */
    protected void openTool(Fragment tool, String tag) {
        findViewById(R.id.square_tool_container).setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().add(R.id.square_tool_container, tool, tag).commitNow();
    }

    protected void closeTool(String tag) {
        Fragment tool = getSupportFragmentManager().findFragmentByTag(tag);
        if (tool != null) {
            getSupportFragmentManager().beginTransaction().remove(tool).commitNow();
        }
        if (getOpenTool() == null) {
            findViewById(R.id.square_tool_container).setVisibility(View.GONE);
        }
    }

    /** The tool fragment on top, or null. */
    protected Fragment getOpenTool() {
        Fragment top = null;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.square_tool_container && fragment.isAdded()) {
                top = fragment;
            }
        }
        return top;
    }

    /**
     * Back for an open tool: true when the tool handled it itself. By default the tool is closed
     * (override for tools that have their own back handling, then call super).
     */
    protected boolean onToolBack(Fragment tool) {
        if (tool instanceof FilterEffectFragment) {
            return ((FilterEffectFragment) tool).handleBackPressed();
        }
        if (tool instanceof StickerGalleryFragment) {
            return stickerManager.hideStickers();
        }
        if (tool instanceof BlurEraserFragment) {
            ((BlurEraserFragment) tool).notifyCancel();
            return true;
        }
        return false;
    }

    /**
     * Target of android:onClick="myClickHandler" in the tools' layouts: forwards to the open
     * tool. Other tools override it and call super for ids that are not theirs.
     */
    public void myClickHandler(View view) {
        Fragment tool = getSupportFragmentManager().findFragmentByTag(TAG_FILTER);
        if (tool instanceof FilterEffectFragment) {
            ((FilterEffectFragment) tool).myClickHandler(view);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment tool = getOpenTool();
        if (tool != null) {
            if (!onToolBack(tool)) {
                closeTool(tool.getTag());
            }
            return;
        }
        super.onBackPressed();
    }

    /** Photo with the decoration layer drawn over it, at the photo's size. */
    protected Bitmap renderCanvas() {
        Bitmap result = photo.copy(Bitmap.Config.ARGB_8888, true);
        if (decorationLayer.getChildCount() > 0 && decorationLayer.getWidth() > 0) {
            Canvas canvas = new Canvas(result);
            for (int i = 0; i < decorationLayer.getChildCount(); i++) {
                // Without their handles and frames.
                if (decorationLayer.getChildAt(i) instanceof DecorateView) ((DecorateView) decorationLayer.getChildAt(i)).setInEdit(false);
            }
            canvas.scale(result.getWidth() / (float) decorationLayer.getWidth(), result.getHeight() / (float) decorationLayer.getHeight());
            decorationLayer.draw(canvas);
        }
        return result;
    }

    /** Saves renderCanvas() into the app's gallery folder; returns the new image's Uri or null. */
    protected Uri saveCanvas() {
        Bitmap result = renderCanvas();
        Uri uri = ImageHelper.saveBitmapToGallery(this, result, "collage_" + System.currentTimeMillis() + ".jpg",
                getString(R.string.directory), false);
        result.recycle();
        Toast.makeText(this, uri != null ? R.string.square_art_saved : R.string.square_art_save_failed, Toast.LENGTH_SHORT).show();
        return uri;
    }

    protected void onFilterTool() {
        final FilterEffectFragment filter = new FilterEffectFragment();
        filter.setCallback(new FilterEffectFragment.FilterCallback() {
            @Override
            public void onApply(Bitmap appliedImage, Parameter parameter) {
                // the fragment keeps drawing into appliedImage, so the canvas takes a copy
                setPhoto(appliedImage.copy(Bitmap.Config.ARGB_8888, true));
                closeTool(TAG_FILTER);
            }

            @Override
            public void onCancel() {
                closeTool(TAG_FILTER);
            }
        });
        openTool(filter, TAG_FILTER);
        // the effect panel must have its views before it takes the bitmap
        filter.getChildFragmentManager().executePendingTransactions();
        filter.applyBitmap(photo, null);
    }

    protected void onCropTool() {
        CropFragment crop = new CropFragment();
        crop.setBitmap(getPhoto());
        crop.setListener(new CropFragment.CropListener() {
            @Override
            public void onCrop(int left, int top, int right, int bottom) {
                setPhoto(Bitmap.createBitmap(getPhoto(), left, top, right - left, bottom - top));
                closeTool("crop");
            }

            @Override
            public void onCancel() {
                closeTool("crop");
            }
        });
        openTool(crop, "crop");
    }

    protected StickerManager stickerManager;
    protected StickerSource selectedSticker;

    /** Blur on the photo; with a sticker selected, the eraser on that sticker. */
    protected void onBlurTool() {
        final StickerSource sticker = selectedSticker;
        BlurEraserFragment eraser = BlurEraserFragment.newInstance(sticker != null ? "eraser_sticker" : "blur");
        if (sticker == null) {
            eraser.setSourceBitmap(getPhoto());
        } else {
            // The sticker as placed, at the display width the eraser works at.
            float scale = getResources().getDisplayMetrics().widthPixels / (float) decorationLayer.getWidth();
            Matrix matrix = sticker.getContentMatrix();
            matrix.postScale(scale, scale);
            Bitmap shown = Bitmap.createBitmap(getResources().getDisplayMetrics().widthPixels, Math.round(decorationLayer.getHeight() * scale), Bitmap.Config.ARGB_8888);
            new Canvas(shown).drawBitmap(sticker.getSavedStickerBitmap(), matrix, null);
            eraser.setSourceBitmap(shown);
            eraser.setSticker(sticker, matrix);
        }
        eraser.setListener(new BlurEraserFragment.ActionListener() {
            @Override
            public void onSave(Bitmap bitmap) {
                if (sticker != null) {
                    sticker.setStickerBitmap(bitmap);
                } else {
                    setPhoto(Bitmap.createScaledBitmap(bitmap, photo.getWidth(), photo.getHeight(), true));
                }
                closeTool("eraser");
            }

            @Override
            public void onBack() {
                closeTool("eraser");
            }
        });
        openTool(eraser, "eraser");
    }

    protected void onStickerTool() {
        if (stickerManager == null) {
            stickerManager = new StickerManager();
            // The picker closes itself (StickerManager removes it): the container goes with it.
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
                    if (f instanceof StickerGalleryFragment && getOpenTool() == null) {
                        findViewById(R.id.square_tool_container).setVisibility(View.GONE);
                    }
                }
            }, false);
        }
        findViewById(R.id.square_tool_container).setVisibility(View.VISIBLE);
        stickerManager.showStickers(this, decorationLayer, R.id.square_tool_container,
                (sticker, inEdit) -> {
                    if (inEdit) {
                        selectedSticker = sticker;
                    } else if (selectedSticker == sticker) {
                        selectedSticker = null;
                    }
                });
    }

    protected void onTextTool() {
        new TextTool(getDecorationLayer()) {
            @Override
            protected void show(Fragment fragment) {
                openTool(fragment, TAG);
            }

            @Override
            protected void close() {
                closeTool(TAG);
            }
        }.open(null);
    }
}
