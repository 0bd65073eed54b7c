/*
 * Holds the state of a suspended ProduceKt.awaitClose call: the channel, the block, the last
 * result and a label marking the resume point.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

@DebugMetadata(c = "kotlinx.coroutines.channels.ProduceKt", f = "Produce.kt", l = { 302 }, m = "awaitClose")
public final class AwaitCloseContinuation extends ContinuationImpl {
    public ProducerScope channel;
    public Function0 block;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label to mark a resumption, then re-enters awaitClose with this
        // object as its continuation.
        this.label |= Integer.MIN_VALUE;
        return ProduceKt.awaitClose(null, null, this);
    }

    public AwaitCloseContinuation(Continuation continuation) {
        super(continuation);
    }
}
