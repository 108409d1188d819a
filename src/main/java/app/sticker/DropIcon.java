/*
 * Draws one closed four-curve shape from a 510 by 504 design space, centred and uniformly scaled
 * into the given box, filled near-black with a transparent stroke. draw sets the scale, resets the
 * paints through configurePaints, scales the path with the matrix and paints it. Every field is
 * static, so all DropIcon instances share one scale, matrix, path and paint pair, and each draw
 * overwrites them.
 */
package app.sticker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import app.photo.editor.drawing.BaseIconDrawer;

public class DropIcon extends BaseIconDrawer {
    /**
     * Set by each draw. Option 1 of configurePaints reads it, so draw must set it first.
     */
    public static float scale = 0.0F;
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    /**
     * Clears both paints back to the base setup, then applies option codes 0 to 3 in the order
     * given; any other code is ignored.
     */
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
                case 1: strokePaint.setStrokeMiter(4.0F*scale); break;
                case 2: strokePaint.setStrokeCap(Paint.Cap.BUTT); break;
                case 3: strokePaint.setColor(Color.TRANSPARENT); break;
            }
        }
    }

    /**
     * For width 255 and height 504 the ratios are 0.5 and 1, so scale is 0.5, and the
     * 252-pixel-high shape is shifted down by 126 to centre it.
     */
    @Override
    public void draw(Canvas canvas, float width, float height,
		float translationX, float translationY, boolean xfer) {
        // configure scale
        scale = (width/510.0F < height/504.0F)? width/510.0F : height/504.0F;

        // reset paints
        configurePaints();

        // configure path matrix
        canvas.save();
        canvas.translate(translationX + (width-scale*510.0F)/2.0F, translationY + (height-scale*504.0F)/2.0F);
        matrix.reset(); matrix.setScale(scale, scale);

        // draw path
        canvas.save();
        strokePaint.setColor(Color.TRANSPARENT);
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.0F*scale);
        canvas.scale(1.0F, 1.0F);
        // Offsets are multiplied by scale because the canvas itself stays unscaled; the top point
        // at y 6.88 ends near 0.21.
        canvas.translate(0.5F*scale, -6.67F*scale);
        canvas.save();
        fillPaint.setColor(Color.parseColor("#010101"));
        path.reset();
        path.moveTo(246.01F, 6.88F);
        path.cubicTo(246.01F, 6.88F, 506.66F, 237.64F, 510.25F, 253.19F);
        path.cubicTo(513.83F, 268.73F, 371.55F, 531.77F, 236.44F, 510.25F);
        path.cubicTo(102.1F, 488.85F, 2.1F, 271.12F, -0.29F, 251.99F);
        path.cubicTo(35.58F, 218.51F, 246.01F, 6.88F, 246.01F, 6.88F);
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        fillPaint.setColor(Color.parseColor("#010101"));
        canvas.restore();
        configurePaints();
        // The three restores match the three saves, returning the canvas to the state it had on
        // entry.
        canvas.restore();
    }
}
