/*
 * Turns touches on a view into swipe calls: onTouch feeds each event to a GestureDetector whose
 * fling handler calls onSwipe, empty here, for a long, mostly vertical fling.
 */
package gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** A touch listener that reports a vertical swipe through onSwipe. */
public class GestureListener implements View.OnTouchListener {
    private static final int MIN_DISTANCE = 100;
    private final GestureDetector detector;

    public GestureListener(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes onTouch return true, so the view keeps receiving
                // the gesture and a fling can be seen.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
                // Either direction counts, in pixels: 150 down with 40 sideways is a swipe; 150
                // down with 200 sideways is not.
                if (start != null && Math.abs(end.getY() - start.getY()) > MIN_DISTANCE
                        && Math.abs(end.getY() - start.getY()) > Math.abs(end.getX() - start.getX())) {
                    onSwipe();
                    return true;
                }
                return false;
            }
        });
    }

    /** Called on each vertical swipe. */
    public void onSwipe() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
