/*
 * Dispatcher base that doesn't schedule timeouts itself: each invokeOnTimeout call goes to the
 * shared default delay object and returns its disposable handle.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public abstract class DelegatingDispatcher extends DispatcherBase implements DelaySupport {

    @Override
    public DisposableTask invokeOnTimeout(long timeMillis, Runnable runnable, CoroutineContext coroutineContext) {
        return DefaultDelayHolder.delay.invokeOnTimeout(timeMillis, runnable, coroutineContext);
    }
}
