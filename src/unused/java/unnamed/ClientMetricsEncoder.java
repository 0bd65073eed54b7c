package unnamed;

import java.io.IOException;

public final class ClientMetricsEncoder implements ValueEncoder {
    public static final ClientMetricsEncoder INSTANCE = new ClientMetricsEncoder();
    public static final FieldKey CLIENT_METRICS_KEY = FieldKey.of("clientMetrics");

    /**
     * obj must be a MetricsPayload. Its client metrics are written under clientMetrics.
     */
    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        ((EncoderContext) obj2).add(CLIENT_METRICS_KEY, ((MetricsPayload) obj).getClientMetrics());
    }
}
