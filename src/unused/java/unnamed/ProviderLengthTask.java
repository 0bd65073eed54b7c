/*
 * Callable that runs the loader's load() and returns the length of the result, boxed as an
 * Integer; load failures propagate.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ProviderLengthTask implements Callable {
   public final PayloadSource.Loader provider;

   public ProviderLengthTask(PayloadSource.Loader provider) {
      this.provider = provider;
   }

   @Override
   public final Object call() throws Exception {
      return this.provider.load().length;
   }
}
