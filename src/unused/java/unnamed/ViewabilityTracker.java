/*
 * Checks a view against a set of viewability criteria, running one checker per criterion. The
 * checks run from a pre-draw listener on each frame, against the view held through a weak
 * reference. stopTracking removes that listener, stops every checker, and resets the guard flags
 * under a lock. If the view has been collected by the time a pre-draw arrives, tracking stops by
 * itself.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;

public final class ViewabilityTracker {
    public WeakReference<View> viewRef;
    public final ViewabilityEvents.Listener listener;
    public final TaggedLogger logger;
    public final Object lock;
    public final ArrayList trackers;
    public final PreDrawListener preDrawHandler;
    public final AtomicBoolean tracking;
    public final AtomicBoolean preDrawing;
    /**
     * This is a copy-on-write copy of trackers, so pre-draw iteration reads a stable snapshot.
     */
    public final CopyOnWriteArrayList snapshot;

    public ViewabilityTracker(ViewabilityConfig config, ViewabilityEvents.Listener eventsListener) {
        config.getClass();
        this.listener = eventsListener;
        this.logger = new TaggedLogger("ViewabilityTracker");
        this.lock = new Object();
        Iterable iterable = config.criteria;
        // Each criterion gets its own CriterionChecker with a fresh listener, so the list has one
        // entry per criterion, in the config's order.
        ArrayList arrayList = new ArrayList(IterableUtils.collectionSizeOrDefault(iterable, 10));
        for (ViewabilityCriterion criterion : (Iterable<ViewabilityCriterion>) iterable) {
            arrayList.add(new CriterionChecker(criterion, new ViewabilityListener()));
        }
        this.trackers = arrayList;
        this.preDrawHandler = new PreDrawListener();
        this.tracking = new AtomicBoolean(false);
        this.preDrawing = new AtomicBoolean(false);
        this.snapshot = new CopyOnWriteArrayList(arrayList);
    }

    public final void stopTracking() {
        // The lock keeps concurrent stops from interleaving their removal of the listener and
        // their checker shutdown.
        synchronized (this.lock) {
            this.tracking.set(false);
            WeakReference<View> weakReference = this.viewRef;
            View view = weakReference != null ? weakReference.get() : null;
            if (view != null) {
                this.logger.log(null, new StopTrackingMessage(view));
                // The listener is removed only while the view is still reachable. If the view has
                // already been collected, there is nothing left to detach it from.
                ViewTreeHelpers.removePreDrawListener(view, this.preDrawHandler);
            }
            Iterator it = this.trackers.iterator();
            while (it.hasNext()) {
                ((ViewChecker) it.next()).stop();
            }
            // Cleared here too, so after a stop the next pre-draw runs the checks again.
            this.preDrawing.set(false);
        }
    }

    public final class ViewabilityListener {
    }

    public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        @Override
        public boolean onPreDraw() {
            ViewabilityTracker outerThis = ViewabilityTracker.this;
            // A pre-draw that comes while the checks of another still run skips them; the flag is
            // cleared once they are done.
            if (outerThis.preDrawing.compareAndSet(false, true)) {
                WeakReference<View> weakReference = outerThis.viewRef;
                View view;
                if (weakReference != null) {
                    view = weakReference.get();
                } else {
                    view = null;
                }
                if (view == null) {
                    // A collected view ends tracking from inside the pre-draw itself.
                    outerThis.stopTracking();
                } else {
                    Iterator it = outerThis.snapshot.iterator();
                    while (it.hasNext()) {
                        ((ViewChecker) it.next()).check(view);
                    }
                }
                outerThis.preDrawing.set(false);
            }
            // Returning true lets the current frame draw whether or not the checks ran.
            return true;
        }
    }

    /**
     * Builds the log text only when the logger invokes it, so the view's string form is not
     * computed for suppressed log lines.
     */
    public static final class StopTrackingMessage extends LambdaBase implements Function0 {
        public final View view;

        public StopTrackingMessage(View view) {
            super(0);
            this.view = view;
        }

        @Override
        public Object invoke() {
            return "Stop tracking - " + this.view;
        }
    }
}
