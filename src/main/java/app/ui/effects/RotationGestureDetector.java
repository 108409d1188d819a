/*
 * Turns a two-finger gesture into a rotation angle. ACTION_DOWN records the first pointer.
 * ACTION_POINTER_DOWN records the second pointer and takes a snapshot of both positions. On each
 * later ACTION_MOVE with both pointers present, the angle between the snapshot line and the
 * current line through the two fingers is stored, and the listener is told so it can read the
 * angle through getAngle. The snapshot is not updated on moves, so the angle is measured from
 * where the second finger came down, not from the previous event.
 */
package app.ui.effects;

import android.view.MotionEvent;

public class RotationGestureDetector {
    public float angle;
    /**
     * INVALID_POINTER_ID marks an empty slot; moves are ignored unless both slots hold ids.
     */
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
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.firstPointerId = motionEvent.getPointerId(motionEvent.getActionIndex());
                break;
            case MotionEvent.ACTION_UP:
                this.firstPointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.firstPointerId != MotionEvent.INVALID_POINTER_ID && this.secondPointerId != MotionEvent.INVALID_POINTER_ID) {
                    int firstIndex = motionEvent.findPointerIndex(this.firstPointerId);
                    int secondIndex = motionEvent.findPointerIndex(this.secondPointerId);
                    int pointerCount = motionEvent.getPointerCount();
                    // findPointerIndex gives -1 for an id absent from this event, so the range
                    // check skips moves that lack either finger.
                    if (firstIndex >= 0 && firstIndex < pointerCount && secondIndex >= 0 && secondIndex < pointerCount) {
                        float x = motionEvent.getX(firstIndex);
                        float y = motionEvent.getY(firstIndex);
                        // Both lines are taken from the second finger to the first: the first pair
                        // of points is the snapshot, the second pair is the current position.
                        this.angle = angleBetween(this.secondX, this.secondY, this.firstX, this.firstY,
                                motionEvent.getX(secondIndex),
                                motionEvent.getY(secondIndex), x, y);
                        if (this.listener != null) {
                            this.listener.onRotate(this);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                this.firstPointerId = MotionEvent.INVALID_POINTER_ID;
                this.secondPointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                this.secondPointerId = motionEvent.getPointerId(motionEvent.getActionIndex());
                int firstIndex = motionEvent.findPointerIndex(this.firstPointerId);
                int secondIndex = motionEvent.findPointerIndex(this.secondPointerId);
                int pointerCount = motionEvent.getPointerCount();
                // If either pointer is missing from the event, the second id is dropped, so no
                // rotation is reported until another finger goes down.
                if (firstIndex >= 0 && firstIndex < pointerCount && secondIndex >= 0 && secondIndex < pointerCount) {
                    this.firstX = motionEvent.getX(firstIndex);
                    this.firstY = motionEvent.getY(firstIndex);
                    this.secondX = motionEvent.getX(secondIndex);
                    this.secondY = motionEvent.getY(secondIndex);
                } else {
                    this.secondPointerId = MotionEvent.INVALID_POINTER_ID;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // A lift clears the second pointer; when the first finger is lifted, the second
                // takes its place. Rotation stops until a new second touch.
                if (motionEvent.getPointerId(motionEvent.getActionIndex()) == this.firstPointerId) {
                    this.firstPointerId = this.secondPointerId;
                }
                this.secondPointerId = MotionEvent.INVALID_POINTER_ID;
                break;
        }
        // Returns true for every event, including actions not handled above.
        return true;
    }

    // Angle in degrees between the two lines, normalised to [-180, 180].
    public final float angleBetween(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        // The radian difference lies in [-2π, 2π], so degrees fall in [-360, 360] and % 360 keeps
        // them within (-360, 360); the steps below wrap them into range. Example: a start line at
        // 170° and a current line at -170° give 340°, which becomes -20°; -350° becomes 10°.
        float degrees = (float) Math.toDegrees((float) Math.atan2(y1 - y2, x1 - x2) - (float) Math.atan2(y3 - y4, x3 - x4))
                % 360.0f;
        if (degrees < -180.0f) {
            degrees += 360.0f;
        }
        return degrees > 180.0f ? degrees - 360.0f : degrees;
    }
}
