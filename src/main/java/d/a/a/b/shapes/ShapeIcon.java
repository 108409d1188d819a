/*
 * Draws a single closed outline that is designed in a 512 by 512 unit box, scaled uniformly to fit
 * the given width and height, and centred at the given offsets. drawIcon computes the scale,
 * rebuilds the static path from fixed coordinates and transforms it by the static matrix. It then
 * draws the path filled black, or, while drawPressed has set the inherited pressed flag, stroked
 * only in the pressed colour and width. setupPaints resets the two static paints shared by every
 * instance, so each draw starts from the same paint state and ends by resetting it again.
 */
package d.a.a.b.shapes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import app.photo.editor.drawing.BaseIconDrawer;

public class ShapeIcon extends BaseIconDrawer {

	/**
	 * Static drawing objects shared by every instance; each draw resets them before use, so no
	 * state carries over between calls.
	 */
	public static final Matrix matrix = new Matrix();
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	public static final Path path = new Path();

	/**
	 * Set by drawIcon before setupPaints runs, because setting 2 reads it; at a scale of 0.5 the
	 * miter limit is 2.
	 */
	public static float scale;
	/**
	 * When set, it is applied to both paints after every reset.
	 */
	public static ColorFilter colorFilter = null; 

	/**
	 * @param settings [0 - black fill color]
	 * 				   [1 - miter stroke join]
	 *  			   [2 - stroke miter]
	 *                 [3 - butt stroke cap]
	 *  			   [4 - transparent stroke color]
	 */
	public static void setupPaints(Integer... settings) {
		// Reset clears the colour, stroke width, cap, join and xfermode, so anything set by an
		// earlier draw is dropped before the codes are applied.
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

		// Codes are applied in the order given, and any value other than 0 to 4 is ignored; an
		// empty call leaves only the reset, anti-aliasing and styles.
		for (int setting : settings) {
			switch(setting) {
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
	public void drawIcon(Canvas canvas, float width, float height, float xOff, float yOff, boolean usePorterXfer) {
		float widthScale = (width / 512);
		float heightScale = (height / 512);

		// The smaller ratio keeps the shape inside both sides; width 100 and height 200 give
		// 0.1953 and 0.3906, so scale is 0.1953.
		scale = (heightScale < widthScale) ? heightScale : widthScale;

		setupPaints();

		canvas.save(); // <------------1

		// Centres the scaled box: in that example 512 * 0.1953 is 100, so x shifts by 0 and y by
		// (200 - 100) / 2 = 50, plus the offsets.
		canvas.translate(xOff + (width - 512 * scale) / 2, yOff + (height - 512 * scale) / 2);

		matrix.reset();
		// The extra 1.08 lets the path, whose largest coordinate is 474, reach about 512 units,
		// since 474 * 1.08 = 511.9.
		matrix.setScale(scale * 1.08f, scale * 1.08f);
		// These nested saves only record canvas state; no transform or clip is applied between
		// them, and each is matched by a restore below.
		canvas.save(); // <----------2

		strokePaint.setColor(Color.TRANSPARENT);
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(4 * scale);

		canvas.save(); // <----------3
		
		canvas.save(); //<-----4
		
		canvas.save(); // <--------5
		
		fillPaint.setColor(Color.BLACK);
		
		// Cleared on each call; otherwise the previous contour, already scaled, would stay in the
		// path and be scaled again by transform, which rewrites the points in place.
		path.reset();
		// outside 
		path.moveTo(421.52f, 160.00f);
		path.cubicTo(424.19f, 126.00f, 434.52f, 95.00f, 452.52f, 67.00f);
		path.lineTo(383.52f, 0.00f);
		path.cubicTo(361.52f, 18.67f, 336.52f, 28.67f, 308.52f, 30.00f);
		path.cubicTo(282.52f, 32.67f, 258.19f, 28.00f, 235.52f, 16.00f);
		path.cubicTo(212.19f, 27.33f, 187.85f, 32.00f, 162.52f, 30.00f);
		path.cubicTo(135.85f, 28.00f, 112.19f, 19.00f, 91.52f, 3.00f);
		path.lineTo(22.52f, 69.00f);
		path.cubicTo(39.19f, 98.33f, 48.52f, 128.67f, 50.52f, 160.00f);
		path.cubicTo(51.19f, 174.67f, 46.85f, 195.00f, 37.52f, 221.00f);
		path.cubicTo(32.19f, 235.00f, 28.19f, 247.33f, 25.52f, 258.00f);
		path.cubicTo(23.52f, 268.67f, 22.19f, 277.00f, 21.52f, 283.00f);
		path.cubicTo(20.85f, 310.33f, 28.85f, 335.00f, 45.52f, 357.00f);
		path.cubicTo(58.19f, 373.67f, 79.52f, 391.67f, 109.52f, 411.00f);
		path.cubicTo(141.52f, 427.00f, 166.19f, 437.00f, 183.52f, 441.00f);
		path.cubicTo(185.52f, 441.67f, 188.02f, 442.83f, 191.02f, 444.50f);
		path.cubicTo(194.02f, 446.17f, 196.52f, 447.33f, 198.52f, 448.00f);
		path.lineTo(212.52f, 454.00f);
		path.cubicTo(223.85f, 460.67f, 231.52f, 467.33f, 235.52f, 474.00f);
		path.cubicTo(240.19f, 466.67f, 247.85f, 460.00f, 258.52f, 454.00f);
		path.cubicTo(267.19f, 450.67f, 273.52f, 448.00f, 277.52f, 446.00f);
		path.cubicTo(284.19f, 443.33f, 287.85f, 441.67f, 288.52f, 441.00f);
		path.cubicTo(292.52f, 439.67f, 297.52f, 437.67f, 303.52f, 435.00f);
		path.lineTo(325.52f, 427.00f);
		path.cubicTo(342.19f, 421.67f, 354.52f, 416.33f, 362.52f, 411.00f);
		path.cubicTo(391.19f, 391.67f, 412.19f, 374.00f, 425.52f, 358.00f);
		path.cubicTo(442.19f, 336.00f, 450.52f, 311.00f, 450.52f, 283.00f);
		path.cubicTo(449.19f, 270.33f, 443.52f, 250.33f, 433.52f, 223.00f);
		path.cubicTo(424.19f, 195.67f, 420.19f, 174.67f, 421.52f, 160.00f);
		path.transform(matrix);
		
		// draw
		if (usePorterXfer) {
			// Both paints take the inherited xfermode; the resets after drawing clear it again.
			fillPaint.setXfermode(xfermode);
			strokePaint.setXfermode(xfermode);
		}
		// draw pressed
		if (pressed) {
			// When pressed, the fill is skipped and only the outline is stroked in the pressed
			// colour and width; otherwise the stroke stays transparent.
			strokePaint.setColor(pressedColor);
			strokePaint.setStrokeWidth(pressedStrokeWidth);
		// draw default
		} else {
			canvas.drawPath(path, fillPaint);
		}
		
		// Always runs; in the default case the stroke is transparent, so only the fill shows.
		canvas.drawPath(path, strokePaint);
		
		canvas.restore(); // 5
		
		setupPaints(4, 3, 1, 2); // stroke color, butt cap, miter join, 4 miter
		
		fillPaint.setColor(Color.BLACK);
		
		canvas.restore(); // 4
		
		setupPaints(4, 3, 1, 2); // stroke color, butt cap, miter join, 4 miter
		
		fillPaint.setColor(Color.BLACK);
		
		canvas.restore(); //3
		
		setupPaints(4, 3, 1, 2); //stroke color, butt cap, miter join, 4 miter
		fillPaint.setColor(Color.BLACK);

		// empty groups, each one resetting the paints
		canvas.save();
		canvas.restore();
		// Setting 0 here also turns the fill black again, but none of these paint states is used
		// for drawing in this call.
		setupPaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		setupPaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		setupPaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		setupPaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		setupPaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		setupPaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		setupPaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		setupPaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		setupPaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		setupPaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		setupPaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		setupPaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		setupPaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		setupPaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		setupPaints(4, 3, 1, 2, 0);

		canvas.restore(); // 2
		// A plain reset so the shared paints leave this call without the xfermode or pressed
		// settings; restore 1 then undoes the centring translate for the caller.
		setupPaints();
		canvas.restore(); // 1
	}

	@Override
	public void drawPressed(Canvas canvas, float width, float height, float xOff, float yOff, boolean withPorterXfer) {
		// pressed is true only for the duration of this drawIcon call.
		pressed = true;
		drawIcon(canvas, width, height, xOff, yOff, withPorterXfer);
		pressed = false;
	}
	
}
