package unnamed;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class BackgroundExecutorProvider implements InstanceProvider {
   @Override
   public final Object get() {
      LazyValue<ScheduledExecutorService> scheduler = ExecutorsRegistrar.a;
      // Every call creates a new single-thread scheduled executor named "Firebase Scheduler".
      return Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("Firebase Scheduler", 0, null));
   }
}
