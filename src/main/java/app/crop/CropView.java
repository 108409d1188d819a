package app.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted into the given size with a crop frame over it. The frame is dragged by its
 * edges and corners, or moved from inside. Mode 0 is free; the other modes hold the frame to their
 * width:height ratio. The frame is kept in bitmap pixels, so the edges read back are bitmap pixels.
 */
public class CropView extends View {
    /** width / height per mode; 0 = free. */
    public static final float[] RATIOS = {0f, 1f, 3f / 2f, 2f / 3f, 4f / 3f, 3f / 4f, 5f / 4f, 4f / 5f, 16f / 9f, 9f / 16f, 2f};

    private static final int NONE = 0, LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, MOVE = 16;

    public Bitmap bitmap;
    public int maxWidth;
    public int maxHeight;
    public float ratio;
    /** The crop rectangle in bitmap pixels. */
    public RectF frame = new RectF();

    private final float touchRadius;
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF viewFrame = new RectF();
    private int grabbed = NONE;
    private float lastX;
    private float lastY;

    /**
     * The bitmap is read from file when none is given. The last argument is taken as CropFragment
     * passes it (1) and changes nothing here.
     */
    public CropView(Context context, String file, int width, int height, Bitmap bitmap, int flag) {
        super(context);
        this.bitmap = bitmap != null ? bitmap : BitmapFactory.decodeFile(file);
        this.maxWidth = width;
        this.maxHeight = height;
        float density = context.getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        shadePaint.setColor(0x80000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        setMode(0);
    }

    /** Sets the frame to the largest rectangle of the mode's ratio, centred (mode 0: the whole bitmap). */
    public void setMode(int mode) {
        ratio = RATIOS[mode];
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        if (ratio > 0) {
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
        }
        float left = (bitmap.getWidth() - w) / 2;
        float top = (bitmap.getHeight() - h) / 2;
        frame.set(left, top, left + w, top + h);
        invalidate();
    }

    public int getLeftPos() {
        return Math.round(frame.left);
    }

    public int getTopPos() {
        return Math.round(frame.top);
    }

    public int getRightPos() {
        return Math.round(frame.right);
    }

    public int getBottomPos() {
        return Math.round(frame.bottom);
    }

    /** Fits the bitmap, keeping its aspect, into the given size and the room the parent offers. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float w = maxWidth;
        float h = maxHeight;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) w = Math.min(w, MeasureSpec.getSize(widthMeasureSpec));
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) h = Math.min(h, MeasureSpec.getSize(heightMeasureSpec));
        float scale = Math.min(w / bitmap.getWidth(), h / bitmap.getHeight());
        setMeasuredDimension(Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale));
    }

    /** View pixels per bitmap pixel. */
    private float scale() {
        return getWidth() > 0 ? getWidth() / (float) bitmap.getWidth() : 1f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float s = scale();
        viewFrame.set(frame.left * s, frame.top * s, frame.right * s, frame.bottom * s);
        canvas.drawBitmap(bitmap, null, new RectF(0, 0, getWidth(), getHeight()), null);
        canvas.drawRect(0, 0, getWidth(), viewFrame.top, shadePaint);
        canvas.drawRect(0, viewFrame.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, viewFrame.top, viewFrame.left, viewFrame.bottom, shadePaint);
        canvas.drawRect(viewFrame.right, viewFrame.top, getWidth(), viewFrame.bottom, shadePaint);
        canvas.drawRect(viewFrame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float s = scale();
        float x = event.getX() / s;
        float y = event.getY() / s;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                grabbed = grab(x, y, touchRadius / s);
                lastX = x;
                lastY = y;
                return grabbed != NONE;
            case MotionEvent.ACTION_MOVE:
                if (grabbed == MOVE) {
                    move(x - lastX, y - lastY);
                } else if (grabbed != NONE) {
                    resize(x, y, touchRadius / s);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                grabbed = NONE;
                return true;
        }
        return false;
    }

    /** The edges (flags) within reach of the touch, MOVE inside the frame, NONE elsewhere. */
    private int grab(float x, float y, float reach) {
        boolean inY = y > frame.top - reach && y < frame.bottom + reach;
        boolean inX = x > frame.left - reach && x < frame.right + reach;
        int edges = NONE;
        if (inY && Math.abs(x - frame.left) < reach) edges |= LEFT;
        else if (inY && Math.abs(x - frame.right) < reach) edges |= RIGHT;
        if (inX && Math.abs(y - frame.top) < reach) edges |= TOP;
        else if (inX && Math.abs(y - frame.bottom) < reach) edges |= BOTTOM;
        if (edges == NONE && frame.contains(x, y)) edges = MOVE;
        return edges;
    }

    private void move(float dx, float dy) {
        dx = Math.max(-frame.left, Math.min(dx, bitmap.getWidth() - frame.right));
        dy = Math.max(-frame.top, Math.min(dy, bitmap.getHeight() - frame.bottom));
        frame.offset(dx, dy);
    }

    /** Moves the grabbed edges to (x, y) inside the bitmap, the opposite edges staying put. */
    private void resize(float x, float y, float min) {
        float bw = bitmap.getWidth();
        float bh = bitmap.getHeight();
        min = Math.min(min, Math.min(bw, bh) / 2);
        if (ratio == 0) {
            if ((grabbed & LEFT) != 0) frame.left = Math.max(0, Math.min(x, frame.right - min));
            if ((grabbed & RIGHT) != 0) frame.right = Math.min(bw, Math.max(x, frame.left + min));
            if ((grabbed & TOP) != 0) frame.top = Math.max(0, Math.min(y, frame.bottom - min));
            if ((grabbed & BOTTOM) != 0) frame.bottom = Math.min(bh, Math.max(y, frame.top + min));
            return;
        }
        boolean horizontal = (grabbed & (LEFT | RIGHT)) != 0;
        boolean vertical = (grabbed & (TOP | BOTTOM)) != 0;
        // the fixed side or corner, and the room the frame has from it
        float ax = (grabbed & LEFT) != 0 ? frame.right : frame.left;
        float ay = (grabbed & TOP) != 0 ? frame.bottom : frame.top;
        float cx = frame.centerX();
        float cy = frame.centerY();
        float roomW = horizontal ? ((grabbed & LEFT) != 0 ? ax : bw - ax) : 2 * Math.min(cx, bw - cx);
        float roomH = vertical ? ((grabbed & TOP) != 0 ? ay : bh - ay) : 2 * Math.min(cy, bh - cy);
        float w = horizontal ? Math.abs(x - ax) : 0;
        float h = vertical ? Math.abs(y - ay) : 0;
        // the larger of the dragged sizes decides, the other follows the ratio
        if (w < h * ratio) {
            w = h * ratio;
        } else {
            h = w / ratio;
        }
        if (w < min * Math.max(1, ratio)) {
            w = min * Math.max(1, ratio);
            h = w / ratio;
        }
        if (w > roomW) {
            w = roomW;
            h = w / ratio;
        }
        if (h > roomH) {
            h = roomH;
            w = h * ratio;
        }
        float left = horizontal ? ((grabbed & LEFT) != 0 ? ax - w : ax) : cx - w / 2;
        float top = vertical ? ((grabbed & TOP) != 0 ? ay - h : ay) : cy - h / 2;
        frame.set(left, top, left + w, top + h);
    }
}
