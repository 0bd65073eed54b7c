/*
 * Runnable whose kind, fixed at construction, picks which action runs on the stored object,
 * casting the object to the type that action needs. Kinds 0 to 4 have their own branches, and
 * every other value calls onInitialized on an InitializationCallback.
 */
package unnamed;

import com.amazon.device.ads.DTBAdMRAIDController;

import io.bidmachine.InitializationCallback;

public final class SwitchingRunnable implements Runnable {
    public final int kind;
    public final Object arg;

    public SwitchingRunnable(Object instance, int kind) {
        this.kind = kind;
        this.arg = instance;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object instance = this.arg;
        switch (kind) {
            case 0:
                AdResponse adResponse = (AdResponse)instance;
                AdResponseListener listener = adResponse.listener;
                // A response without a listener is dropped silently.
                if (listener != null) {
                    listener.onResponse(adResponse);
                }
                return;
            case 1:
                DTBAdMRAIDController.a((DTBAdMRAIDController)instance);
                return;
            case 2:
                ElapsedTracker tracker = (ElapsedTracker)instance;
                // Once elapsedMs reaches 300000 the owner is flagged for refresh and the counter
                // restarts; at 299999 nothing changes.
                if (tracker.elapsedMs >= 300000) {
                    tracker.host.owner.refreshRequested = true;
                    tracker.elapsedMs = 0;
                }

                return;
            case 3:
                ReleasableHolder holder;
                holder = (ReleasableHolder)instance;
            {
                // Release failures are only logged, and the resource field is cleared either way,
                // so a second run finds null and releases nothing.
                try {
                    Releasable resource = holder.resource;
                    if (resource != null) {
                        resource.release();
                    }
                } catch (Throwable error) {
                    Logger.error(error);
                }

                holder.resource = null;
                return;
            }
            case 4:
                com.applovin.impl.sdk.e.b((com.applovin.impl.sdk.e)instance);
                return;
            default:
                InitializationCallback initializationCallback = (InitializationCallback)instance;
                initializationCallback.onInitialized();
                return;
        }

    }
}
