/*
 * Holds start-up flags and timestamps, all false or null until set, and passes 1 to StateBase.
 */
package unnamed;

public final class AppStartState extends StateBase {
    public boolean clickedOnce = false;
    public boolean sessionStarted = false;
    public Long startTimestamp = null;
    public Long endTimestamp = null;
    public io.sentry.android.core.e exception = null;

    public AppStartState() {
        super(1);
    }
}
