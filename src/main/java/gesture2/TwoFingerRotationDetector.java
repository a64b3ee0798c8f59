/*
 * Turns two-pointer touch events into step-by-step rotation angles. A pointer going down or up
 * with exactly two pointers records the slope of the line between them as the baseline. Each move
 * with two or more pointers reports the change in angle since the last event to the listener,
 * along with the midpoint of the first two pointers.
 */
package gesture2;

import android.view.MotionEvent;

import rotation.RotationListener;

public class TwoFingerRotationDetector {
    private RotationListener listener;
    private float firstX;
    private float firstY;
    private float secondX;
    private float secondY;
    private float previousAngle;
    private float currentAngle;

    public TwoFingerRotationDetector(RotationListener listener) {
        this.listener = listener;
    }

    /**
     * Stores both pointers' coordinates in the fields, which the caller then reads for the
     * midpoint, and returns the slope dy/dx.
     */
    private float computeSlope(MotionEvent event) {
        firstX = event.getX(0);
        firstY = event.getY(0);
        secondX = event.getX(1);
        secondY = event.getY(1);
        return (secondY - firstY) / (secondX - firstX);
    }


    public void onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerCount() == 2) {
                    previousAngle = computeSlope(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    currentAngle = computeSlope(event);
                    // atan maps slopes to -90..90 degrees, so slopes 1 then 1.732 give 45 and 60,
                    // a change of 15. When the line passes vertical, the change jumps toward 180,
                    // and the 120 check below drops it.
                    double spanAngle = Math.toDegrees(Math.atan(currentAngle)) - Math.toDegrees(Math.atan(previousAngle));
                    if (Math.abs(spanAngle) <= 120) {
                        this.listener.onRotate((float) spanAngle, (secondX + firstX) / 2, (secondY + firstY) / 2);
                    }
                    // The baseline advances even when the change was dropped, so the next move is
                    // measured from this position.
                    previousAngle = currentAngle;
                }
        }


    }
}
