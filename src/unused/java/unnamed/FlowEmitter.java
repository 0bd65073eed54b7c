/*
 * Adapts a gw3 to a kotlinx FlowCollector: emit calls the delegate's i with the value and
 * continuation, passes a suspension marker through, and otherwise returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Forwards every emitted value to the underlying [gw3].
 */
public final class FlowEmitter<T> implements FlowCollector<T> {

    public final gw3<T> delegate;

    public FlowEmitter(ue3 delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object emit(T value, Continuation<? super Unit> continuation) {
        Object result = this.delegate.i(value, continuation);
        // Returning the marker tells the coroutine machinery the call has suspended and will
        // resume through the continuation; any other result is replaced by Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
