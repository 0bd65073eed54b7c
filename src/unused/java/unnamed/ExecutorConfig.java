/*
 * Immutable holder for the executor, listener registry, clock source and event logger given
 * together at construction.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorConfig {
   public final Executor executor;
   public final ListenerRegistry listenerRegistry;
   public final ClockSource clock;
   public final EventLogger logger;

   public ExecutorConfig(Executor executor, ListenerRegistry listenerRegistry, ClockSource clock, EventLogger logger) {
      this.executor = executor;
      this.listenerRegistry = listenerRegistry;
      this.clock = clock;
      this.logger = logger;
   }
}
