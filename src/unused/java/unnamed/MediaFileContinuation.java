/*
 * Holds the resume state of a suspended getMediaFileInternal call on the cache. On resumption it
 * stores the incoming result, sets the label's sign bit and re-enters that method with itself as
 * the continuation.
 */
package unnamed;

@CoroutineDebugInfo(c = "io.bidmachine.util.cache.MediaFileCacheManager", f = "MediaFileCacheManager.kt", l = {194}, m = "getMediaFileInternal-gIAlu-s")
public final class MediaFileContinuation extends ContinuationBase {

    public Object result;
    public int label;
    public final MediaFileCacheManager cache;

    public MediaFileContinuation(MediaFileCacheManager cache, ContinuationBase continuation) {
        super(continuation);
        this.cache = cache;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag the state machine that it is resuming
        this.label |= Integer.MIN_VALUE;
        Object value = this.cache.getMediaFileInternal(null, this);
        // The suspension marker is returned as is, and any other value is wrapped in a
        // ResultWrapper. The first argument on re-entry is null.
        return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : new ResultWrapper<>(value);
    }
}
