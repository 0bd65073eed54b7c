/*
 * Holds a suspended startTrackingTable call on an invalidation tracker: owner, session, table name
 * and names, three int slots and a label. On resume it stores the result, sets label's top bit and
 * calls startTrackingTable again with this frame.
 */
package unnamed;

@DebugMetadata(c = "androidx.room.TriggerBasedInvalidationTracker", f = "InvalidationTracker.kt", l = {323, 328}, m = "startTrackingTable")
public final class StartTrackingTableContinuation extends ContinuationImpl {
    public InvalidationTriggerTracker owner;
    public TrackingSession session;
    public String tableName;
    public String[] tableNames;
    public int I$0;
    public int I$1;
    public int I$2;
    public Object result;
    public int label;
    public final InvalidationTriggerTracker tracker;

    public StartTrackingTableContinuation(InvalidationTriggerTracker tracker, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.tracker = tracker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Other bits of label are kept, so 2 becomes Integer.MIN_VALUE + 2 and the value is always
        // negative afterwards.
        this.label |= Integer.MIN_VALUE;
        // null and 0 are passed on resume. The method reads its saved locals from this frame
        // instead.
        return this.tracker.startTrackingTable(null, 0, this);
    }
}
