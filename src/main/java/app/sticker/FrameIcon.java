/*
 * Draws an axis-aligned rectangle outline from a 509 by 512 design space, centred and uniformly
 * scaled into the given box, with an optional transfer mode. draw sets the static scale, resets
 * the paints, optionally applies the inherited xfermode, then fills the scaled path while the
 * stroke stays transparent. All fields are static and shared by every FrameIcon, and each draw
 * overwrites them.
 */
package app.sticker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import app.photo.editor.drawing.BaseIconDrawer;

public class FrameIcon extends BaseIconDrawer {
    public static float scale = 0.0F;
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    /**
     * Option codes are 0 for a miter join, 1 for a miter limit of 4 times the current scale, 2 for
     * a butt cap and 3 for a transparent stroke colour.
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
     * Scale is the smaller of width/509 and height/512. For a 1018 by 512 box it is 1, and x is
     * offset by (1018-509)/2 = 254.5 to centre the shape.
     */
    @Override
    public void draw(Canvas canvas, float width, float height,
		float translationX, float translationY, boolean xfer) {
        // configure scale
        scale = (width/509.0F < height/512.0F)? width/509.0F : height/512.0F;

        // reset paints
        configurePaints();

        // configure path matrix
        canvas.save();
        canvas.translate(translationX + (width-scale*509.0F)/2.0F, translationY + (height-scale*512.0F)/2.0F);
        matrix.reset(); matrix.setScale(scale, scale);

        // draw path
        canvas.save();
        // Only when xfer is set do both paints use the base xfermode. The next
        // configurePaints call clears it again through reset.
        if(xfer) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        strokePaint.setColor(Color.TRANSPARENT);
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.0F*scale);
        // Shifts the rectangle down by 0.2 design units, converted to pixels.
        canvas.translate(0.0F, 0.2F*scale);
        canvas.scale(1.0F, 1.0F);
        canvas.save();
        path.reset();
        // The rectangle spans 361.66 by 362.87 design units. Each quadTo has its control point and
        // end point at the current point, so only the lineTo edges shape it.
        path.moveTo(72.73F, 74.72F);
        path.lineTo(434.39F, 74.72F);
        path.quadTo(434.39F, 74.72F, 434.39F, 74.72F);
        path.lineTo(434.39F, 437.59F);
        path.quadTo(434.39F, 437.59F, 434.39F, 437.59F);
        path.lineTo(72.73F, 437.59F);
        path.quadTo(72.73F, 437.59F, 72.73F, 437.59F);
        path.lineTo(72.73F, 74.72F);
        path.quadTo(72.73F, 74.72F, 72.73F, 74.72F);
        // Coordinates stay in design units until this transform scales them to pixels.
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.restore();
        configurePaints();
        canvas.restore();
    }
}
