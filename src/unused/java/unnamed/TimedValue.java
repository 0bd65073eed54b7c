package unnamed;

/**
 * Immutable once built. value is a boxed Long and the constructor accepts null for it.
 */
public final class TimedValue {
    public final int index;
    public final long timestamp;
    public final Long value;

    public TimedValue(int i, long j, Long t) {
        this.index = i;
        this.timestamp = j;
        this.value = t;
    }
}
