/*
 * Holds a suspended incrementCollector call on the data store engine: the saved collector lock,
 * the last result and a label. Resuming re-enters incrementCollector with this frame.
 */
package unnamed;

@DebugMetadata(c = "androidx.datastore.core.DataStoreImpl", f = "DataStoreImpl.kt", l = 566, m = "incrementCollector", v = 1)
public final class IncrementCollectorContinuation extends ContinuationImpl {
    public CollectorLock L$0;
    public Object result;
    public int label;
    public final DataStoreEngine<Object> outer;

    public IncrementCollectorContinuation(DataStoreEngine dataStore, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.outer = dataStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR forces label negative, so 0 becomes Integer.MIN_VALUE and 1 becomes
        // Integer.MIN_VALUE + 1.
        this.label |= Integer.MIN_VALUE;
        return this.outer.incrementCollector(this);
    }
}
