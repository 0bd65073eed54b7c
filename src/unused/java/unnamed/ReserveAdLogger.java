/*
 * Serves two unrelated roles through three untyped fields whose types depend on how it was built.
 * As a MessageSupplier, get casts the fields to format info, a network ad unit and request info,
 * and builds a reserve-ad log message. As a task Continuation, then casts them to a config client
 * and two Firebase Installations tasks, and opens an HTTP connection once both tasks have
 * succeeded. Calling the role that does not match the stored values fails with ClassCastException.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import io.bidmachine.AdsFormat;
import io.bidmachine.NetworkAdUnit;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class ReserveAdLogger implements Continuation, MessageSupplier {
    public final Object config;
    public final Object authTokenTask;
    public final Object installIdTask;

    public ReserveAdLogger(Object config, Object authTokenTask, Object installIdTask) {
        this.config = config;
        this.authTokenTask = authTokenTask;
        this.installIdTask = installIdTask;
    }

    @Override
    public Object get() {
        AdFormatInfo formatInfo = (AdFormatInfo) this.config;
        NetworkAdUnit networkAdUnit = (NetworkAdUnit) this.authTokenTask;
        AdRequestInfo requestInfo = (AdRequestInfo) this.installIdTask;
        Object[] objArr = new Object[4];
        objArr[0] = networkAdUnit.getId();
        AdsFormat adsFormat = requestInfo.adsFormat;
        objArr[1] = requestInfo;
        objArr[2] = formatInfo.primaryLabel(adsFormat);
        objArr[3] = formatInfo.secondaryLabel(adsFormat);
        // Produces text such as "Reserve ad (networkAdUnitId - id, request, primary / secondary)",
        // with the request formatted by its toString.
        return String.format("Reserve ad (networkAdUnitId - %s, %s, %s / %s)", objArr);
    }

    @Override
    public Object then(Task task) {
        com.google.firebase.remoteconfig.internal.d configClient = (com.google.firebase.remoteconfig.internal.d) this.config;
        Task authTokenTask = (Task) this.authTokenTask;
        Task installIdTask = (Task) this.installIdTask;
        // The token task is checked first, so if both tasks failed the error names the token. Each
        // failure becomes a failed Task that keeps the task's exception as its cause.
        if (!authTokenTask.isSuccessful()) {
            return Tasks.forException(new ConfigUpdateException("Firebase Installations failed to get installation auth token for config update listener connection.", authTokenTask.getException()));
        }
        if (!installIdTask.isSuccessful()) {
            return Tasks.forException(new ConfigUpdateException("Firebase Installations failed to get installation ID for config update listener connection.", installIdTask.getException()));
        }
        try {
            URL url = null;
            try {
                url = new URL(configClient.c());
            } catch (MalformedURLException e) {
                Log.e("FirebaseRemoteConfig", "URL is malformed");
            }
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            String token = ((InstallationToken) authTokenTask.getResult()).getToken();
            // configClient.i receives the connection, the installation ID and the token. An
            // IOException from opening the connection or from this call becomes a failed Task
            // instead of propagating.
            configClient.i(httpURLConnection, (String) installIdTask.getResult(), token);

            return Tasks.forResult(httpURLConnection);

        } catch (IOException e2) {
            return Tasks.forException(new ConfigUpdateException("Failed to open HTTP stream connection", e2));
        }
    }
}
