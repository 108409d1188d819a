package app.photo.editor.drawing;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Xfermode;

/**
 * Base of the vector icon drawers. A drawer fits its shape into (width, height), centres it and
 * shifts it by (x, y). Each subclass overrides draw or drawIcon; the outline variants set their
 * flag, draw, and clear it again.
 */
public class BaseIconDrawer {
    /** Tint of both paints, applied on every paint reset. */
    public static ColorFilter colorFilter;

    /** Transfer mode used by a draw whose xfer flag is set. */
    public Xfermode xfermode;

    public boolean outlineEnabled;
    public int outlineColor;
    public float outlineWidth;

    public boolean highlighting;
    public int highlightColor;
    public float highlightStrokeWidth;

    public boolean pressed;
    public int pressedColor;
    public float pressedStrokeWidth;

    public void draw(Canvas canvas, float width, float height, float x, float y, boolean xfer) {
        drawIcon(canvas, width, height, x, y, xfer);
    }

    public void drawIcon(Canvas canvas, float width, float height, float x, float y, boolean xfer) {
        draw(canvas, width, height, x, y, xfer);
    }

    public void drawOutline(Canvas canvas, float width, float height, float x, float y, boolean xfer) {
        outlineEnabled = true;
        draw(canvas, width, height, x, y, xfer);
        outlineEnabled = false;
    }

    public void drawHighlighted(Canvas canvas, float width, float height, float x, float y, boolean xfer) {
        highlighting = true;
        draw(canvas, width, height, x, y, xfer);
        highlighting = false;
    }

    public void drawPressed(Canvas canvas, float width, float height, float x, float y, boolean xfer) {
        pressed = true;
        drawIcon(canvas, width, height, x, y, xfer);
        pressed = false;
    }
}
