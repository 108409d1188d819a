/*
 * Runs a brush editor over a source bitmap: a DrawView in the container, a two-tab panel that
 * switches between a brush panel (size and hardness) and a blur panel, and save and back buttons
 * that report through ActionListener. The caller sets the source bitmap, listener and, for
 * "eraser_sticker", the sticker before the view is built, because onCreateView wires views,
 * listeners and tabs and then scales the bitmaps and creates the DrawView. Brush size and hardness
 * live in the "setting" preferences, read with default 50 and written on slider changes and when
 * preview brushes are built. While a slider moves, a preview brush sits in imageView; it is
 * removed when the change ends or the tab changes.
 */
package app.blur;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import app.collage.ui.BlurCutFragment;
import app.collage.ui.DrawView;
import app.fragments.StickerSource;
import app.pattern.ui.ToggleListener;
import app.ui.effects.CutEraserFragment;
import app.util.TabIcons;
import androidx.fragment.app.FragmentActivity;

public class BlurEraserFragment extends Fragment {
    private CutEraserFragment.CutEraserPresenter brushListener;
    private CutEraserFragment brushController;

    private BlurCutFragment blurController;
    private CutEraserFragment activeController;
    private RelativeLayout container;
    private DrawView drawView;
    private ImageView imageView;
    private ImageButton btn_close, btn_save;
    private LinearLayout toggleBtn;
    private View rootView;

    private Bitmap originalBitmap;
    private ActionListener listener;
    private BlurCutFragment.BlurListener blurListener;
    private StickerSource stickerSource;
    private Matrix stickerMatrix;
    private Context context;
    private String mode;
    /**
     * One-shot flags set when the blur tab is chosen: the next size or hardness callback is
     * swallowed and clears its flag, so it neither changes the draw view nor overwrites the saved
     * setting.
     */
    private boolean skipStrokeUpdate = false, skipBlurUpdate = false;
    private boolean hasHandle = false;

    private FrameLayout frameLayout;
    private TabLayout tabLayout;


