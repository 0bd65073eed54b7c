/*
 * A session controller that does nothing: every method is empty except getCurrentId, which returns
 * the fixed value v.b, and one shared INSTANCE serves all callers.
 */
package unnamed;

public final class NoOpSentryScope implements SessionController {
    public static final NoOpSentryScope INSTANCE = new NoOpSentryScope();

    @Override
    public final void capture(boolean z) {
    }

    @Override
    public final void attach(SessionSource source) {
    }

    @Override
    public final void stop() {
    }

    @Override
    public final void attachWithOptions(SessionSource source, SessionOptions options) {
    }

    @Override
    public final io.sentry.protocol.v getCurrentId() {
        return io.sentry.protocol.v.b;
    }
}
