/*
 * Runnable that delivers one stored load event later: on run it takes the event sink reached
 * through the owner's outer instance and hands it the pair's values together with the event and
 * listener.
 */
package unnamed;

import android.util.Pair;

public final class PendingCallbackRunnable implements Runnable {
    public final io.bidmachine.media3.exoplayer.i.a owner;
    public final Pair arguments;
    public final LoadInfo event;
    public final MediaData listener;

    public PendingCallbackRunnable(io.bidmachine.media3.exoplayer.i.a owner, Pair arguments, LoadInfo event, MediaData listener) {
        this.owner = owner;
        this.arguments = arguments;
        this.event = event;
        this.listener = listener;
    }

    @Override
    public final void run() {
        LoadEventSink analyticsCollector = this.owner.this$0.h;
        // The pair must hold an Integer first and a MediaSourceDef.PeriodId second, or the casts
        // throw.
        Pair pair = this.arguments;
        analyticsCollector.dispatchLoadEvent((Integer) pair.first, (MediaSourceDef.PeriodId) pair.second, this.event, this.listener);
    }
}
