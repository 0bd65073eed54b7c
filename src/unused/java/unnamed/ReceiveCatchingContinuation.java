/*
 * Continuation that resumes the channel's suspended receiveCatching path and wraps a finished
 * outcome in a ChannelResult.
 */
package unnamed;

@DebugMetadata(c = "kotlinx.coroutines.channels.BufferedChannel", f = "BufferedChannel.kt", l = {3117}, m = "receiveCatchingOnNoWaiterSuspend-GKJJFZk")
public final class ReceiveCatchingContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final BufferedChannel<Object> channel;

    public ReceiveCatchingContinuation(BufferedChannel bufferedChannel, ContinuationImpl continuation) {
        super(continuation);
        this.channel = bufferedChannel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit lets receiveCatchingOnNoWaiterSuspend tell a resume with this
        // continuation from a fresh call.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.channel.receiveCatchingOnNoWaiterSuspend(null, 0, 0L, this);
        // The suspension marker is returned unchanged so the caller suspends too.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new ChannelResult<>(outcome);
    }
}
