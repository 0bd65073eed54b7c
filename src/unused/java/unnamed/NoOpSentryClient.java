/*
 * Client contract implementation that does nothing. close, flush and captureSession have empty
 * bodies, and every capture overload ignores its arguments and returns the shared constant
 * io.sentry.protocol.v.b. getTransportState returns null and isEnabled reports false. INSTANCE is
 * the shared instance.
 */
package unnamed;

public final class NoOpSentryClient implements SentryClientContract {

    public static final NoOpSentryClient INSTANCE = new NoOpSentryClient();

    @Override
    public final void close(boolean isCrash) {
    }

    @Override
    public final void flush(long timeoutMillis) {
    }

    @Override
    public final void captureSession(SessionData session, CaptureHint hint) {
    }

    @Override
    public final io.sentry.protocol.v capture(TransactionData transaction, ScopeHandle scope, CaptureHint hint) {
        // The same constant id is returned for every capture, whatever the input.
        return io.sentry.protocol.v.b;
    }

    @Override
    public final io.sentry.protocol.v capture(io.sentry.protocol.c0 payload, TraceInfo trace, ScopeHandle scope, CaptureHint hint, RecordingInfo recording) {
        return io.sentry.protocol.v.b;
    }

    @Override
    public final io.sentry.transport.m getTransportState() {
        // Callers receive null here rather than a transport state object.
        return null;
    }

    @Override
    public final io.sentry.protocol.v capture(EventData event, CaptureHint hint) {
        return io.sentry.protocol.v.b;
    }

    @Override
    public final io.sentry.protocol.v capture(FeedbackData userFeedback, ScopeHandle scope, CaptureHint hint) {
        return io.sentry.protocol.v.b;
    }

    @Override
    public final io.sentry.protocol.v capture(io.sentry.protocol.i checkIn, ScopeHandle scope) {
        return io.sentry.protocol.v.b;
    }

    @Override
    public final boolean isEnabled() {
        // Always false, whatever calls were made before.
        return false;
    }

    @Override
    public final io.sentry.protocol.v capture(EnvelopeData envelope) {
        return io.sentry.protocol.v.b;
    }
}
