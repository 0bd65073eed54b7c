/*
 * A channel-backed flow whose producer is the given suspending block: produceImpl runs the block
 * on the channel it is handed, and fuse copies the same block into a new builder with another
 * context, capacity and overflow policy.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public class BlockFlowBuilder<T> extends ChannelBackedFlow<T> {
    public final Function2<ProducerChannel<? super T>, Continuation<? super Unit>, Object> block;

    public BlockFlowBuilder(Function2<? super ProducerChannel<? super T>, ? super Continuation<? super Unit>, ? extends Object> block, CoroutineContext coroutineContext, int capacity, OverflowPolicy overflow) {
        super(coroutineContext, capacity, overflow);
        // The unchecked cast only narrows the wildcard type, and the same function object is kept.
        this.block = (Function2<ProducerChannel<? super T>, Continuation<? super Unit>, Object>) (Function2) block;
    }

    @Override
    public ChannelBackedFlow<T> fuse(CoroutineContext coroutineContext, int capacity, OverflowPolicy overflow) {
        return new BlockFlowBuilder<>(this.block, coroutineContext, capacity, overflow);
    }

    @Override
    public Object produceImpl(ProducerChannel<? super T> channel, Continuation<? super Unit> continuation) {
        Object invoke = this.block.invoke(channel, continuation);
        // A suspended block passes the suspension marker up. Any other result is replaced by Unit,
        // because the block's return value is not used.
        return invoke == CoroutineSingletons.COROUTINE_SUSPENDED ? invoke : Unit.INSTANCE;
    }

    @Override
    public final String toString() {
        return "block[" + this.block + "] -> " + super.toString();
    }
}
