package app.ui.effects;

import android.view.MotionEvent;

/**
 * Tracks two pointers and reports the angle of the line between them relative to where it lay when
 * the second finger touched down.
 */
public class RotationGestureDetector {
    public float angle;
    public int firstPointerId = MotionEvent.INVALID_POINTER_ID;
    public float firstX;
    public float firstY;
    public RotationListener listener;
    public int secondPointerId = MotionEvent.INVALID_POINTER_ID;
    public float secondX;
    public float secondY;

    public interface RotationListener {
        void onRotate(RotationGestureDetector rotationGestureDetector);
    }

    public RotationGestureDetector(RotationListener rotationListener) {
        this.listener = rotationListener;
    }

    public float getAngle() {
        return this.angle;
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Action values: 0 DOWN, 1 UP, 2 MOVE, 3 CANCEL, 5 POINTER_DOWN, 6 POINTER_UP.
        switch (motionEvent.getActionMasked()) {
            case 0:
                this.firstPointerId = motionEvent.getPointerId(motionEvent.getActionIndex());
                break;
            case 1:
                this.firstPointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            case 2:
                if (this.firstPointerId != MotionEvent.INVALID_POINTER_ID && this.secondPointerId != MotionEvent.INVALID_POINTER_ID) {
                    int findPointerIndex = motionEvent.findPointerIndex(this.firstPointerId);
                    int findPointerIndex2 = motionEvent.findPointerIndex(this.secondPointerId);
                    int pointerCount = motionEvent.getPointerCount();
                    // findPointerIndex returns -1 for a pointer that has left the event, so
                    // rotation is skipped then.
                    if (findPointerIndex >= 0 && findPointerIndex < pointerCount && findPointerIndex2 >= 0 && findPointerIndex2 < pointerCount) {
                        float x = motionEvent.getX(motionEvent.findPointerIndex(this.firstPointerId));
                        float y = motionEvent.getY(motionEvent.findPointerIndex(this.firstPointerId));
                        // Compares against the start line saved at POINTER_DOWN, so the angle is
                        // the total since the second touch, not a per-event delta.
                        this.angle = angleBetween(this.secondX, this.secondY, this.firstX, this.firstY,
                                motionEvent.getX(motionEvent.findPointerIndex(this.secondPointerId)),
                                motionEvent.getY(motionEvent.findPointerIndex(this.secondPointerId)), x, y);
                        if (this.listener != null) {
                            this.listener.onRotate(this);
                        }
                    }
                }
                break;
            case 3:
                this.firstPointerId = MotionEvent.INVALID_POINTER_ID;
                this.secondPointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            case 5:
                // If the first pointer is not present, the second is dropped and no rotation is
                // reported.
                this.secondPointerId = motionEvent.getPointerId(motionEvent.getActionIndex());
                int findPointerIndex3 = motionEvent.findPointerIndex(this.firstPointerId);
                int findPointerIndex4 = motionEvent.findPointerIndex(this.secondPointerId);
                int pointerCount = motionEvent.getPointerCount();
                if (findPointerIndex3 >= 0 && findPointerIndex3 < pointerCount && findPointerIndex4 >= 0 && findPointerIndex4 < pointerCount) {
                    this.firstX = motionEvent.getX(findPointerIndex3);
                    this.firstY = motionEvent.getY(findPointerIndex3);
                    this.secondX = motionEvent.getX(findPointerIndex4);
                    this.secondY = motionEvent.getY(findPointerIndex4);
                } else {
                    this.secondPointerId = MotionEvent.INVALID_POINTER_ID;
                }
                break;
            case 6:
                // A lift clears the second pointer; when the first finger is lifted, the second
                // takes its place. Rotation stops until a new second touch.
                if (motionEvent.getPointerId(motionEvent.getActionIndex()) == this.firstPointerId) {
                    this.firstPointerId = this.secondPointerId;
                }
                this.secondPointerId = MotionEvent.INVALID_POINTER_ID;
                break;
        }
        // Always consumes the event.
        return true;
    }

    // Angle in degrees between the two lines, normalised to [-180, 180].
    public final float angleBetween(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        // Java's % keeps the sign, so the result lies in (-360, 360) before folding. For example,
        // 190 becomes -170 and -200 becomes 160.
        float degrees = (float) Math.toDegrees((float) Math.atan2(y1 - y2, x1 - x2) - (float) Math.atan2(y3 - y4, x3 - x4))
                % 360.0f;
        if (degrees < -180.0f) {
            degrees += 360.0f;
        }
        return degrees > 180.0f ? degrees - 360.0f : degrees;
    }
}
