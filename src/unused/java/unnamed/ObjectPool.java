/*
 * Holds up to 256 entries in a fixed array; add appends at size and silently drops entries once
 * the array is full.
 */
package unnamed;

public final class ObjectPool<T> {

    public final Object[] items = new Object[256];

    public int size;

    public ObjectPool() {
    }

    public final void add(Object entry) {
        int size = this.size;
        if (size < items.length) {
            items[size] = entry;
            this.size = size + 1;
        }
    }
}
