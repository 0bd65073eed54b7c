/*
 * Gesture detector with long press turned off. Its listener records whether a single tap-up has
 * happened and the wall-clock time of the latest one.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.Objects;

public final class TapTrackingGestureDetector extends GestureDetector {
    public final TapListener tapListener;

    public static final class TapListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Volatile, so a read from another thread sees the latest tap time in milliseconds since
         * the epoch.
         */
        public volatile long lastTapTime;
        public boolean tapped;

        @Override
        public final boolean onSingleTapUp(MotionEvent event) {
            event.getClass();
            tapped = true;
            lastTapTime = System.currentTimeMillis();
            return super.onSingleTapUp(event);
        }
    }

    public TapTrackingGestureDetector(Context context) {
        // requireNonNull fails fast on a null context.
        this(Objects.requireNonNull(context), new TapListener());
    }

    // the same listener is handed to the detector and kept for reading the tap state
    private TapTrackingGestureDetector(Context context, TapListener listener) {
        super(context, listener);
        this.tapListener = listener;
        setIsLongpressEnabled(false);
    }
}
