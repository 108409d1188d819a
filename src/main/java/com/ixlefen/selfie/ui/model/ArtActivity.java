package com.ixlefen.selfie.ui.model;

import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.filter.forMusically.R;
import com.ixlefen.selfie.gallery.SquareArtActivity;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.collage.ui.CollageFactory;
import app.model.PatternPack;
import app.pattern.ui.PatternController;
import app.pattern.ui.PatternDetailFragment;
import app.ui.effects.PolygonGroup;
import app.util.DisplayUtil;
import app.util.ImageHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The collage editor. The gallery starts it with photo_id_list (MediaStore ids),
 * photo_orientation_list, is_scrap_book and is_shape. The photos, rotated by their orientations,
 * are drawn into the cells of one layout of CollageFactory over a background (a colour, a pattern
 * tile or a gallery photo); that collage is the photo of SquareArtActivity, whose canvas, tools
 * and save it uses. A strip of the layouts' thumbnails switches the layout.
 */
public class ArtActivity extends SquareArtActivity {

    public static final int REQUEST_BACKGROUND_PHOTO = 46;

    public ArrayList<Bitmap> photos = new ArrayList<>();
    public boolean scrapBook;
    public CollageFactory collage;
    public int layoutIndex;
    public int side;
    public int backgroundColor = Color.WHITE;
    public Bitmap background;
    public boolean tiled;
    public PatternController patternController;
    public View backgroundTools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing())
            return;
        // The collage's own controls go under the canvas, in the column that holds it.
        ViewGroup column = (ViewGroup) canvasArea.getParent();
        View controls = getLayoutInflater().inflate(R.layout.esc_activity_art, column, false);
        column.addView(controls, column.indexOfChild(canvasArea) + 1);
        // Filters, crop and blur are the single-photo editor's tools; stickers and text serve both.
        for (int id : new int[]{R.id.btn_tool_filter, R.id.btn_tool_crop, R.id.btn_tool_blur}) {
            findViewById(id).setVisibility(View.GONE);
        }

        // A scrapbook has its one template only.
        if (!scrapBook) {
            LinearLayout strip = findViewById(R.id.collage_editor_strip);
            int[] thumbnails = CollageFactory.collageIds[photos.size() - 1];
            for (int i = 0; i < thumbnails.length; i++) {
                final int index = i;
                ImageView thumbnail = new ImageView(this);
                thumbnail.setImageResource(thumbnails[i]);
                thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
                thumbnail.setPadding(4, 4, 4, 4);
                thumbnail.setBackgroundResource(i == layoutIndex ? R.color.collage_pattern_selected : 0);
                thumbnail.setLayoutParams(new LinearLayout.LayoutParams((int) DisplayUtil.dpToPx(56, this), ViewGroup.LayoutParams.MATCH_PARENT));
                thumbnail.setOnClickListener(v -> setLayout(index));
                strip.addView(thumbnail);
            }
        }

        int cell = (int) DisplayUtil.dpToPx(48, this);
        RecyclerView sections = findViewById(R.id.collage_editor_sections);
        sections.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        RecyclerView categories = findViewById(R.id.collage_editor_categories);
        categories.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        patternController = new PatternController(this, new BackgroundCallback(), findViewById(R.id.collage_editor_section_panel), sections, cell, cell);
        backgroundTools = findViewById(R.id.collage_editor_background_tools);
        findViewById(R.id.collage_editor_btn_background).setOnClickListener(v -> {
            if (backgroundTools.getVisibility() == View.VISIBLE) {
                closeBackgroundTools();
            } else {
                showBackgroundTools();
            }
        });
        findViewById(R.id.collage_editor_btn_gallery).setOnClickListener(v -> ImageHelper.startGalleryPick(this, REQUEST_BACKGROUND_PHOTO));
    }

    /**
     * Instead of one file: loads the photos by id and composes them in the first layout.
     */
    @Override
    protected Bitmap decodePhoto(String path, boolean isDecodeFile, int maxSize, int orientation) {
        Intent intent = getIntent();
        long[] ids = intent.getLongArrayExtra("photo_id_list");
        int[] orientations = intent.getIntArrayExtra("photo_orientation_list");
        scrapBook = intent.getBooleanExtra("is_scrap_book", false);
        if (ids == null)
            return null;
        side = Math.min(maxSize, getResources().getDisplayMetrics().widthPixels);
        for (int i = 0; i < ids.length; i++) {
            Bitmap photo = ImageHelper.loadRotatedBitmap(this, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ids[i]),
                    orientations != null && i < orientations.length ? Math.max(0, orientations[i]) : 0, side);
            if (photo != null)
                photos.add(photo);
        }
        if (photos.isEmpty())
            return null;
        collage = CollageFactory.create(photos.size(), side, side, scrapBook);
        if (collage == null || collage.items.isEmpty())
            return null;
        return compose();
    }

    public void setLayout(int index) {
        layoutIndex = index;
        LinearLayout strip = findViewById(R.id.collage_editor_strip);
        for (int i = 0; i < strip.getChildCount(); i++)
            strip.getChildAt(i).setBackgroundResource(i == index ? R.color.collage_pattern_selected : 0);
        setPhoto(compose());
    }

    /**
     * The background, then each photo centre-cropped into its cell, in turn (photos repeat when
     * there are more cells). Cells are shrunk a little about their centres so the background
     * shows between them, and a scrapbook's by CollageFactory.scale too.
     */
    public Bitmap compose() {
        Bitmap result = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        canvas.drawColor(backgroundColor);
        if (background != null && tiled) {
            Paint tile = new Paint(paint);
            tile.setShader(new BitmapShader(background, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            canvas.drawPaint(tile);
        } else if (background != null) {
            canvas.drawBitmap(background, centreCrop(background, new RectF(0, 0, side, side)), paint);
        }
        PolygonGroup group = collage.items.get(layoutIndex);
        float gap = side * 0.01f;
        float scale = scrapBook ? CollageFactory.scale : 1f;
        for (int i = 0; i < group.polygons.size(); i++) {
            Path path = group.getPath(i);
            RectF bounds = new RectF();
            path.computeBounds(bounds, true);
            Matrix shrink = new Matrix();
            shrink.setScale(scale * Math.max(0, bounds.width() - 2 * gap) / bounds.width(),
                    scale * Math.max(0, bounds.height() - 2 * gap) / bounds.height(), bounds.centerX(), bounds.centerY());
            path.transform(shrink);
            path.computeBounds(bounds, true);
            Bitmap photo = photos.get(i % photos.size());
            canvas.save();
            canvas.clipPath(path);
            canvas.drawBitmap(photo, centreCrop(photo, bounds), paint);
            canvas.restore();
        }
        return result;
    }

    private static Matrix centreCrop(Bitmap bitmap, RectF target) {
        float s = Math.max(target.width() / bitmap.getWidth(), target.height() / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(s, s);
        matrix.postTranslate(target.centerX() - bitmap.getWidth() * s / 2, target.centerY() - bitmap.getHeight() * s / 2);
        return matrix;
    }

    /**
     * Built on each showing, so packs downloaded meanwhile are listed; the packs on offer that
     * aren't downloaded yet get one button each, when the server's list arrives.
     */
    public void showBackgroundTools() {
        int cell = (int) DisplayUtil.dpToPx(48, this);
        patternController.setup(this, cell, cell);
        ((RecyclerView) findViewById(R.id.collage_editor_categories)).setAdapter(patternController.patternAdapter);
        backgroundTools.setVisibility(View.VISIBLE);
        ((ViewGroup) findViewById(R.id.collage_editor_packs)).removeAllViews();
        ApiClient.fetchPatterns(new Callback<List<PatternPack>>() {
            @Override
            public void onResponse(Call<List<PatternPack>> call, Response<List<PatternPack>> response) {
                ViewGroup offers = findViewById(R.id.collage_editor_packs);
                offers.removeAllViews();
                // A server without the list answers with no body: no packs on offer.
                if (response.body() == null)
                    return;
                for (PatternPack pack : response.body()) {
                    String zip = pack.getZipUrl().substring(pack.getZipUrl().lastIndexOf('/') + 1);
                    if (PatternDetailFragment.getPackDir(PatternDetailFragment.getPatternFile(zip, ArtActivity.this, "")).isDirectory())
                        continue;
                    Button button = new Button(ArtActivity.this);
                    button.setText(pack.getName());
                    button.setOnClickListener(v -> showPack(pack));
                    offers.addView(button);
                }
            }

            // Unreachable: the built-in backgrounds only.
            @Override
            public void onFailure(Call<List<PatternPack>> call, Throwable t) {
            }
        });
    }

    // A pack's previews and its download, over the editor; back hides it.
    public void showPack(PatternPack pack) {
        PatternDetailFragment detail = new PatternDetailFragment();
        detail.patternName = pack.getName();
        detail.imageUrl = pack.getImageUrl();
        detail.zipUrl = pack.getZipUrl();
        detail.urlList = pack.getUrlList();
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, detail, "PatternDetailFragmentTAG").commit();
    }

    public void closeBackgroundTools() {
        backgroundTools.setVisibility(View.GONE);
        findViewById(R.id.collage_editor_section_panel).setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BACKGROUND_PHOTO)
            patternController.onImagePicked(resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (PatternController.dismissDetailFragment(this)) {
            showBackgroundTools();
            return;
        }
        if (getOpenTool() == null && backgroundTools.getVisibility() == View.VISIBLE) {
            closeBackgroundTools();
            return;
        }
        super.onBackPressed();
    }

    /**
     * The background chosen in the pattern picker: a colour, a tile (none at position -1) or a
     * gallery photo.
     */
    public class BackgroundCallback implements PatternController.PatternCallback {

        // A category was tapped: nothing changes until its section is used.
        @Override
        public void onCategorySelected() {
        }

        @Override
        public void onColorSelected(int color) {
            backgroundColor = color;
            background = null;
            setLayout(layoutIndex);
        }

        @Override
        public void onBitmapReady(Bitmap bitmap) {
            background = bitmap;
            tiled = false;
            setLayout(layoutIndex);
        }

        @Override
        public void onBitmapAt(int position, Bitmap bitmap) {
            if (position == -1 || bitmap != null) {
                background = bitmap;
                tiled = true;
                setLayout(layoutIndex);
            }
        }
    }
}
