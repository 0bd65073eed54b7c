/*
 * Holds the state of a suspended lock call on SingleProcessCoordinator. When resumed, it records
 * the result, sets the sign bit of label and calls lock again with itself.
 */
package unnamed;

@DebugMetadata(
   c = "androidx.datastore.core.SingleProcessCoordinator",
   f = "SingleProcessCoordinator.kt",
   l = {62, 40},
   m = "lock",
   v = 1
)
public final class LockContinuation<T> extends ContinuationImpl {
   public Object lockOwner;
   public MutexLock mutex;
   public Object result;
   public int label;
   public final SingleProcessCoordinator coordinator;

   public LockContinuation(SingleProcessCoordinator coordinator, ContinuationImpl completion) {
      super(completion);
      this.coordinator = coordinator;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.coordinator.lock(null, this);
   }
}