    /**
     * The mode travels in the arguments and onCreate reads it back; "blur" selects the blurring
     * DrawView constructor, and "eraser_sticker" selects the sticker-masking save path.
     */
    public static BlurEraserFragment newInstance(String mode) {
        BlurEraserFragment fragment = new BlurEraserFragment();
        Bundle args = new Bundle();
        args.putString("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Mode 0 builds a solid brush from a size, any other mode builds a soft brush from a hardness.
     * The image view is removed first because addView refuses a view that already has a parent.
     */
    private void drawPreview(int mode, int value) {
        removeFromContainer(imageView);
        Bitmap bitmap;
        if (mode == 0)
            bitmap = createSolidBrush(value);
        else
            bitmap = createBlurBrush(value);
        imageView.setImageBitmap(bitmap);
        addToContainer(imageView);
    }

    public interface ActionListener {
        void onSave(Bitmap bitmap);

        void onBack();
    }

    private void createListeners() {
        brushListener = new CutEraserFragment.CutEraserPresenter() {
            @Override
            public void onSizeChangeEnd() {
                removeFromContainer(imageView);
            }

            @Override
            public void onRedrawStart() {
                // Redraw mode brings pixels back; onEraseStart below sets it to false again.
                drawView.setRestore(true);
            }

            @Override
            public void setInteractive(boolean interactive) {
                // While the panel is interactive the draw view leaves zoom state, so touches draw
                // instead of panning.
                drawView.setStateZoom(!interactive);

            }

            @Override
            public void onHardnessChanged(int hardness) {
                // Applies the hardness, persists it and shows a preview, unless the blur tab
                // switch has asked for this one call to be skipped.
                if (!skipBlurUpdate) {
                    drawView.setHardness(hardness);
                    saveSetting(1, hardness);
                    drawPreview(1, hardness);
                } else
                    skipBlurUpdate = false;

            }

            @Override
            public void onHardnessChangeEnd() {
                removeFromContainer(imageView);
            }

            @Override
            public void attachView(ToggleListener toggleListener) {
            }

            @Override
            public void onEraseStart() {
                drawView.setRestore(false);
            }

            @Override
            public void onSizeChanged(int size) {
                if (!skipStrokeUpdate) {
                    drawView.setStrokeWidth(size);
                    saveSetting(0, size);
                    drawPreview(0, size);
                } else
                    skipStrokeUpdate = false;
            }
        };
        blurListener = new BlurCutFragment.BlurListener() {
            @Override
            public void onValueChanged(int value) {
                // Blur strength goes straight to the draw view and is not persisted.
                drawView.setBlurAmount(value);
            }
        };


    }


    /**
     * Icon arrays are indexed by tab position, and this code uses positions 0 and 1.
     */
    private int[] selectedIcons = TabIcons.selectedIcons;
    private int[] unselectedIcons = TabIcons.normalIcons;

    private void setupTabs(TabLayout tabLayout) {
        // The brush panel starts from the saved size and hardness, 50 each if nothing is stored
        // yet.
        brushController = CutEraserFragment.newInstance(getSavedSetting(0), getSavedSetting(1));
        brushController.setPresenter(brushListener);
        activeController = brushController;

        blurController = new BlurCutFragment();
        // The blur panel always starts at 100, whatever was used last time.
        blurController.setValue(100);
        blurController.setListener(blurListener);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setIcon(unselectedIcons[tab.getPosition()]);
                TabTinter.tint(context, tab, com.filter.forMusically.R.color.main_button_tint);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.setIcon(selectedIcons[tab.getPosition()]);
                TabTinter.tint(context, tab, com.filter.forMusically.R.color.main_button_tint_selected);
                // Tab 0 is the brush panel and puts the draw view back into erase mode; tab 1 is
                // the blur panel.
                if (tab.getPosition() == 0) {
                    drawView.setRestore(false);
                    // The panel is made anew by the replace and reads its bars from its arguments.
                    brushController.getArguments().putInt("size", getSavedSetting(0));
                    brushController.getArguments().putInt("hardness", getSavedSetting(1));
                    showFragment(brushController);
                } else {
                    showFragment(blurController);
                    skipStrokeUpdate = true;
                    skipBlurUpdate = true;
                }
                // Any preview brush left from a slider drag is dropped on every tab change.
                detachImageView();
            }
        });

        // The brush panel is shown first, to match tab 0 being styled as selected below.
        showFragment(brushController);

