/*
 * Wraps an upstream Flow as a channel-based flow operator. The constructor that takes a defaults
 * bitmask swaps each flagged argument for a default before delegating to the main constructor.
 * create rebuilds the operator around the same upstream with new context, capacity and overflow
 * settings. collectUpstream forwards collection straight to the upstream.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class BufferedFlow<T> extends ChannelFlowOperator<T, T> {
    public BufferedFlow(Flow flow, CoroutineContext coroutineContext, int capacity, OverflowStrategy overflow, int defaults) {
        // Bit 2 replaces the context with the empty context, bit 4 replaces the capacity, and bit
        // 8 replaces the overflow strategy with SUSPEND. A mask of 6 therefore keeps only the
        // given overflow.
        this(flow, (defaults & 2) != 0 ? EmptyCoroutineContext.INSTANCE : coroutineContext, (defaults & 4) != 0 ? -3 : capacity, (defaults & 8) != 0 ? OverflowStrategy.SUSPEND : overflow);
    }

    public BufferedFlow(Flow flow, CoroutineContext coroutineContext, int capacity, OverflowStrategy overflow) {
        super(flow, coroutineContext, capacity, overflow);
    }

    @Override
    public ChannelFlow<T> create(CoroutineContext coroutineContext, int capacity, OverflowStrategy overflow) {
        return new BufferedFlow<>(this.upstream, coroutineContext, capacity, overflow);
    }

    @Override
    public Object collectUpstream(FlowCollector<? super T> flowCollector, Continuation<? super Unit> continuation) {
        Object collect = this.upstream.collect(flowCollector, continuation);
        // The suspension marker must be passed up unchanged so the caller suspends; any other
        // result means collection finished, and Unit is returned.
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
