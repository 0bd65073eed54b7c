/*
 * Function0 singleton that returns the current wall-clock time in milliseconds, boxed as a Long,
 * on each invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ClockSupplier extends LambdaBase implements Function0 {
   public static final ClockSupplier INSTANCE = new ClockSupplier(0);

   public ClockSupplier(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke() {
      return System.currentTimeMillis();
   }
}
