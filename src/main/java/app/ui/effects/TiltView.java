/*
 * Interactive preview of the tilt-shift blur. The view is sized to the image scaled to fit the
 * display box. onDraw paints the sharp image and, unless the mode is NONE, the masked blur from
 * TiltRenderer in image coordinates. Touches go to Controller, which edits a TiltContext: its
 * centre is a fraction of the view size, its radius changes with a pinch, and its angle follows
 * the rotation detector. Every edit replaces the context with a copy and invalidates.
 */
package app.ui.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.ixlefen.selfie.ui.view.TiltContext;

/**
 * Shows the image fitted into the display box with the blur outside the sharp region. One finger
 * moves the region, two fingers resize it and turn the linear band.
 */
public class TiltView extends View {
    public Controller controller;
    private final Bitmap image;
    private final Bitmap blurred;
    private final float scale;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public TiltView(Context context, Bitmap image, Bitmap blurred, int displayWidth, int displayHeight, TiltContext tiltContext) {
        super(context);
        this.image = image;
        this.blurred = blurred;
        // Fit-inside scale: a 2000 x 1000 image in a 1000 x 1000 box gives min(0.5, 1.0) = 0.5, so
        // the view measures 1000 x 500.
        scale = Math.min(displayWidth / (float) image.getWidth(), displayHeight / (float) image.getHeight());
        // A given context is copied, so the caller's instance is not changed by the gestures.
        controller = new Controller(tiltContext == null ? new TiltContext() : new TiltContext(tiltContext));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(Math.round(image.getWidth() * scale), Math.round(image.getHeight() * scale));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Drawing happens in image pixels; drawTilt gets the image size, not the view size,
        // because the canvas is already scaled.
        canvas.scale(scale, scale);
        canvas.drawBitmap(image, 0, 0, paint);
        if (controller.tiltContext.tiltMode != TiltContext.TiltMode.NONE) {
            TiltRenderer.drawTilt(canvas, blurred, image.getWidth(), image.getHeight(), controller.tiltContext);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return controller.onTouch(event);
    }

    public class Controller implements RotationGestureDetector.RotationListener {
        public TiltContext tiltContext;
        private final RotationGestureDetector rotation = new RotationGestureDetector(this);
        private float lastX, lastY, startSpan, startRadius, startAngle;

        Controller(TiltContext tiltContext) {
            this.tiltContext = tiltContext;
        }

        /** Each change goes into a new context, so one handed out (on OK) stays as it was. */
        private TiltContext edit() {
            tiltContext = new TiltContext(tiltContext);
            return tiltContext;
        }

        public void setTiltMode(TiltContext.TiltMode mode) {
            edit().tiltMode = mode;
            invalidate();
        }

        boolean onTouch(MotionEvent event) {
            rotation.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    startSpan = span(event);
                    startRadius = edit().radius;
                    // The base radius and angle are taken when the second finger lands; pinch and
                    // rotation are applied relative to them, not accumulated per event.
                    startAngle = tiltContext.angle;
                    break;
                case MotionEvent.ACTION_MOVE:
                    edit();
                    if (event.getPointerCount() == 1) {
                        // A drag becomes a fraction of the view: 50 px across a 500 px wide view
                        // moves centerX by 0.1, and the result is kept within 0 to 1.
                        tiltContext.centerX = clamp(tiltContext.centerX + (event.getX() - lastX) / getWidth());
                        tiltContext.centerY = clamp(tiltContext.centerY + (event.getY() - lastY) / getHeight());
                        lastX = event.getX();
                        lastY = event.getY();
                    } else if (startSpan > 0) {
                        // A pinch scales the starting radius by the span ratio: 0.2 with fingers
                        // going from 100 px to 150 px apart gives 0.3, with 0.02 as the floor.
                        tiltContext.radius = Math.max(0.02f, startRadius * span(event) / startSpan);
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // With two fingers, the one that stays is index 1 when index 0 lifts, and
                    // index 0 otherwise. Resetting the last point to it keeps the next one-finger
                    // move from jumping.
                    int remaining = event.getActionIndex() == 0 ? 1 : 0;
                    lastX = event.getX(remaining);
                    lastY = event.getY(remaining);
                    break;
            }
            return true;
        }

        @Override
        public void onRotate(RotationGestureDetector detector) {
            // the detector's angle grows for a counter-clockwise turn; the band follows the fingers
            edit().angle = startAngle - detector.getAngle();
            invalidate();
        }

        private float span(MotionEvent event) {
            return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
        }

        private float clamp(float v) {
            return Math.max(0f, Math.min(1f, v));
        }
    }
}
