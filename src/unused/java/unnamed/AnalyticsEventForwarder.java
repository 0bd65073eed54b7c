/*
 * Relays analytics events to a bridge's receiver as a bundle of name, timestamp and params, sent
 * with dispatch code 3.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class AnalyticsEventForwarder implements AppMeasurementSdk.OnEventListener {
    public final AnalyticsBridge forwarder;

    public AnalyticsEventForwarder(AnalyticsBridge analyticsBridge) {
        this.forwarder = analyticsBridge;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle data, long timestamp) {
        // Events with a null origin, or with a name in BLOCKED_NAMES, are dropped without notice.
        if (origin != null && !EventFilters.BLOCKED_NAMES.contains(name)) {
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            bundle.putLong("timestampInMillis", timestamp);
            bundle.putBundle("params", data);
            forwarder.receiver.dispatch(3, bundle);
        }
    }
}
