/*
 * A Runnable that captures a metric type, a duration in milliseconds, an analytics object and a
 * message, and on run passes all four unchanged to AnalyticsClient.b on whatever thread runs it.
 */
package unnamed;

import com.vungle.ads.internal.AnalyticsClient;
import com.vungle.ads.internal.protos.Sdk;

public final class ReportTask implements Runnable {
    public final Sdk.SDKMetric.SDKMetricType type;
    public final long durationMs;
    public final com.vungle.ads.internal.util.s analytics;
    public final String message;

    public ReportTask(Sdk.SDKMetric.SDKMetricType type, long durationMs, com.vungle.ads.internal.util.s analytics, String message) {
        this.type = type;
        this.durationMs = durationMs;
        this.analytics = analytics;
        this.message = message;
    }

    @Override
    public final void run() {
        AnalyticsClient.b(type, durationMs, analytics, message);
    }
}
