package app.collage.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.eraser.EraserCallback;
import app.graphics.util.BlurHelper;
import app.pattern.ui.PatternActionListener;

/**
 * Brush editor over a bitmap. Eraser strokes clear the bitmap's pixels along the drag, Redraw
 * strokes bring them back; in blur mode the cleared parts show a blurred copy of the photo. The
 * mask (opaque where pixels are kept) and the result follow every stroke; strokes can be undone
 * and redone. In the zoom state a drag pans and two fingers zoom instead of drawing.
 */
public class DrawView extends View {
    private final Bitmap source;
    private final Bitmap restoreFrom;
    private final boolean blurMode;
    private final Bitmap result;
    private final Bitmap mask;
    private Bitmap blurred;
    private final List<float[]> strokes = new ArrayList<>();
    private final List<float[]> undone = new ArrayList<>();
    private final List<Float> points = new ArrayList<>();
    private int strokeWidth = 50;
    private int hardness = 50;
    // Matches the blur bar's preset value (BlurEraserFragment).
    private int blurAmount = 100;
    private boolean restore = false;
    private boolean zoom = false;
    private int mode = 1;
    private float fitScale = 1, fitX = 0, fitY = 0;
    private final Matrix userMatrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private EraserCallback undoStateListener;
    private float lastX, lastY, lastDistance;

    /** Blur editing of source (only true is passed). */
    public DrawView(Context context, Bitmap source, boolean blurMode) {
        this(context, source, null, blurMode);
    }

    /** Erasing on source; Redraw brings back original's pixels, or the source's own when null. */
    public DrawView(Context context, Bitmap source, Bitmap original) {
        this(context, source, original, false);
    }

    private DrawView(Context context, Bitmap source, Bitmap original, boolean blurMode) {
        super(context);
        this.source = source;
        this.restoreFrom = original != null ? original : source;
        this.blurMode = blurMode;
        result = source.copy(Bitmap.Config.ARGB_8888, true);
        result.setHasAlpha(true);
        mask = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        mask.eraseColor(Color.BLACK);
        if (blurMode) blurred = blur(source, blurAmount);
    }

    public void setOnUndoStateListener(EraserCallback listener) {
        this.undoStateListener = listener;
    }

    /** onUndo undoes the last stroke, onRedo redoes it. */
    public PatternActionListener getUndoRedoListener() {
        return new PatternActionListener() {
            @Override
            public void onRedo() {
                if (undone.isEmpty()) return;
                strokes.add(undone.remove(undone.size() - 1));
                replay();
            }

            @Override
            public void onUndo() {
                if (strokes.isEmpty()) return;
                undone.add(strokes.remove(strokes.size() - 1));
                replay();
            }
        };
    }

    public void setStrokeWidth(int size) {
        this.strokeWidth = size;
    }

    /** 0..100; 100 is a hard edge, lower values feather it. */
    public void setHardness(int hardness) {
        this.hardness = hardness;
    }

    /** true: strokes bring pixels back (Redraw); false: they clear them (Eraser). */
    public void setRestore(boolean restore) {
        this.restore = restore;
    }

    /** true: touches pan and zoom; false: touches draw. */
    public void setStateZoom(boolean zoom) {
        this.zoom = zoom;
    }

    /** Strength of the blurred layer, 0 (none) to 100. */
    public void setBlurAmount(int amount) {
        if (!blurMode || amount == blurAmount) return;
        blurAmount = amount;
        blurred = blur(source, amount);
        invalidate();
    }

    public void setScale(float scale) {
        fitScale = scale;
        invalidate();
    }

    public void setTranslateX(float dx) {
        fitX = dx;
        invalidate();
    }

    public void setTranslateY(float dy) {
        fitY = dy;
        invalidate();
    }

    public int getMode() {
        return mode;
    }

    /** 1 normal, 2 inverted: switching swaps the brush in use between Eraser and Redraw. */
    public void setMode(int mode) {
        if (mode != this.mode) restore = !restore;
        this.mode = mode;
    }

    /** Opaque where the pixels are kept, transparent where they were cleared. */
    public Bitmap getMaskBitmap() {
        return mask;
    }

    /** The edited picture: in blur mode the photo with the blurred parts, else the kept pixels. */
    public Bitmap getEditedBitmap() {
        Bitmap out = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        if (blurMode) canvas.drawBitmap(blurred, 0, 0, null);
        canvas.drawBitmap(result, 0, 0, null);
        return out;
    }