        TabIcons.setCustomTabs(unselectedIcons, selectedIcons, tabLayout);
        tabLayout.getTabAt(0).setIcon(selectedIcons[0]);
        tabLayout.getTabAt(1).setIcon(unselectedIcons[1]);
        TabTinter.tint(context, tabLayout.getTabAt(0), com.filter.forMusically.R.color.main_button_tint_selected);
    }

    /**
     * Maps hardness 0..100 onto 50..100 and draws a filled circle twice the saved size across,
     * shrunk by the blur value. Example: input 50 gives 50 + 25 = 75, blur 0.001 × 25 = 0.025;
     * with size 50 the bitmap is 100 px and the radius 50 − 1.25 = 48.75. Inputs whose half is
     * below 1 become 8, giving 54. Odd inputs round down: 51 also gives 75.
     */
    public Bitmap createBlurBrush(int hardness) {
        if (hardness / 2 < 1) hardness = 4 * 2;

        hardness = 50 + (hardness / 2);
        float blurValue = 0.001f * (100 - hardness);
        int brushSize = getSavedSetting(0);
        int brushBitmapSize = brushSize * 2;
        float centerPoint = (float) brushBitmapSize / 2;
        float brushRadiusAdjusted = centerPoint - (centerPoint * blurValue);

        // create brush
        Bitmap brushBitmap = Bitmap.createBitmap(brushBitmapSize, brushBitmapSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(brushBitmap);
        Paint paint = new Paint();
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);
        // A default Paint is opaque black, so the circle is the solid core of the brush.
        canvas.drawCircle(centerPoint, centerPoint, brushRadiusAdjusted, paint);

        // soften the brush edge with a blurred stroke
        Bitmap softBrush = Bitmap.createBitmap(brushBitmap.getWidth(), brushBitmap.getHeight(), brushBitmap.getConfig());
        Canvas softCanvas = new Canvas(softBrush);
        Path path = new Path();
        path.addCircle(centerPoint, centerPoint, brushRadiusAdjusted, Path.Direction.CW);
        softCanvas.drawBitmap(brushBitmap, 0, 0, null);
        // DST_IN keeps destination alpha only in proportion to the stroke's source alpha, so the
        // zero-alpha stroke along the edge, softened by the mask filter, fades the rim of the
        // copied circle.
        softCanvas.drawPath(path, createBrushPaint(hardness));
        // Writes back the rounded hardness, so after a preview the stored value is even (51 is
        // stored as 50, and 0 as 8).
        saveSetting(1, (hardness - 50) * 2);
        return softBrush;
    }

    /**
     * Sizes below 5 are raised to 5, and the bitmap is 10 px wider than the circle to leave a 5 px
     * margin. Example: 3 becomes 5, drawn as radius 2.5 centred in a 15 × 15 bitmap. The stored
     * size is the clamped diameter.
     */
    public Bitmap createSolidBrush(int brushSize) {
        if (brushSize < 5) {
            brushSize = 5;
        }
        int diameter = brushSize;
        brushSize += 10;
        Bitmap bitmap = Bitmap.createBitmap(brushSize, brushSize, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        float x_center = bitmap.getWidth() / 2.0F;
        float y_center = bitmap.getHeight() / 2.0F;
        Paint paint = new Paint();
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.FILL);

        canvas.drawCircle(x_center, y_center, diameter / 2.0F, paint);
        saveSetting(0, diameter);
        return bitmap;
    }

    /**
     * Builds the edge-softening stroke: width equals the saved brush size, and for hardness
     * strictly between 0 and 100 the blur radius is size × (100 − hardness) × 1.8 / 200. Example:
     * size 50 and hardness 75 give 50 × 25 × 1.8 / 200 = 11.25. At 100 or above, or 0 or below, no
     * mask filter is set and the edge stays hard.
     */
    private Paint createBrushPaint(int hardness) {
        int brushSize = getSavedSetting(0);
        float adjustBlurRadius = 1.8f;
        Paint paint = new Paint();
        paint.setAlpha(0);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(brushSize);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        if (hardness < 100 && hardness > 0) {
            if (hardness > 0) {
                int firstRadius = (brushSize * (100 - hardness));
                paint.setMaskFilter(new BlurMaskFilter(firstRadius * adjustBlurRadius / 200.0F, BlurMaskFilter.Blur.NORMAL));
            } else {
                paint.setMaskFilter(new BlurMaskFilter(brushSize * adjustBlurRadius / (2), BlurMaskFilter.Blur.NORMAL));
            }
        } else {
            paint.setMaskFilter(null);
        }
        return paint;
    }

    private void createDrawView() {
        // The blur mode DrawView gets only the source, while the other modes also get the original
        // bitmap.
        if (mode.equals("blur")) {
            drawView = new DrawView(getContext(), sourceBitmap, true);
        } else {

            drawView = new DrawView(getContext(), sourceBitmap, originalBitmap);
        }
        // Undo state flows in both directions: the brush panel hears the draw view's undo state
        // and drives its undo and redo. This needs brushController, which setupTabs creates.
        drawView.setOnUndoStateListener(brushController);
        drawView.setStrokeWidth(getSavedSetting(0));
        drawView.setHardness(getSavedSetting(1));
        brushController.setListener(drawView.getUndoRedoListener());
        addToContainer(drawView);
    }

    private void bindViews() {
        TextView title = rootView.findViewById(com.filter.forMusically.R.id.textView_header);

        frameLayout = rootView.findViewById(com.filter.forMusically.R.id.content);
        btn_close = rootView.findViewById(com.filter.forMusically.R.id.btnBack);
        btn_save = rootView.findViewById(com.filter.forMusically.R.id.btnSave);
        container = rootView.findViewById(com.filter.forMusically.R.id.linear);
        imageView = rootView.findViewById(com.filter.forMusically.R.id.copedImage);
        tabLayout = rootView.findViewById(com.filter.forMusically.R.id.tablayout_cut);
        toggleBtn = rootView.findViewById(com.filter.forMusically.R.id.btn_toggle);
        // Listeners come first because setupTabs hands them to the two panels.
        createListeners();
        setupTabs(tabLayout);
        /**
         * Fit the draw view into the space left by the header, tabs and content frame.
         */
        // Heights are only known after layout, so this runs once and then removes itself. The
        // older remove call covers releases before API 16.
        frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    frameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    frameLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // Runs after onCreateView, so scaleBitmaps has already made sourceBitmap as wide
                // as the display. Example: 1000 px left and a 1080 × 1500 bitmap give scale ≈
                // 0.667 and a horizontal shift of (1080 − 720) / 2 = 180 to centre it; bitmaps
                // that fit are only shifted down to centre them.
                int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();

                int height = getActivity().getWindowManager().getDefaultDisplay().getHeight() - frameLayout.getHeight()
                        - tabLayout.getHeight()
                        - title.getHeight();

                if (sourceBitmap.getHeight() > height) {
                    float scale = (float) height / (float) sourceBitmap.getHeight();
                    drawView.setScale(scale);
                    drawView.setTranslateX((width - sourceBitmap.getWidth() * scale) / 2);
                } else {
                    drawView.setTranslateY(computeCanvasOffset());
                }
            }
        });
    }

    private void bindButtons() {
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bitmap;

                // The mask is in source bitmap space; drawing it through the inverse of
                // stickerMatrix, which maps sticker to source space, brings it back onto the
                // sticker's own pixel grid.
                if (mode.equals("eraser_sticker")) {
                    /**
                     * Create Masking Image
                     */
                    Bitmap mask = drawView.getMaskBitmap();
                    Bitmap sticker = stickerSource.getSavedStickerBitmap();
                    Matrix inverse = new Matrix();
                    stickerMatrix.invert(inverse);
                    Bitmap stickerMask = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), sticker.getConfig());
                    Canvas maskCanvas = new Canvas(stickerMask);
                    maskCanvas.setMatrix(inverse);
                    maskCanvas.drawBitmap(mask, 0, 0, null);
                    /**
                     * Extract Sticker from Source by Masking Image
                     */
                    bitmap = Bitmap.createBitmap(stickerMask.getWidth(), stickerMask.getHeight(), stickerMask.getConfig());
                    Canvas croppedCanvas = new Canvas(bitmap);
                    croppedCanvas.drawBitmap(stickerMask, 0, 0, null);
                    Paint paint = new Paint();
                    // SRC_IN keeps sticker pixels only where the mask has alpha, scaled by that
                    // alpha, so erased areas become transparent.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    paint.setAntiAlias(true);
                    croppedCanvas.drawBitmap(stickerSource.getSavedStickerBitmap(), 0, 0, paint);
                    // Only the temporary mask is recycled; the returned bitmap and the sticker
                    // bitmaps are left alone.
                    stickerMask.recycle();
                } else {
                    bitmap = drawView.getEditedBitmap();


                }
                listener.onSave(bitmap);
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onBack();
            }
        });
        toggleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the draw view between modes 1 and 2 and announces it by local broadcast,
                // with isToggle true when switching to mode 2.
                Intent intent = new Intent("toggle-broadcastintent");
                intent.setAction("toggle-broadcastintent");
                if (drawView.getMode() == 1) {
                    drawView.setMode(2);
                    intent.putExtra("isToggle", true);
                } else {
                    drawView.setMode(1);
                    intent.putExtra("isToggle", false);
                }
                if (hostActivity != null) {
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(hostActivity).sendBroadcast(intent);
                }
            }
        });
    }

    private void addToContainer(View view) {
        container.addView(view);
    }

    /**
     * Removes the preview only when it is currently a child of the container.
     */
    private void detachImageView() {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child == imageView) {
                removeFromContainer(imageView);
            }
        }
    }

    private void removeFromContainer(View view) {
        container.removeView(view);
    }

    /**
     * Scales each bitmap to the display width while keeping its aspect ratio, without filtering
     * and upscaling too. Example: 2000 × 1000 on a 1080 px display gives aspect 2.0 and 1080 ×
     * 540. The draw view is then built from the scaled bitmaps.
     */
    private void scaleBitmaps() {
        int w = sourceBitmap.getWidth();
        int h = sourceBitmap.getHeight();
        double aspect = (double) w / (double) h;

        int displayWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, displayWidth,
                (int) (displayWidth / aspect), false);
        if (originalBitmap != null) {
            w = originalBitmap.getWidth();
            h = originalBitmap.getHeight();
            aspect = (double) w / (double) h;

            displayWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            originalBitmap = Bitmap.createScaledBitmap(originalBitmap, displayWidth,
                    (int) (displayWidth / aspect), false);
        }

        createDrawView();
    }

    /**
     * Type 0 stores the size, any other type the hardness; apply writes in the background.
     */
    void saveSetting(int type, int value) {
        String key = (type == 0) ? "size" : "hardness";
        SharedPreferences.Editor editor = context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Both settings fall back to 50 when nothing has been saved.
     */
    private int getSavedSetting(int type) {
        String key = (type == 0) ? "size" : "hardness";
        SharedPreferences prefs = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        return prefs.getInt(key, 50);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listener = null;
        rootView = null;
        // Frees the draw view's resources together with the view.
        drawView.release();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is kept once here because the toggle broadcast needs it.
        if (hostActivity == null) {
            hostActivity = getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without a mode argument the mode becomes the string "null", so no mode-specific
            // branch is taken.
            mode = getArguments().getString("mode", "null");
        }

        if (hostActivity == null) {
            hostActivity = getActivity();
        }
    }

    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /** For "eraser_sticker": the sticker and its matrix from sticker bitmap to source bitmap space. */
    public void setSticker(StickerSource stickerSource, Matrix stickerMatrix) {
        this.stickerSource = stickerSource;
        this.stickerMatrix = stickerMatrix;
    }

    private Bitmap sourceBitmap;

    /**
     * Lets the host close the editor exactly as the back button does.
     */
    public void notifyCancel() {
        listener.onBack();
    }

    private FragmentActivity hostActivity;

    /**
     * Replace with one tag keeps one panel at a time in the content frame; each replace builds
     * that panel's view again.
     */
    public void showFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction().replace(com.filter.forMusically.R.id.content, fragment, "fragmentBlur")
                .commit();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(com.filter.forMusically.R.layout.esc_fragment_blur_eraser, container,
                false);
        // The order is required: bindViews creates brushController, which scaleBitmaps then uses
        // through createDrawView.
        this.context = container.getContext();
        bindViews();
        bindButtons();
        scaleBitmaps();
        return rootView;
    }

    /**
     * Centres the bitmap vertically in the height left after tabs, content frame and header.
     * Integer division happens before conversion: 1920 − 150 − 300 − 120 − 540 = 810 gives 405.
     */
    private float computeCanvasOffset() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().
                getDefaultDisplay().getMetrics(displayMetrics);

        int height = displayMetrics.heightPixels;
        return (height - tabLayout.getHeight()
                - frameLayout.getHeight()
                - rootView.findViewById(com.filter.forMusically.R.id.pip_header_cut).getHeight()
                - sourceBitmap.getHeight()) / 2;
    }
}
