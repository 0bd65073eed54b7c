/*
 * On resume, it records the value, sets the top bit of label and calls collect on the stored
 * collector, passing a null collector argument and itself.
 */
package unnamed;

@DebugMetadata(c = "androidx.room.ObservedTableVersions", f = "InvalidationTracker.kt", l = {602}, m = "collect")
public final class ObservedTableVersionsContinuation extends ContinuationImpl {
    public final ObservedTableVersions collector;
    public int label;
    public Object result;

    public ObservedTableVersionsContinuation(ObservedTableVersions versions, ContinuationImpl continuation) {
        super(continuation);
        this.collector = versions;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        this.collector.collect(null, this);
        // The marker is returned whatever collect did, so the caller always treats the step as
        // suspended.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