    /** Frees the bitmaps made here; the source belongs to the caller. */
    public void release() {
        result.recycle();
        mask.recycle();
        if (blurred != null && blurred != source) blurred.recycle();
    }

    private Matrix viewMatrix() {
        Matrix m = new Matrix();
        m.setScale(fitScale, fitScale);
        m.postTranslate(fitX, fitY);
        m.postConcat(userMatrix);
        return m;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(viewMatrix());
        if (blurMode) canvas.drawBitmap(blurred, 0, 0, paint);
        canvas.drawBitmap(result, 0, 0, paint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoom) return zoomTouch(event);
        float[] point = {event.getX(), event.getY()};
        Matrix inverse = new Matrix();
        viewMatrix().invert(inverse);
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                points.clear();
                points.add(point[0]);
                points.add(point[1]);
                drawSegment(currentStroke(), 3);
                break;
            case MotionEvent.ACTION_MOVE:
                points.add(point[0]);
                points.add(point[1]);
                drawSegment(currentStroke(), 3 + points.size() - 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                strokes.add(currentStroke());
                undone.clear();
                notifyUndoState();
                if (undoStateListener != null) undoStateListener.onEraseFinished();
                break;
        }
        invalidate();
        return true;
    }

    private float scaleOnScreen() {
        return viewMatrix().mapRadius(1f);
    }

    /** Width in bitmap pixels (the same size on screen at any zoom), hardness, restore, then the points. */
    private float[] currentStroke() {
        float[] stroke = new float[3 + points.size()];
        stroke[0] = strokeWidth / scaleOnScreen();
        stroke[1] = hardness;
        stroke[2] = restore ? 1 : 0;
        for (int i = 0; i < points.size(); i++) stroke[3 + i] = points.get(i);
        return stroke;
    }

    /** Draws the segment of the stroke that ends at index i (a dot for the first point). */
    private void drawSegment(float[] stroke, int i) {
        float x0 = i > 3 ? stroke[i - 2] : stroke[i], y0 = i > 3 ? stroke[i - 1] : stroke[i + 1];
        Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
        brush.setStyle(Paint.Style.STROKE);
        brush.setStrokeCap(Paint.Cap.ROUND);
        brush.setStrokeJoin(Paint.Join.ROUND);
        brush.setStrokeWidth(stroke[0]);
        float feather = stroke[0] * (100 - (50 + stroke[1] / 2)) * 1.8f / 200f;
        if (feather > 0) brush.setMaskFilter(new BlurMaskFilter(feather, BlurMaskFilter.Blur.NORMAL));
        boolean redraw = stroke[2] == 1;
        if (redraw) {
            new Canvas(mask).drawLine(x0, y0, stroke[i], stroke[i + 1], brush);
            brush.setShader(new BitmapShader(restoreFrom, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(result).drawLine(x0, y0, stroke[i], stroke[i + 1], brush);
        } else {
            brush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            new Canvas(mask).drawLine(x0, y0, stroke[i], stroke[i + 1], brush);
            new Canvas(result).drawLine(x0, y0, stroke[i], stroke[i + 1], brush);
        }
    }

    private void replay() {
        mask.eraseColor(Color.BLACK);
        result.eraseColor(Color.TRANSPARENT);
        new Canvas(result).drawBitmap(source, 0, 0, null);
        for (float[] stroke : strokes) {
            for (int i = 3; i < stroke.length; i += 2) drawSegment(stroke, i);
        }
        notifyUndoState();
        invalidate();
    }

    private void notifyUndoState() {
        if (undoStateListener == null) return;
        undoStateListener.setUndoEnabled(!strokes.isEmpty());
        undoStateListener.setRedoEnabled(!undone.isEmpty());
    }

    private boolean zoomTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = distance(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float d = distance(event);
                    if (lastDistance > 0) {
                        userMatrix.postScale(d / lastDistance, d / lastDistance,
                                (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    }
                    lastDistance = d;
                } else {
                    userMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The remaining finger continues the pan from where it is.
                int rest = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(rest);
                lastY = event.getY(rest);
                break;
        }
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /** BlurHelper's box blur with a radius of amount / 4 pixels; under 1, the bitmap itself. */
    private static Bitmap blur(Bitmap bitmap, int amount) {
        return amount / 4 < 1 ? bitmap : new BlurHelper().blur(null, bitmap, amount / 4);
    }
}
