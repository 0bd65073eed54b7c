/*
 * Dispatches a new SuspendAction for the network id. It returns the suspension marker if the
 * dispatch suspended, and Unit otherwise.
 */
package unnamed;

import kotlin.Unit;

public final class Kt {
    public static final Object runSuspending(Dispatcher dispatcher, String networkId, CoroutineContinuation continuation) {
        Object result = dispatcher.dispatch(networkId, new SuspendAction(), continuation);
        return (result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE);
    }
}
