/*
 * Draws one filled blob shape designed in a 513 by 441 box, scaled uniformly to fit the given
 * width and height, centered, then shifted by x and y. draw sets the shared static scale first and
 * resets the shared paints through applyStyles. It then builds the path in design units and maps
 * it to pixels with matrix before filling it. The stroke paint is transparent, so only the fill
 * shows.
 */
package app.crop;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import app.photo.editor.drawing.BaseIconDrawer;

public class BlobIconDrawer extends BaseIconDrawer {

    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    /**
     * Written by draw before any style code reads it. Style code 1 multiplies it, so the miter
     * limit follows the most recent draw.
     */
    public static float scale = 0;

    /**
     * Resets both paints and reapplies the inherited colorFilter when one is set. It then applies
     * each code: 0 sets a miter join, 1 a miter limit of 4 times scale, 2 a butt cap and 3 a
     * transparent stroke. Other values are ignored.
     */
    public static void applyStyles(Integer... styles) {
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
        for (int s : styles) {
            switch (s) {
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 1:
                    strokePaint.setStrokeMiter(4 * scale);
                    break;
                case 2:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 3:
                    strokePaint.setColor(Color.TRANSPARENT);
                    break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float width, float height, float x, float y, boolean xfer) {
        float scaleX = width / 513.0f;
        float scaleY = height / 441.0f;
        // The smaller ratio keeps the whole shape inside the box. Width 1026 and height 441 give
        // ratios 2 and 1, so scale is 1 and the shape is shifted right by (1026 - 513) / 2 =
        // 256.5.
        scale = scaleX < scaleY ? scaleX : scaleY;
        applyStyles();
        canvas.save();
        canvas.translate((width - (513 * scale)) / 2 + x, (height - (441 * scale)) / 2 + y);
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        strokePaint.setColor(Color.TRANSPARENT);
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4);
        canvas.translate(scale * 0.15f, 0.00f);
        canvas.scale(1.00f, 1.00f);
        canvas.save();
        fillPaint.setColor(Color.parseColor("#010101"));
        path.reset();
        path.moveTo(395.73f, 4.41f);
        path.cubicTo(498.96f, 22.84f, 565.33f, 289.53f, 460.87f, 384.16f);
        path.cubicTo(356.40f, 478.79f, -1.23f, 454.21f, 0.00f, 328.85f);
        path.cubicTo(1.23f, 203.50f, 138.14f, 102.91f, 179.43f, 74.46f);
        path.cubicTo(325.68f, -26.32f, 395.73f, 4.41f, 395.73f, 4.41f);
        // The path is rebuilt from a reset on every call, so transforming it in place does not
        // compound across draws.
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyStyles(3, 2, 0, 1);
        fillPaint.setColor(Color.parseColor("#010101"));
        canvas.restore();
        applyStyles();
        canvas.restore();
    }
}
