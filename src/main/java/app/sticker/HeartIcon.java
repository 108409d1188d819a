/*
 * Draws one closed four-curve shape from a 512 by 501 design space, centred and uniformly scaled
 * into the given box. draw sets the static scale, resets the paints, translates slightly and fills
 * the matrix-scaled path, while the stroke stays transparent. No fill colour is set after the
 * reset, so the Paint default colour is used. All fields are static and shared by every HeartIcon.
 */
package app.sticker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import app.photo.editor.drawing.BaseIconDrawer;

public class HeartIcon extends BaseIconDrawer {
    public static float scale = 0.0F;
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    public static void configurePaints(Integer... options) {
        fillPaint.reset();
        strokePaint.reset();

        // set painters properties
        if(colorFilter!=null) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for(int option : options) {
            switch(option) {
                case 0: strokePaint.setStrokeJoin(Paint.Join.MITER); break;
                // Reads the static scale, so it depends on draw having set it.
                case 1: strokePaint.setStrokeMiter(4.0F*scale); break;
                case 2: strokePaint.setStrokeCap(Paint.Cap.BUTT); break;
                case 3: strokePaint.setColor(Color.TRANSPARENT); break;
            }
        }
    }

    /**
     * Scale is min(width/512, height/501). A 256 by 501 box gives 0.5 and 1, so scale is 0.5, and
     * the shape is moved down by (501-250.5)/2 = 125.25.
     */
    @Override
    public void draw(Canvas canvas, float width, float height,
		float translationX, float translationY, boolean xfer) {
        // configure scale
        scale = (width/512.0F < height/501.0F)? width/512.0F : height/501.0F;

        // reset paints
        configurePaints();

        // configure path matrix
        canvas.save();
        canvas.translate(translationX + (width-scale*512.0F)/2.0F, translationY + (height-scale*501.0F)/2.0F);
        matrix.reset(); matrix.setScale(scale, scale);

        // draw path
        canvas.save();
        strokePaint.setColor(Color.TRANSPARENT);
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.0F*scale);
        canvas.translate(0.38F*scale, 0.0F);
        canvas.scale(1.0F, 1.0F);
        // Together with the previous shift, the path moves 2.18 right and 9.75 up in design units,
        // scaled to pixels. The start point at x -1.77 lands at about 0.41.
        canvas.translate(1.8F*scale, -9.75F*scale);
        canvas.save();
        path.reset();
        path.moveTo(-1.77F, 269.73F);
        path.cubicTo(-1.77F, 269.73F, 211.7F, 38.57F, 244.72F, 12.62F);
        path.cubicTo(277.74F, -13.32F, 499.47F, 144.71F, 510.08F, 252.04F);
        path.cubicTo(517.88F, 330.89F, 348.51F, 481.43F, 240.4F, 511.5F);
        path.cubicTo(196.76F, 467.86F, -1.77F, 269.73F, -1.77F, 269.73F);
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.restore();
        configurePaints();
        // The paints are reset before the final restore, which balances the three saves.
        canvas.restore();
    }
}
