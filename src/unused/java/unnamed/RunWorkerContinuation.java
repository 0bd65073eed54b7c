/*
 * The continuation for the owner's runWorker. On resumption it stores the result, sets the sign
 * bit of label, calls runWorker again with itself and returns whatever that call returns.
 */
package unnamed;

@DebugInfo(c = "androidx.work.impl.WorkerWrapper", f = "WorkerWrapper.kt", l = 296, m = "runWorker")
public final class RunWorkerContinuation extends ContinuationBase {
    public Object result;
    public final WorkerExecution owner;
    public int label;

    public RunWorkerContinuation(WorkerExecution owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.runWorker(this);
    }
}
