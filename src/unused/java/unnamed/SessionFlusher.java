/*
 * Flush task that hands its stored session state to SessionRecorder.record each time flush is
 * called.
 */
package unnamed;

public final class SessionFlusher implements FlushTask {
    public final SessionState target;

    public SessionFlusher(SessionState target) {
        this.target = target;
    }

    @Override
    public final void flush() {
        SessionState state = this.target;
        SessionRecorder.record(state);
    }
}
