/*
 * Draws a two-lobed outline with a point at the bottom (a heart), scaled evenly to fit a width ×
 * height box and centred in it, plus optional offsets. The path is laid out in a 512 × 424 design
 * space: a matrix scales it, and a canvas translation positions it. All fields are static, so
 * every instance shares one path, matrix, pair of paints and scale, and draw must set scale before
 * configurePaints reads it.
 */
package app.draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;

import app.photo.editor.drawing.BaseIconDrawer;

public class HeartShape extends BaseIconDrawer {
   public static final Path path = new Path();
   public static final Matrix matrix = new Matrix();
   public static final Paint fillPaint = new Paint();
   public static final Paint strokePaint = new Paint();
   /**
    * Last fit factor from draw; configurePaints option 1 multiplies it, so it has to be set before
    * that option is applied.
    */
   public static float scale;

   // Resets both paints, then applies the stroke options: 0 miter join, 1 miter limit, 2 butt cap, 3 transparent colour.
   public static void configurePaints(Integer... options) {
      // Resetting first keeps colour, transfer mode and stroke settings from an earlier draw from
      // carrying over; the inherited colour filter is then put back when it is set.
      fillPaint.reset();
      strokePaint.reset();
      if(colorFilter != null) {
         fillPaint.setColorFilter(colorFilter);
         strokePaint.setColorFilter(colorFilter);
      }

      fillPaint.setAntiAlias(true);
      strokePaint.setAntiAlias(true);
      fillPaint.setStyle(Style.FILL);
      strokePaint.setStyle(Style.STROKE);

      for(int index = 0; index < options.length; ++index) {
         switch(options[index].intValue()) {
         case 0:
            strokePaint.setStrokeJoin(Join.MITER);
            break;
         case 1:
            strokePaint.setStrokeMiter(4.0F * scale);
            break;
         case 2:
            strokePaint.setStrokeCap(Cap.BUTT);
            break;
         case 3:
            strokePaint.setColor(Color.TRANSPARENT);
         }
      }

   }

   @Override
   public void draw(Canvas canvas, float width, float height, float offsetX, float offsetY, boolean applyXfermode) {
      // Takes the smaller ratio so the design fits both ways. For example, width 256 and height
      // 424 give 0.5 and 1.0, so 0.5 is used.
      float fitScale = width / 512.0F;
      float heightScale = height / 424.0F;
      if(!(fitScale < heightScale)) {
         fitScale = heightScale;
      }

      scale = fitScale;
      configurePaints();
      canvas.save();
      // Centres the scaled design. With the example above, the x shift is (256 − 256)/2 = 0 and
      // the y shift is (424 − 212)/2 = 106, before the offsets are added.
      canvas.translate((width - 512.0F * fitScale) / 2.0F + offsetX, (height - 424.0F * fitScale) / 2.0F + offsetY);
      matrix.reset();
      matrix.setScale(scale, scale);
      canvas.save();
      if(applyXfermode) {
         fillPaint.setXfermode(this.xfermode);
         strokePaint.setXfermode(this.xfermode);
      }

      strokePaint.setColor(Color.TRANSPARENT);
      strokePaint.setStrokeCap(Cap.BUTT);
      strokePaint.setStrokeJoin(Join.MITER);
      strokePaint.setStrokeMiter(4.0F * scale);
      canvas.scale(1.0F, 1.0F);
      canvas.save();
      fillPaint.setColor(Color.parseColor("#020202"));
      path.reset();
      path.moveTo(257.06F, 58.4F);
      path.cubicTo(186.36F, -28.51F, -11.65F, -28.14F, 0.54F, 126.22F);
      path.cubicTo(6.14F, 189.84F, 32.1F, 229.04F, 65.18F, 270.78F);
      path.cubicTo(110.62F, 328.09F, 254.03F, 416.35F, 256.06F, 424.5F);
      path.cubicTo(258.1F, 416.35F, 401.98F, 328.09F, 447.41F, 270.78F);
      path.cubicTo(480.49F, 229.04F, 506.45F, 189.84F, 512.05F, 126.22F);
      path.cubicTo(524.24F, -28.14F, 327.75F, -28.51F, 257.06F, 58.4F);
      path.transform(matrix);
      canvas.drawPath(path, fillPaint);
      canvas.drawPath(path, strokePaint);
      canvas.restore();
      configurePaints(3, 2, 0, 1);
      fillPaint.setColor(Color.parseColor("#020202"));
      canvas.restore();
      // Paint.reset clears this draw's colour and transfer mode, so the shared paints are left at
      // their defaults plus the colour filter.
      configurePaints();
      canvas.restore();
   }
}
