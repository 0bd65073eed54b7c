/*
 * Wraps one value, possibly null, in a final field that only the constructor sets.
 */
package unnamed;

public final class ValueHolder<T> {
    public final T value;

    public ValueHolder(T value) {
        this.value = value;
    }
}
