package unnamed;

/**
 * The app's clock: device time corrected by the offset to the back end's Server-Timestamp, which
 * EarthquakeService records.
 */
public final class TimeDrift {
    /** Last server time seen, in seconds. */
    public static long serverTimestamp = 0;
    /** Local time minus server time, in seconds. */
    public static long offsetSeconds = 0;

    public static long now() {
        return System.currentTimeMillis() - offsetSeconds * 1000;
    }
}
