/*
 * Completion listener that, when the owning loader has a state, stops that state and completes it,
 * reporting any exception as an error.
 */
package unnamed;

public final class LoadCallback implements CompletionListener {
    public final AdLoader owner;

    public LoadCallback(AdLoader adLoader) {
        this.owner = adLoader;
    }

    @Override
    public final void onComplete() {
        AdLoaderState adLoaderState = this.owner.state;
        if (adLoaderState != null) {
            try {
                adLoaderState.stopRequested = true;
                // The start time is read before stopped is set, and it is passed only if started
                // was set; otherwise complete receives null.
                Long startTime = adLoaderState.started.get() ? Long.valueOf(adLoaderState.startTime) : null;
                adLoaderState.stopped.set(true);
                adLoaderState.complete(false, startTime);
            } catch (Exception e) {
                adLoaderState.reportError(new ErrorInfo(e.getMessage() != null ? e.getMessage() : "Unknown error"));
            }
        }
    }
}
