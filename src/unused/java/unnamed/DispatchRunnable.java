/*
 * Runs one deferred action on a stored target, with the action picked by an integer fixed at
 * construction, so one Runnable type can be posted for several unrelated jobs. run casts target to
 * the type its case expects, so a target that does not match kind fails with ClassCastException
 * only when run executes, not when the object is built. The telemetry case does the most work. It
 * copies option values to each observer and then, if a persisting scope observer exists, clears
 * its breadcrumbs and handles nine named scope files in a fixed order. Each case returns right
 * after its work, so no case falls through into another.
 */
package unnamed;

import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;

import kotlinx.coroutines.Job;

public final class DispatchRunnable implements Runnable {
    /**
     * Cases 0 through 6 have their own branches, and any other value, negatives included, runs the
     * default branch.
     */
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // kind selects the action and how target is cast. Any value above 6 falls to the default
        // case.
        Object target = this.target;
        switch (kind) {
            case 0:
                ScheduledUpdate.perform((ScheduledUpdate) target);
                return;
            case 1:
                ((io.bidmachine.media3.ui.b) target).f(false);
                return;
            case 2:
                // A null job is tolerated and does nothing.
                Job job = (Job) target;
                if (job != null) {
                    job.k(null);
                }
                return;
            case 3:
                ((io.bidmachine.media3.ui.d) target).invalidate();
                return;
            case 4:
                TelemetryOptions options = (TelemetryOptions) target;

                // Pushes the current option values to every observer before the persisted scope
                // files are cleared.
                for (OptionsListener observer : options.getOptionsObservers()) {
                    observer.setRelease(options.getRelease());
                    observer.setProguardUuid(options.getProguardUuid());
                    observer.setSdkVersion(options.getSdkVersion());
                    observer.setDist(options.getDist());
                    observer.setEnvironment(options.getEnvironment());
                    observer.setTags(options.getTags());
                    // The replay sample rate comes from the session replay options, not from a
                    // direct getter on options.
                    observer.setReplaySampleRate(options.getSessionReplay().sampleRate);
                }

                // When no persisting scope observer is found, only the observer updates above take
                // effect.
                io.sentry.cache.h scopeObserver = options.findPersistingScopeObserver();
                if (scopeObserver != null) {
                    // A failure to clear breadcrumbs is logged, and the scope files below are
                    // still removed.
                    try {
                        scopeObserver.b_3.a().clear();
                    } catch (IOException e) {
                        scopeObserver.a.getLogger().d(LogLevel.ERROR, "Failed to clear breadcrumbs from file queue", e);
                    }

                    // These nine calls run after the breadcrumb clear is attempted, whether or not
                    // it succeeded.
                    scopeObserver.a("user.json");
                    scopeObserver.a("level.json");
                    scopeObserver.a("request.json");
                    scopeObserver.a("fingerprint.json");
                    scopeObserver.a("contexts.json");
                    scopeObserver.a("extras.json");
                    scopeObserver.a("tags.json");
                    scopeObserver.a("trace.json");
                    scopeObserver.a("transaction.json");
                }

                return;
            case 5:
                TextInputLayout layout = (TextInputLayout) target;
                layout.e.requestLayout();
                return;
            case 6:
                com.applovin.impl.f2.F((com.applovin.impl.f2) target);
                return;
            default:
                com.applovin.impl.t3.d((com.applovin.impl.t3) target);
                return;
        }
    }
}
