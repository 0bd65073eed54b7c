package unnamed;

import java.io.IOException;

public final class ClientMetricsEncoder implements ValueEncoder {
    public static final ClientMetricsEncoder INSTANCE = new ClientMetricsEncoder();
    public static final FieldKey CLIENT_METRICS_KEY = FieldKey.of("clientMetrics");

    /**
     * value must be a MetricsPayload. Its client metrics are written under clientMetrics.
     */
    @Override
    public final void encode(Object value, Object context) throws IOException {
        ((EncoderContext) context).add(CLIENT_METRICS_KEY, ((MetricsPayload) value).getClientMetrics());
    }
}
