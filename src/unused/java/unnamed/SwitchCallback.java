/*
 * Serves several callback interfaces with one object whose target feeds whichever method runs. In
 * get, kind 0 passes target as an ad error to a static helper, and kind 1 passes it as a string to
 * a static lookup. Kind 3 describes destroying a managed resource by its handle, kind 5 returns
 * the string a supplied function yields, and every other kind formats a store message.
 */
package unnamed;

import com.applovin.impl.mediation.f;
import com.applovin.mediation.adapter.MaxAdapter;

import io.bidmachine.AdResponse;
import io.bidmachine.AdResponseAdProcessCallback;
import io.bidmachine.BidMachine;
import io.bidmachine.NetworkRegistry;
import io.sentry.android.core.SentryAndroidOptions;

import java.io.IOException;

import kotlin.jvm.functions.Function0;

/**
 * One class serving several callback interfaces. How target is cast depends on which method runs
 * and, in get, on kind.
 */
public final class SwitchCallback implements ValueSupplier, ListenerRegistry.Event, NetworkRegistry.c, MaxAdapter.OnCompletionListener, io.sentry.util.j.a {
    public final int kind;
    public final Object target;

    public SwitchCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Only loadData is kept, and kind 2 sends get to its default branch.
     */
    public SwitchCallback(PlaybackAnalyticsListener.EventInfo eventInfo, LoadDetails loadDetails, MediaLoadDetails loadData, IOException error, boolean canceled) {
        kind = 2;
        this.target = loadData;
    }

    @Override
    public Object f() {
        // Ignores kind and always treats target as SentryAndroidOptions.
        return ((SentryAndroidOptions) target).getExecutorService();
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return AdResponseAdProcessCallback.b((AdError) target);
            case 1:
                return BidMachine.d((String) target);
            case 3:
                return StringTemplates.concat("destroy (", ObjectIds.describe(((ManagedResource) target).handle), ")");
            case 5:
                Function0 fn = (Function0) target;
                // The getClass() call makes a null function fail here, before invoke runs.
                fn.getClass();
                return (String) fn.invoke();
            default:
                return String.format("store - %s", (AdResponse) target);
        }
    }

    @Override
    public void invoke(Object o) {
        // Every instance is cast the same way here, so one built with another target type throws
        // ClassCastException.
        MediaLoadDetails loadData = (MediaLoadDetails) target;
        ((PlaybackAnalyticsListener) o).onLoadData(loadData);
    }

    @Override
    public void onCompletion(MaxAdapter.InitializationStatus initializationStatus, String message) {
        // Ignores kind and always treats target as that type.
        f.b((com.applovin.impl.x4) target, initializationStatus, message);
    }
}
