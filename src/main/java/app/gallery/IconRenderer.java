/*
 * Draws one fixed icon made of two filled vector paths onto a Canvas, scaled uniformly to fit the
 * given box and centered in it. draw computes a fit factor, stores it in the static scale field
 * and translates the canvas. It then builds each shape in the shared static path, scales it
 * through the shared matrix and paints it with the shared fill and stroke paints. configurePaints
 * resets both paints, so every per-shape setting has to be applied again after each call.
 * drawHighlighted wraps draw with the inherited highlighting flag, so the same geometry is stroked
 * in the highlight color instead of filled.
 */
package app.gallery;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import app.photo.editor.drawing.BaseIconDrawer;

/**
 * Extends BaseIconDrawer, which supplies the highlighting flag, highlightColor,
 * highlightStrokeWidth and xfermode that draw reads.
 */
public class IconRenderer extends BaseIconDrawer {
    /**
     * Uniform scale applied to each finished path; draw resets it and sets it to 1.73 times scale.
     * Like the other static fields below, it is shared by every instance of this class.
     */
    public static final Matrix matrix = new Matrix();
    /**
     * Optional filter copied onto both paints each time configurePaints runs; null leaves the
     * paints unfiltered, and a change takes effect at the next configurePaints call.
     */
    public static ColorFilter colorFilter;
    /**
     * Fit factor written by draw before configurePaints uses it for the miter limit; option 2 used
     * before any draw gets the default 0.
     */
    public static float scale;

    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    
    // Resets both paints, then applies the options in order:
    // 0 black fill, 1 miter join, 2 scaled miter limit, 3 butt cap, 4 transparent stroke
    public static void configurePaints(Integer... options) {
        // reset clears color, style, filter and xfermode, which is why the filter, anti-aliasing
        // and styles are set again below and why draw reapplies the xfermode after each call.
        fillPaint.reset();
        strokePaint.reset();
        
        if (colorFilter != null) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }
        
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);

        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Codes are applied in the order passed, and codes outside 0 to 4 fall through the switch
        // untouched; with no arguments only the base setup above applies.
        for (int code : options) {
            switch (code) {
                case 0:
                    fillPaint.setColor(Color.BLACK);
                    break;
                case 4:
                    strokePaint.setColor(Color.TRANSPARENT);
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    // The miter limit follows the fit factor: at scale 0.5 it is 2.0, at scale 2
                    // it is 8.0.
                    strokePaint.setStrokeMiter(4 * scale);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
            }
        }
    }
    
    @Override
    public void draw(Canvas canvas, float width, float height, float offsetX, float offsetY, boolean hardwareAccelerated) {
        // The path coordinates live in a 516 by 512 box; each ratio is how much that box must grow
        // or shrink to match one side.
        float widthRatio = width / 516.0f;
        float heightRatio = height / 512.0f;

        // Taking the smaller ratio keeps the aspect ratio and fits both sides: for width 1032 and
        // height 512 the ratios are 2 and 1, so scale is 1.
        scale = (widthRatio < heightRatio) ? widthRatio : heightRatio;

        configurePaints();
        canvas.save();
        // Centers the scaled box and adds the caller's offset: with the numbers above x is (1032 -
        // 516) / 2 = 258 and y is 0.
        canvas.translate((width - 516 * scale) / 2 + offsetX, (height - 512 * scale) / 2 + offsetY);
        matrix.reset();

        // Path coordinates are multiplied by 1.73 times scale, so at scale 1 the outer shape,
        // which reaches 296.08 on each axis, covers about 512.2 units.
        matrix.setScale(1.73f * scale, 1.73f * scale);
        canvas.save();

        // These set the same stroke values configurePaints(4, 3, 1, 2) sets later, since the
        // no-argument call above left them at defaults.
        strokePaint.setColor(Color.TRANSPARENT);
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        // These saves are popped by restores further down; the last restore undoes the translate,
        // so pushes and pops must stay balanced.
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.BLACK);
        path.reset();
        // Three contours: an outer closed curve spanning 0 to about 296 on both axes, an inner
        // curve starting at (148.08, 280.09), and a circle of radius 20 centered at (78, 148.09).
        path.moveTo(296.05f, 147.96f);
        path.cubicTo(296.05f, 147.86f, 296.05f, 147.77f, 296.05f, 147.68f);
        path.cubicTo(295.82f, 66.26f, 229.54f, 0.0f, 148.1f, 0.0f);
        path.cubicTo(109.55f, 0.0f, 73.06f, 14.63f, 45.34f, 41.4f);
        path.cubicTo(17.7f, 68.09f, 1.68f, 104.04f, 0.24f, 142.04f);
        path.lineTo(0.26f, 142.04f);
        path.cubicTo(0.1f, 144.04f, 0.02f, 146.25f, 0.02f, 148.03f);
        path.cubicTo(0.02f, 149.73f, 0.21f, 154.11f, 0.22f, 154.36f);
        path.cubicTo(1.82f, 192.56f, 17.91f, 228.23f, 45.53f, 254.78f);
        path.cubicTo(73.23f, 281.42f, 109.65f, 296.08f, 148.08f, 296.08f);
        path.cubicTo(229.52f, 296.08f, 295.9f, 229.83f, 296.06f, 148.38f);
        path.cubicTo(296.06f, 148.25f, 296.06f, 148.1f, 296.05f, 147.96f);
        path.moveTo(148.08f, 280.09f);
        path.cubicTo(113.8f, 280.09f, 81.32f, 267.01f, 56.62f, 243.26f);
        path.cubicTo(46.81f, 233.83f, 38.63f, 223.11f, 32.25f, 211.47f);
        path.cubicTo(39.73f, 216.9f, 48.08f, 220.93f, 56.92f, 223.4f);
        path.cubicTo(56.9f, 223.39f, 56.88f, 223.38f, 56.86f, 223.36f);
        path.cubicTo(63.7f, 225.29f, 70.83f, 226.3f, 78.08f, 226.3f);
        path.cubicTo(98.46f, 226.3f, 117.74f, 218.49f, 132.37f, 204.31f);
        path.cubicTo(146.96f, 190.18f, 155.38f, 171.22f, 156.08f, 150.94f);
        path.cubicTo(156.12f, 145.84f, 156.09f, 145.84f, 156.09f, 145.93f);
        path.lineTo(156.09f, 145.81f);
        path.cubicTo(157.37f, 112.35f, 184.36f, 86.17f, 217.87f, 86.17f);
        path.cubicTo(252.06f, 86.17f, 279.71f, 113.92f, 279.71f, 148.11f);
        path.cubicTo(279.71f, 148.11f, 279.71f, 148.11f, 279.71f, 148.11f);
        path.cubicTo(279.71f, 148.17f, 279.89f, 148.46f, 279.89f, 148.58f);
        path.cubicTo(279.59f, 221.08f, 220.61f, 280.09f, 148.08f, 280.09f);
        path.moveTo(98.0f, 148.09f);
        path.cubicTo(98.0f, 159.12f, 89.03f, 168.09f, 78.0f, 168.09f);
        path.cubicTo(66.97f, 168.09f, 58.0f, 159.12f, 58.0f, 148.09f);
        path.cubicTo(58.0f, 137.06f, 66.97f, 128.09f, 78.0f, 128.09f);
        path.cubicTo(89.03f, 128.09f, 98.0f, 137.06f, 98.0f, 148.09f);
        path.transform(matrix);
        
        // The base class's xfermode goes onto both paints only when the caller passes
        // hardwareAccelerated.
        if (hardwareAccelerated) {
            fillPaint.setXfermode(this.xfermode);
            strokePaint.setXfermode(this.xfermode);
        }
        // When highlighting, the fill is skipped and the stroke takes the highlight color and
        // width; otherwise the fill is drawn and the transparent stroke leaves no visible mark.
        if (highlighting) {
            strokePaint.setColor(highlightColor);
            strokePaint.setStrokeWidth(highlightStrokeWidth);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        
        canvas.restore();
        // Resetting here clears the xfermode and highlight stroke set for the first path, so both
        // are applied again for the second.
        configurePaints(4, 3, 1, 2);

        fillPaint.setColor(Color.BLACK);
        canvas.save();
        path.reset();
        // Second path: one circle of radius 20 centered at (218, 148.09), level with the circle at
        // x 78 in the first path.
        path.moveTo(218.0f, 128.09f);
        path.cubicTo(206.97f, 128.09f, 198.0f, 137.06f, 198.0f, 148.09f);
        path.cubicTo(198.0f, 159.12f, 206.97f, 168.09f, 218.0f, 168.09f);
        path.cubicTo(229.03f, 168.09f, 238.0f, 159.12f, 238.0f, 148.09f);
        path.cubicTo(238.0f, 137.06f, 229.03f, 128.09f, 218.0f, 128.09f);
        path.transform(matrix);
        
        if (hardwareAccelerated) {
            fillPaint.setXfermode(this.xfermode);
            strokePaint.setXfermode(this.xfermode);
        }
        if (highlighting) {
            strokePaint.setColor(highlightColor);
            strokePaint.setStrokeWidth(highlightStrokeWidth);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        
        canvas.restore();
        configurePaints(4, 3, 1, 2);
        fillPaint.setColor(Color.BLACK);

        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);

        canvas.restore();

        configurePaints();
        // Pops the save taken before the translate, returning the canvas to the caller's state.
        canvas.restore();
    }

    @Override
    public void drawHighlighted(Canvas canvas, float width, float height, float offsetX, float offsetY, boolean hardwareAccelerated) {
        // The flag is raised only around this draw call, so later plain draw calls fill normally
        // again.
        highlighting = true;
        draw(canvas, width, height, offsetX, offsetY, hardwareAccelerated);
        highlighting = false;
    }
}
