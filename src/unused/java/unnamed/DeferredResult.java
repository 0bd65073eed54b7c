/*
 * A completable result whose exceptional completion passes a failure state wrapping the throwable
 * to Z and returns its outcome.
 */
package unnamed;

public final class DeferredResult<T> extends kotlinx.coroutines.l implements CompletableResult<T> {
    @Override
    public final boolean completeExceptionally(Throwable throwable) {
        return Z(new FailedState(false, throwable));
    }

    public DeferredResult(boolean active) {
        super(active);
    }
}
