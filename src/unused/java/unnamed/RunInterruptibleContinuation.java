/*
 * Coroutine body that runs a blocking block on the calling thread while tying thread interruption
 * to cancellation of the coroutine's job. The handle from registering the thread state is stored,
 * the state is checked, and the block then runs. Interrupt status is cleared afterwards. An
 * InterruptedException becomes a CancellationException, and every other throwable is rethrown
 * unchanged.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import sun.misc.Unsafe;

@CoroutineDebugInfo(
   c = "kotlinx.coroutines.InterruptibleKt$runInterruptible$2",
   f = "Interruptible.kt",
   l = {},
   m = "invokeSuspend"
)
public final class RunInterruptibleContinuation extends SuspendLambdaBase implements Function2 {
   // Set only by create, which receives the scope the body runs in.
   public Object scope;
   public final BlockFunction block;

   public RunInterruptibleContinuation(BlockFunction block, Continuation continuation) {
      super(2, continuation);
      this.block = block;
   }

   @Override
   public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
      // Each start uses a fresh copy that shares the block but gets its own continuation and
      // scope.
      RunInterruptibleContinuation copy = new RunInterruptibleContinuation(block, continuation);
      copy.scope = scope;
      return (Continuation<Unit>) (Continuation) copy;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // Creates a new instance for the given scope and runs it at once with a Unit result.
      return ((RunInterruptibleContinuation) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         // Rethrows if the resumed result carries a failure, before any work starts.
         ResultChecks.throwOnFailure(result);
         CoroutineContext context = ((CoroutineScope) this.scope).getCoroutineContext();
         BlockFunction block = this.block;

         try {
            // lets the compiler accept the InterruptedException handler below
            if (false) {
               throw (InterruptedException) null;
            }

            InterruptibleThreadState threadState = new InterruptibleThreadState();
            // The registration result is kept in cancelHandle so the thread state can release it
            // later.
            threadState.cancelHandle = kotlinx.coroutines.k.e(kotlinx.coroutines.k.d(context), threadState);
            while (true) {
               Unsafe unsafe = UnsafeHolder.UNSAFE;
               long offset = InterruptibleThreadState.STATE_OFFSET;
               // States 2 and 3 proceed straight to the block. State 0 proceeds only after a
               // successful compare-and-swap and is retried if the swap fails. Any other state is
               // passed to invalidState, which throws.
               int state = unsafe.getIntVolatile(threadState, offset);
               if (state != 0) {
                  if (state != 2 && state != 3) {
                     InterruptibleThreadState.invalidState(state);
                     throw null;
                  }
               } else if (!unsafe.compareAndSwapInt(threadState, offset, state, 0)) {
                  continue;
               }

               try {
                  return block.invoke();
               } finally {
                  // Runs whether the block returns or throws, so a pending interrupt does not leak
                  // to later work on this thread.
                  threadState.clearInterrupt();
               }
            }
         } catch (InterruptedException e) {
            // An interrupt caused by parent cancellation is reported as cancellation, with the
            // original exception kept as the cause.
            throw new CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e);
         }
      } catch (Throwable thrown) {
         // Rethrows checked exceptions as they are, without wrapping them.
         throw sneakyThrow(thrown);
      }
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
