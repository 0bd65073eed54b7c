/*
 * Each get() call creates a new single-threaded scheduled executor whose thread comes from
 * NamedThreadFactory.
 */
package unnamed;


import java.util.concurrent.Executors;

public final class BackgroundExecutorProvider implements InstanceProvider {
   @Override
   public final Object get() {
      return Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("Firebase Scheduler", 0, null));
   }
}
