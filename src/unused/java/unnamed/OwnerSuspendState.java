/*
 * Continuation state for a suspending call on owner. invokeSuspend stores the resumed result, sets
 * the sign bit of labelState and calls owner.process again with this state. A suspended marker is
 * returned as is; any other value is wrapped in an Outcome.
 */
package unnamed;

public final class OwnerSuspendState extends ContinuationImpl {
    public final SuspendingOwner owner;
    public int labelState;
    public Object result;

    public OwnerSuspendState(SuspendingOwner owner, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelState |= Integer.MIN_VALUE;
        Object value = this.owner.process(null, null, this);
        return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : new Outcome<>(value);
    }
}
