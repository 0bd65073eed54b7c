/*
 * Base for flow operators that read an upstream flow and may route it through a channel.
 * Subclasses supply collectUpstream, and collectTo feeds it into a producer channel. collect first
 * tries to call collectUpstream directly or in a changed context. Otherwise it falls back to the
 * collect of ChannelFlow.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public abstract class ChannelFlowOperator<S, T> extends ChannelFlow<T> {
    public final Flow<S> upstream;

    public ChannelFlowOperator(Flow<? extends S> flow, CoroutineContext coroutineContext, int capacity, BufferOverflow bufferOverflow) {
        super(coroutineContext, capacity, bufferOverflow);
        this.upstream = (Flow<S>) flow;
    }

    @Override
    public final Object collectTo(ProducerScope<? super T> scope, Continuation<? super Unit> continuation) {
        // Wraps the producer scope in a FlowEmitter so upstream values reach the channel. A
        // suspension marker is passed up unchanged; any other result becomes Unit.
        Object collectUpstream = collectUpstream(new FlowEmitter<>(scope), continuation);
        return collectUpstream == CoroutineSingletons.COROUTINE_SUSPENDED ? collectUpstream : Unit.INSTANCE;
    }

    public abstract Object collectUpstream(FlowCollector<? super T> flowCollector, Continuation<? super Unit> continuation);

    @Override
    public final String toString() {
        return this.upstream + " -> " + super.toString();
    }

    @Override
    public final Object collect(FlowCollector<? super T> flowCollector, Continuation<? super Unit> continuation) {
        // -3 marks an operator without its own channel, so the upstream may be collected directly
        if (this.capacity == -3) {
            CoroutineContext collectContext = continuation.getContext();
            CoroutineContext flowContext = this.context;
            // The new context is this operator's context merged onto the caller's: by plus when
            // the fold over its elements yields false, and by foldCopies otherwise.
            CoroutineContext newContext = !((Boolean) flowContext.fold(Boolean.FALSE, new CopyableElementsCheck())).booleanValue() ? collectContext.plus(flowContext) : CoroutineContextUtils.foldCopies(collectContext, flowContext, false);
            // The context is unchanged, so upstream is collected straight into the caller's
            // collector with no channel.
            if (ObjectEqualityUtils.areEqual(newContext, collectContext)) {
                Object collectUpstream = collectUpstream(flowCollector, continuation);
                if (collectUpstream == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return collectUpstream;
                }
                return Unit.INSTANCE;
            }
            ContinuationInterceptor.Key interceptorKey = ContinuationInterceptor.Key;
            // Only the context differs while the interceptor is the same, so collectUpstream can
            // run in the new context without a dispatch or a channel.
            if (ObjectEqualityUtils.areEqual(newContext.get(interceptorKey), collectContext.get(interceptorKey))) {
                CoroutineContext callerContext = continuation.getContext();
                // FlowEmitter and NopCollector are passed as they are; any other collector is
                // wrapped together with the caller's context.
                if (!(flowCollector instanceof FlowEmitter)) {
                    if (!(flowCollector instanceof NopCollector)) {
                        flowCollector = new UndispatchedContextCollector(flowCollector, callerContext);
                    }
                }
                Object e = ChannelFlowUtils.withContextUndispatched(newContext, flowCollector, ThreadContextUtils.threadContextElements(newContext), new CollectUpstreamBlock((ChannelFlowOperator<Object, Object>) this, null), continuation);
                if (e == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return e;
                }
                return Unit.INSTANCE;
            }
        }
        // Reached when capacity is not -3 or the interceptor differs.
        Object collect = super.collect(flowCollector, continuation);
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
