/*
 * Builds a coroutine that starts later: the constructor turns the suspend block into a
 * continuation bound to this coroutine, and runSuspend resumes it with Unit through its
 * interceptor. If starting fails, the failure is recorded on this coroutine as a failure outcome
 * and then rethrown unchecked.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class BuilderCoroutine<T> extends BaseCoroutine<T> {
    public final Continuation<Unit> continuation;

    public BuilderCoroutine(CoroutineContext parentContext, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) {
        super(parentContext, false);
        // The block must be a BaseSuspendLambda or the cast throws; create binds it with this
        // coroutine as both scope and completion, so it does not run until runSuspend resumes it.
        this.continuation = ((BaseSuspendLambda) block).create(this, this);
    }

    @Override
    public void runSuspend() {
        try {
            Continuation<Unit> continuation = this.continuation;
            try {
                Continuation completion = ContinuationSupport.intercepted(continuation);
                DispatchSupport.resumeCancellable(Unit.INSTANCE, completion);
                return;
            } catch (Throwable th) {
                Throwable cause = th;
                // A DispatchException is unwrapped, so both the recorded failure and the rethrown
                // one are its wrapped cause.
                if (cause instanceof DispatchException) {
                    cause = ((DispatchException) cause).wrapped;
                }
                resumeWith(new Outcome.Failure(cause));
                throw cause;
            }
        } catch (Throwable th2) {
            throw rethrow(th2);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
