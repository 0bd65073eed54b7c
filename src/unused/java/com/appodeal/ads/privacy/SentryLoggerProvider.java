/*
 * Creates a processor from the given Sentry options and client, registers that same instance with
 * AppState, and returns it to the caller.
 */
package com.appodeal.ads.privacy;

import io.sentry.android.core.AppState;

import unnamed.SentryClient;
import unnamed.SentryOptions;

public final class SentryLoggerProvider implements io.sentry.logger.c {
    @Override
    public final io.sentry.logger.b a(final SentryOptions sentryOptions, final SentryClient client) {
        io.sentry.android.core.l processor = new io.sentry.android.core.l(sentryOptions, client);
        AppState.e.c(processor);
        return processor;
    }
}
