/*
 * Renders a strawberry icon by building one path, a body outline plus eight seed subpaths, in 512
 * by 512 design units. A uniform scale maps it to pixels. draw sets the shared scale first,
 * because applyStyles reads it for the miter limit, then resets the paints, draws and restores the
 * canvas. drawOutline reuses draw with outlineEnabled raised, so the same path is stroked in the
 * outline color instead of filled. Every canvas save in draw is matched by a restore, leaving the
 * canvas transform as it was on entry.
 */
package app.crop;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import app.photo.editor.drawing.BaseIconDrawer;

/**
 * Draws a strawberry (its eight seeds as rounded bars) designed in a 512 by 512 box, fitted
 * uniformly and centered. The paints, path, matrix and scale are static and shared by every
 * instance.
 */
public class StrawberryIconDrawer extends BaseIconDrawer {

    // filter of this icon only; the base class filter is not used here
    public static ColorFilter iconColorFilter;
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    /**
     * Set by draw from the current box, and style code 2 turns it into the miter limit. Calling
     * applyStyles(2) before any draw therefore gives a limit of 0.
     */
    public static float scale = 0;

    /**
     * Resets both paints, which also clears any xfermode or outline color left by a previous draw,
     * and reapplies iconColorFilter when set. It then handles each code: 0 black fill, 1 miter
     * join, 2 miter limit of 4 times scale, 3 butt cap, 4 transparent stroke. Each code touches a
     * different property, so their order does not matter, and unknown codes are ignored.
     */
    public static void applyStyles(Integer... styles) {
        fillPaint.reset();
        strokePaint.reset();
        if (iconColorFilter != null) {
            fillPaint.setColorFilter(iconColorFilter);
            strokePaint.setColorFilter(iconColorFilter);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (int s : styles) {
            switch (s) {
                case 0:
                    fillPaint.setColor(Color.BLACK);
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    strokePaint.setStrokeMiter(4 * scale);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    strokePaint.setColor(Color.TRANSPARENT);
                    break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float width, float height, float x, float y, boolean xfer) {
        float scaleX = width / 512.0f;
        float scaleY = height / 512.0f;
        // Taking the smaller ratio fits the square to the shorter side. Width 300 and height 200
        // give ratios 0.586 and 0.391, so scale is 0.390625. The icon, 200 pixels square, is then
        // shifted right by (300 - 200) / 2 = 50 plus x.
        scale = scaleX < scaleY ? scaleX : scaleY;
        applyStyles();
        canvas.save();
        canvas.translate((width - (512 * scale)) / 2 + x, (height - (512 * scale)) / 2 + y);
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        // The stroke starts transparent, so a normal draw shows only the fill.
        strokePaint.setColor(Color.TRANSPARENT);
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4);
        // Enlarges everything by 3 percent about the fitted box's top-left corner, so the icon can
        // extend past the box toward the right and bottom.
        canvas.scale(1.03f, 1.03f);
        canvas.save();
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.BLACK);
        path.reset();
        // The first subpath is the outer body and returns to its start point. The seeds follow as
        // separate subpaths.
        path.moveTo(303.96f, 129.45f);
        path.cubicTo(318.19f, 110.70f, 334.86f, 93.62f, 351.19f, 78.84f);
        path.cubicTo(361.92f, 69.13f, 353.66f, 55.17f, 342.61f, 52.79f);
        path.cubicTo(341.04f, 52.32f, 339.36f, 51.99f, 337.43f, 52.03f);
        path.cubicTo(312.50f, 52.55f, 292.66f, 60.35f, 276.11f, 73.31f);
        path.cubicTo(279.75f, 56.24f, 284.81f, 39.50f, 291.97f, 23.31f);
        path.cubicTo(297.82f, 10.07f, 288.43f, -1.88f, 274.18f, 0.25f);
        path.cubicTo(260.57f, 2.29f, 247.05f, 1.21f, 233.49f, 4.18f);
        path.cubicTo(225.96f, 5.82f, 222.52f, 11.22f, 222.21f, 17.03f);
        path.cubicTo(221.90f, 18.52f, 221.74f, 20.12f, 221.93f, 21.94f);
        path.cubicTo(223.95f, 40.80f, 224.76f, 59.69f, 224.33f, 78.56f);
        path.cubicTo(207.24f, 64.31f, 184.69f, 56.37f, 161.55f, 54.66f);
        path.cubicTo(145.13f, 53.45f, 141.16f, 76.12f, 153.61f, 83.92f);
        path.cubicTo(174.25f, 96.87f, 191.71f, 113.31f, 201.21f, 133.82f);
        path.cubicTo(168.14f, 115.26f, 122.37f, 104.93f, 79.91f, 148.29f);
        path.cubicTo(1.54f, 228.34f, 70.12f, 416.14f, 248.09f, 496.20f);
        path.lineTo(250.95f, 497.25f);
        path.cubicTo(428.92f, 417.19f, 495.30f, 228.33f, 416.92f, 148.29f);
        path.cubicTo(377.94f, 108.47f, 336.14f, 113.92f, 303.96f, 129.45f);
        // Each moveTo starts a separate seed subpath, about 19.13 wide and 57.37 tall (91.50 to
        // 110.63 and 239.99 to 297.36). All subpaths share one fill and one stroke call.
        path.moveTo(110.63f, 287.80f);
        path.cubicTo(110.63f, 293.09f, 106.35f, 297.36f, 101.06f, 297.36f);
        path.cubicTo(95.78f, 297.36f, 91.50f, 293.09f, 91.50f, 287.80f);
        path.lineTo(91.50f, 249.55f);
        path.cubicTo(91.50f, 244.26f, 95.78f, 239.99f, 101.06f, 239.99f);
        path.cubicTo(106.35f, 239.99f, 110.63f, 244.26f, 110.63f, 249.55f);
        path.lineTo(110.63f, 287.80f);
        path.moveTo(177.56f, 364.30f);
        path.cubicTo(177.56f, 369.59f, 173.29f, 373.86f, 168.00f, 373.86f);
        path.cubicTo(162.71f, 373.86f, 158.44f, 369.59f, 158.44f, 364.30f);
        path.lineTo(158.44f, 326.05f);
        path.cubicTo(158.44f, 320.76f, 162.71f, 316.49f, 168.00f, 316.49f);
        path.cubicTo(173.29f, 316.49f, 177.56f, 320.76f, 177.56f, 326.05f);
        path.lineTo(177.56f, 364.30f);
        path.moveTo(177.56f, 201.74f);
        path.cubicTo(177.56f, 207.03f, 173.29f, 211.30f, 168.00f, 211.30f);
        path.cubicTo(162.71f, 211.30f, 158.44f, 207.03f, 158.44f, 201.74f);
        path.lineTo(158.44f, 163.49f);
        path.cubicTo(158.44f, 158.20f, 162.71f, 153.93f, 168.00f, 153.93f);
        path.cubicTo(173.29f, 153.93f, 177.56f, 158.20f, 177.56f, 163.49f);
        path.lineTo(177.56f, 201.74f);
        path.moveTo(254.06f, 459.93f);
        path.cubicTo(254.06f, 465.22f, 249.79f, 469.49f, 244.50f, 469.49f);
        path.cubicTo(239.21f, 469.49f, 234.94f, 465.22f, 234.94f, 459.93f);
        path.lineTo(234.94f, 421.68f);
        path.cubicTo(234.94f, 416.39f, 239.21f, 412.12f, 244.50f, 412.12f);
        path.cubicTo(249.79f, 412.12f, 254.06f, 416.39f, 254.06f, 421.68f);
        path.lineTo(254.06f, 459.93f);
        path.moveTo(254.06f, 287.80f);
        path.cubicTo(254.06f, 293.09f, 249.79f, 297.36f, 244.50f, 297.36f);
        path.cubicTo(239.21f, 297.36f, 234.94f, 293.09f, 234.94f, 287.80f);
        path.lineTo(234.94f, 249.55f);
        path.cubicTo(234.94f, 244.26f, 239.21f, 239.99f, 244.50f, 239.99f);
        path.cubicTo(249.79f, 239.99f, 254.06f, 244.26f, 254.06f, 249.55f);
        path.lineTo(254.06f, 287.80f);
        path.moveTo(340.13f, 364.30f);
        path.cubicTo(340.13f, 369.59f, 335.85f, 373.86f, 330.56f, 373.86f);
        path.cubicTo(325.27f, 373.86f, 321.00f, 369.59f, 321.00f, 364.30f);
        path.lineTo(321.00f, 326.05f);
        path.cubicTo(321.00f, 320.76f, 325.27f, 316.49f, 330.56f, 316.49f);
        path.cubicTo(335.85f, 316.49f, 340.12f, 320.76f, 340.12f, 326.05f);
        path.lineTo(340.12f, 364.30f);
        path.moveTo(340.13f, 201.74f);
        path.cubicTo(340.13f, 207.03f, 335.85f, 211.30f, 330.56f, 211.30f);
        path.cubicTo(325.27f, 211.30f, 321.00f, 207.03f, 321.00f, 201.74f);
        path.lineTo(321.00f, 163.49f);
        path.cubicTo(321.00f, 158.20f, 325.27f, 153.93f, 330.56f, 153.93f);
        path.cubicTo(335.85f, 153.93f, 340.12f, 158.20f, 340.12f, 163.49f);
        path.lineTo(340.12f, 201.74f);
        path.moveTo(407.06f, 287.80f);
        path.cubicTo(407.06f, 293.09f, 402.79f, 297.36f, 397.50f, 297.36f);
        path.cubicTo(392.21f, 297.36f, 387.94f, 293.09f, 387.94f, 287.80f);
        path.lineTo(387.94f, 249.55f);
        path.cubicTo(387.94f, 244.26f, 392.21f, 239.99f, 397.50f, 239.99f);
        path.cubicTo(402.79f, 239.99f, 407.06f, 244.26f, 407.06f, 249.55f);
        path.lineTo(407.06f, 287.80f);
        // Path points are in design units until here. The reset at the start of the build keeps
        // this in-place transform from compounding across calls.
        path.transform(matrix);
        // The inherited xfermode goes on both paints for this call only, because the next
        // applyStyles reset removes it.
        if (xfer) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // In outline mode the fill is skipped, and the stroke takes outlineColor and an unscaled
        // outlineWidth in pixels. Otherwise the fill is drawn, and the stroke pass below uses the
        // transparent paint.
        if (outlineEnabled) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        // Nothing is drawn after this point. The remaining restores and applyStyles calls only
        // unwind the canvas state and reset the shared paints.
        canvas.restore();
        applyStyles(4, 3, 1, 2);
        fillPaint.setColor(Color.BLACK);
        canvas.restore();
        applyStyles(4, 3, 1, 2);
        fillPaint.setColor(Color.BLACK);
        canvas.restore();
        applyStyles(4, 3, 1, 2);
        fillPaint.setColor(Color.BLACK);
        // Each empty save and restore pair draws nothing and leaves the save count unchanged. Each
        // restyle after it resets the paints again.
        canvas.save();
        canvas.restore();
        applyStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyStyles(4, 3, 1, 2, 0);
        canvas.restore();
        // Leaves the paints with only the base styles, matching their state after the opening
        // applyStyles.
        applyStyles();
        canvas.restore();
    }

    /**
     * outlineEnabled is cleared only when draw returns normally, so an exception from draw would
     * leave it set.
     */
    @Override
    public void drawOutline(Canvas canvas, float width, float height, float x, float y, boolean xfer) {
        outlineEnabled = true;
        draw(canvas, width, height, x, y, xfer);
        outlineEnabled = false;
    }
}
