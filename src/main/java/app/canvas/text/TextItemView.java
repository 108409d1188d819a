/*
 * Draws a TextData as padded lines of text and turns a touch without a drag into a tap report. The
 * content size is recomputed on every call from the widest line and the line count, so an edit
 * through setTextData resizes the content. notifySelected marks the current gesture, and
 * onTouchEvent reports it on release.
 */
package app.canvas.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.ixlefen.selfie.editor.TextData;
import com.ixlefen.selfie.policy.DecorateView;

/**
 * A text layer on the editor canvas: its TextData's lines in its paint over its background colour,
 * moved, scaled and turned like a sticker. A tap on the text (no drag) reports its TextData through
 * onTextSelected, so the host can edit it.
 */
public class TextItemView extends DecorateView {
    private TextData data;
    private final float padding;
    private final float touchSlop;
    private final Paint backgroundPaint = new Paint();
    private boolean tapped;
    private float downX;
    private float downY;

    public TextItemView(Context context, TextData data, Bitmap removeIcon, Bitmap scaleIcon) {
        super(context, removeIcon, scaleIcon);
        this.data = data;
        padding = 8 * getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public TextData getTextData() {
        return data;
    }

    /** Replaces the text (an edit); the place on the canvas stays. */
    public void setTextData(TextData data) {
        this.data = data;
        invalidate();
    }

    /**
     * The -1 limit keeps trailing empty lines, so "Hi\n" is two lines and the height counts the
     * blank one.
     */
    private String[] lines() {
        return data.text.split("\n", -1);
    }

    @Override
    protected float getContentWidth() {
        float width = 0;
        for (String line : lines()) {
            width = Math.max(width, data.paint.measureText(line));
        }
        return width + 2 * padding;
    }

    @Override
    protected float getContentHeight() {
        // For example, two lines with a font spacing of 40 and padding of 16 give 2*40 + 32 = 112.
        return lines().length * data.paint.getFontSpacing() + 2 * padding;
    }

    @Override
    protected void drawContent(Canvas canvas, Paint paint) {
        float width = getContentWidth();
        int background = data.getBackgroundColor();
        if (Color.alpha(background) > 0) {
            backgroundPaint.setColor(background);
            canvas.drawRect(0, 0, width, getContentHeight(), backgroundPaint);
        }
        // drawText anchors x according to the paint's alignment, so x is the left padding, the
        // centre, or the right edge minus padding.
        float x = padding;
        if (data.paint.getTextAlign() == Paint.Align.CENTER) {
            x = width / 2;
        } else if (data.paint.getTextAlign() == Paint.Align.RIGHT) {
            x = width - padding;
        }
        // The ascent is negative, so the first baseline sits the padding plus the ascent's height
        // below the top.
        float y = padding - data.paint.getFontMetrics().ascent;
        for (String line : lines()) {
            canvas.drawText(line, x, y, data.paint);
            y += data.paint.getFontSpacing();
        }
    }

    /** First placement at the TextData's screen position (x, y), scaled down only if wider than the canvas. */
    @Override
    protected void placeContent(int width, int height) {
        int[] screenLocation = new int[2];
        // data.x and data.y are screen coordinates; subtracting this view's screen location turns
        // them into local ones.
        getLocationOnScreen(screenLocation);
        // For example, a canvas 1000 wide and content 1250 wide give a scale of 0.8. The clamps
        // then keep the scaled box inside the view, which here makes left 0.
        float scale = Math.min(1f, width / getContentWidth());
        matrix.setScale(scale, scale);
        float left = Math.max(0, Math.min(data.x - screenLocation[0], width - getContentWidth() * scale));
        float top = Math.max(0, Math.min(data.y - screenLocation[1], height - getContentHeight() * scale));
        matrix.postTranslate(left, top);
    }

    @Override
    protected void notifySelected() {
        super.notifySelected();
        tapped = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // tapped is reset before super runs, so a selection made while this down is handled
            // counts for this gesture.
            tapped = false;
            downX = event.getX();
            downY = event.getY();
        }
        boolean handled = super.onTouchEvent(event);
        // A second finger, a cancel, or movement past the touch slop from the down point means a
        // drag, not a tap.
        if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_CANCEL
                || Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
            tapped = false;
        }
        if (action == MotionEvent.ACTION_UP && tapped) {
            // The flag is cleared before the callback so that one tap is reported only once.
            tapped = false;
            if (selectionListener != null) selectionListener.onTextSelected(data);
        }
        return handled;
    }
}
