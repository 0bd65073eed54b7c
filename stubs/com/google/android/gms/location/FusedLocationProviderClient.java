// Stand-in for Play services' fused location client: hands on to Android's LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.CancellationSignal;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.function.Consumer;

/**
 * Asks LocationManager for one current fix from the first enabled provider that suits the
 * priority. The task succeeds with null when no provider is enabled, as the fused one does with
 * location off.
 */
public class FusedLocationProviderClient {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    public final Context context;

    public FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
        final TaskCompletionSource<Location> source = new TaskCompletionSource<>();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String[] providers = priority == PRIORITY_HIGH_ACCURACY
                ? new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[] {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
        String provider = null;
        for (String candidate : providers) {
            if (manager.isProviderEnabled(candidate)) {
                provider = candidate;
                break;
            }
        }
        if (provider == null) {
            source.trySetResult(null);
            return source.getTask();
        }
        final CancellationSignal signal = new CancellationSignal();
        if (token != null) {
            token.onCanceledRequested(new OnTokenCanceledListener() {
                @Override
                public void onCanceled() {
                    signal.cancel();
                }
            });
        }
        manager.getCurrentLocation(provider, signal, context.getMainExecutor(), new Consumer<Location>() {
            @Override
            public void accept(Location location) {
                source.trySetResult(location);
            }
        });
        return source.getTask();
    }
}
