/*
 * Continuation that resumes owner.execute: invokeSuspend records the resumed value in result, sets
 * the top bit of label and re-enters execute with itself, returning its result.
 */
package unnamed;

public final class ContinuationWrapper extends ContinuationImpl {
    public final SuspendingOwner owner;
    public int label;
    public Object result;
    public SuspendingOwner scope;

    public ContinuationWrapper(SuspendingOwner suspendingOwner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = suspendingOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
