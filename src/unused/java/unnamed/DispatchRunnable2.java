/*
 * Runnable that holds one target object and an integer kind; run casts the target to the type that
 * the kind selects and performs one deferred action on it. Kind 1 refreshes an installation entry:
 * it reads the stored entry under two locks, registers it or fetches a new token when needed,
 * writes the result back, tells id listeners, caches the id and reports success or failure. Kind 2
 * sends pending process pause and stop events, kind 3 gathers price and response data from a
 * banner view, and kinds 0, 4 and every other value call static methods on the target.
 */
package unnamed;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.amazon.device.ads.DTBAdMRAIDInterstitialController;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.ResponseInfo;

import io.bidmachine.protobuf.Waterfall;

import java.io.IOException;
import java.util.HashSet;

public final class DispatchRunnable2 implements Runnable {
    /**
     * Picks the switch branch in run; any value outside 0 to 4 falls to the default branch.
     */
    public final int kind;
    public final Object target;

    public DispatchRunnable2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object instance = this.target;
        // kind selects which deferred action runs on the target
        switch (this.kind) {
            case 0:
                DTBAdMRAIDInterstitialController.l((DTBAdMRAIDInterstitialController) instance);
                return;
            case 1: {
                InstallationsClient installations = (InstallationsClient) instance;
                Object lockObject = InstallationsClient.LOCK;
                InstallationEntry entry;
                // The read holds both the in-process LOCK monitor and a process lock taken from
                // the app context; acquire may return null, so release is guarded, and the finally
                // releases the lock even when readEntry throws.
                synchronized (lockObject) {
                    AppInstance app = installations.app;
                    app.ensureActive();
                    ProcessLock lock = ProcessLock.acquire(app.context);
                    try {
                        entry = installations.store.readEntry();
                    } finally {
                        if (lock != null) {
                            lock.release();
                        }
                    }
                }
                InstallationEntry updated;
                try {
                    // Entries in REGISTER_ERROR or UNREGISTERED state are registered anew; any
                    // other entry keeps its token unless the checker says it has expired, and then
                    // a fresh token is fetched. A valid, unexpired entry ends the task with no
                    // write and no callbacks.
                    if (entry.getStatus() == InstallationStore.RegistrationStatus.REGISTER_ERROR
                            || entry.getStatus() == InstallationStore.RegistrationStatus.UNREGISTERED) {
                        updated = installations.registerEntry(entry);
                    } else if (!installations.tokenChecker.isExpired(entry)) {
                        return;
                    } else {
                        updated = installations.fetchToken(entry);
                    }
                } catch (InstallationsException e) {
                    // When registering or fetching fails, the failure goes to waiting callers and
                    // nothing is written back, so the stored entry stays as it was read.
                    installations.notifyFailure(e);
                    return;
                }
                // The write-back takes the same monitor and process lock as the read above.
                synchronized (lockObject) {
                    AppInstance app = installations.app;
                    app.ensureActive();
                    ProcessLock lock = ProcessLock.acquire(app.context);
                    try {
                        installations.store.writeEntry(updated);
                    } finally {
                        if (lock != null) {
                            lock.release();
                        }
                    }
                }
                synchronized (installations) {
                    // listeners are told only when a registered id appears or changes
                    boolean changed = true;
                    if (updated.isRegistered() && !TextUtils.isEmpty(updated.id)) {
                        // Worked cases: old entry unregistered with id x and updated entry
                        // registered with id x gives changed = !false = true; both registered with
                        // x gives false; updated entry registered with y instead of x keeps true.
                        if (TextUtils.equals(entry.id, updated.id)) {
                            changed = !entry.isRegistered();
                        }
                    } else {
                        changed = false;
                    }
                    if (changed) {
                        for (IdChangeListener listener : (HashSet<IdChangeListener>) installations.idListeners) {
                            listener.onIdChanged();
                        }
                    }
                }
                // Only a registered result replaces cachedId; every other outcome leaves the
                // earlier cached value.
                if (updated.isRegistered()) {
                    String id = updated.id;
                    synchronized (installations) {
                        installations.cachedId = id;
                    }
                }
                // The final status picks the callback: REGISTER_ERROR fails with a plain
                // InstallationsException, NOT_GENERATED or ATTEMPT_MIGRATION fail with the
                // IOException below, and any other status passes the updated entry to
                // notifySuccess.
                if (updated.getStatus() == InstallationStore.RegistrationStatus.REGISTER_ERROR) {
                    installations.notifyFailure(new InstallationsException());
                    return;
                } else if (updated.status != InstallationStore.RegistrationStatus.NOT_GENERATED && updated.status != InstallationStore.RegistrationStatus.ATTEMPT_MIGRATION) {
                    installations.notifySuccess(updated);
                    return;
                } else {
                    installations.notifyFailure(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
                    return;
                }
            }
            case 2: {
                ProcessLifecycleOwner processLifecycleOwner = (ProcessLifecycleOwner) instance;
                LifecycleRegistry registry = processLifecycleOwner.registry;
                // ON_PAUSE is sent only while resumedCounter is 0, and it sets pauseSent. ON_STOP
                // also needs startedCounter at 0 and pauseSent set, and then sets stopSent.
                if (processLifecycleOwner.resumedCounter == 0) {
                    processLifecycleOwner.pauseSent = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                // pauseSent may already be true from an earlier run; while it is false, ON_STOP is
                // not sent even when startedCounter is 0.
                if (processLifecycleOwner.startedCounter == 0 && processLifecycleOwner.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    processLifecycleOwner.stopSent = true;
                    return;
                }
                return;
            }
            case 3: {
                BannerAdHolder.RefreshTask task = (BannerAdHolder.RefreshTask) instance;
                BannerAdHolder holder = task.holder;
                BaseAdView baseAdView = holder.adView;
                // adInfo stays null when there is no ad view or when neither a price nor response
                // text is found, and that null still goes to both updateAdInfo and the listener.
                AdInfo adInfo = null;
                if (baseAdView != null) {
                    // reflective field path to the price inside the ad view
                    Waterfall.Result.EstimatedPrice price = ReflectionUtils.extractPrice(baseAdView,
                            new String[]{"zza", "zzj", "zza", "a", "a", "k", "ae"});
                    ResponseInfo responseInfo = baseAdView.getResponseInfo();
                    String raw = responseInfo != null ? responseInfo.toString() : null;
                    if (price != null || raw != null) {
                        adInfo = new AdInfo(price, raw);
                    }
                }
                holder.updateAdInfo(adInfo);
                task.listener.onAdInfoReady(holder, adInfo);
                return;
            }
            case 4:
                com.vungle.ads.internal.load.i.i((com.vungle.ads.internal.load.i) instance);
                return;
            default:
                com.applovin.impl.k4.b((com.applovin.impl.k4) instance);
                return;
        }
    }
}
