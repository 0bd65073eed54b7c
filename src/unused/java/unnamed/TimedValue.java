/*
 * Immutable holder that pairs an index and a timestamp with a boxed Long value, which may be null.
 */
package unnamed;

public final class TimedValue {
    public final int index;
    public final long timestamp;
    public final Long value;

    public TimedValue(int index, long timestamp, Long value) {
        this.index = index;
        this.timestamp = timestamp;
        this.value = value;
    }
}
