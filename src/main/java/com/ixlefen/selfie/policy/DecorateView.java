package com.ixlefen.selfie.policy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.photo.editor.text.TextEditor;
import app.ui.effects.RotationGestureDetector;

/**
 * A decoration over the editor canvas (a sticker or a text). The view fills its parent; its content
 * (getContentWidth x getContentHeight, painted by drawContent) is placed by a matrix. A touch on the
 * content selects it and drags it; while selected, the remove handle (top-left corner) removes the
 * view and the scale handle (bottom-right corner) scales and turns it around its centre; a second
 * finger turns it through RotationGestureDetector. Touches outside the content pass to the views
 * below. drawInto paints the content into another canvas (the saved image).
 */
public abstract class DecorateView extends View implements RotationGestureDetector.RotationListener {
    private static final int NONE = 0, DRAG = 1, HANDLE = 2, ROTATE = 3;

    protected final Matrix matrix = new Matrix();
    protected Bitmap removeIcon, scaleIcon;
    protected TextEditor.SelectionListener selectionListener;
    private boolean inEdit = false;
    private boolean placed = false;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RotationGestureDetector rotationDetector = new RotationGestureDetector(this);
    private int touchMode = NONE;
    private float lastX, lastY, lastAngle;

    public DecorateView(Context context, Bitmap removeIcon, Bitmap scaleIcon) {
        super(context);
        this.removeIcon = removeIcon;
        this.scaleIcon = scaleIcon;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
    }

    protected abstract float getContentWidth();

    protected abstract float getContentHeight();

    /** Paints the content in its own space, (0, 0) to (width, height). */
    protected abstract void drawContent(Canvas canvas, Paint paint);

    /** Called when the content is touched; stickers report themselves, texts their data. */
    protected void notifySelected() {
        if (selectionListener != null) selectionListener.onStickerSelected(this);
    }

    /** Called when the handles are shown or hidden. */
    protected void onEditModeChanged(boolean inEdit) {
    }

    /** First placement once the view has a size: centred, the longer side a third of the shorter view side. */
    protected void placeContent(int width, int height) {
        float scale = Math.min(width, height) / 3f / Math.max(getContentWidth(), getContentHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - getContentWidth() * scale) / 2f, (height - getContentHeight() * scale) / 2f);
    }

    public void setTextAndStickerSelectedListener(TextEditor.SelectionListener listener) {
        this.selectionListener = listener;
    }

    /** Content space to this view's space. */
    public Matrix getContentMatrix() {
        return new Matrix(matrix);
    }

    public boolean isInEdit() {
        return inEdit;
    }

    public void setInEdit(boolean inEdit) {
        if (this.inEdit == inEdit) return;
        this.inEdit = inEdit;
        onEditModeChanged(inEdit);
        invalidate();
    }

    /** Paints the content into a canvas whose space is this view's space mapped by viewToTarget. */
    public void drawInto(Canvas canvas, Matrix viewToTarget) {
        canvas.save();
        canvas.concat(viewToTarget);
        canvas.concat(matrix);
        drawContent(canvas, paint);
        canvas.restore();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!placed) selectOnly();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!placed && w > 0 && h > 0) {
            placed = true;
            placeContent(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas, paint);
        canvas.restore();
        if (!inEdit) return;
        float[] c = corners();
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
        }
        if (removeIcon != null) {
            canvas.drawBitmap(removeIcon, c[0] - removeIcon.getWidth() / 2f, c[1] - removeIcon.getHeight() / 2f, paint);
        }
        if (scaleIcon != null) {
            canvas.drawBitmap(scaleIcon, c[4] - scaleIcon.getWidth() / 2f, c[5] - scaleIcon.getHeight() / 2f, paint);
        }
    }

    /** Content corners in view space: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        float w = getContentWidth(), h = getContentHeight();
        float[] c = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(c);
        return c;
    }

    private float[] center() {
        float[] p = {getContentWidth() / 2f, getContentHeight() / 2f};
        matrix.mapPoints(p);
        return p;
    }

    private static boolean onIcon(Bitmap icon, float cx, float cy, float x, float y) {
        return icon != null && Math.abs(x - cx) <= icon.getWidth() / 2f && Math.abs(y - cy) <= icon.getHeight() / 2f;
    }

    private boolean onContent(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) return false;
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= getContentWidth() && p[1] <= getContentHeight();
    }

    private void selectOnly() {
        if (getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View v = parent.getChildAt(i);
                if (v != this && v instanceof DecorateView) ((DecorateView) v).setInEdit(false);
            }
        }
        setInEdit(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                if (inEdit && onIcon(removeIcon, c[0], c[1], x, y)) {
                    setInEdit(false);
                    ((ViewGroup) getParent()).removeView(this);
                    return true;
                }
                if (inEdit && onIcon(scaleIcon, c[4], c[5], x, y)) {
                    touchMode = HANDLE;
                } else if (onContent(x, y)) {
                    touchMode = DRAG;
                    selectOnly();
                    notifySelected();
                } else {
                    setInEdit(false);
                    return false;
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                touchMode = ROTATE;
                lastAngle = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (touchMode == HANDLE) {
                    float[] m = center();
                    float before = (float) Math.hypot(lastX - m[0], lastY - m[1]);
                    float after = (float) Math.hypot(x - m[0], y - m[1]);
                    if (before > 0 && after > 0) matrix.postScale(after / before, after / before, m[0], m[1]);
                    float turn = (float) Math.toDegrees(Math.atan2(y - m[1], x - m[0]) - Math.atan2(lastY - m[1], lastX - m[0]));
                    matrix.postRotate(turn, m[0], m[1]);
                }
                lastX = x;
                lastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = NONE;
                break;
        }
        rotationDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onRotate(RotationGestureDetector detector) {
        if (touchMode != ROTATE) return;
        // The detector gives the angle from the line at the second touch to the current line, with
        // the opposite sign to Matrix rotation.
        float[] m = center();
        matrix.postRotate(lastAngle - detector.getAngle(), m[0], m[1]);
        lastAngle = detector.getAngle();
        invalidate();
    }
}
