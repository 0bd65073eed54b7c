/*
 * Flow that emits nothing: collect returns Unit at once without calling the collector; INSTANCE is
 * the shared instance.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmptyFlow implements Flow {
    public final static EmptyFlow INSTANCE = new EmptyFlow();

    @Override
    public final Object collect(FlowCollector<?> flowCollector, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
