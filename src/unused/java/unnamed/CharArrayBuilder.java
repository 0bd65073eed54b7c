/*
 * Growable char buffer: size counts the chars in use, ensureCapacity grows the array, and build
 * returns a copy trimmed to size.
 */
package unnamed;

import java.util.Arrays;

public final class CharArrayBuilder extends ArrayAccumulator<char[]> {
    public char[] buffer;
    public int size;

    @Override
    public final Object build() {
        return Arrays.copyOf(buffer, size);
    }

    @Override
    public final void ensureCapacity(int capacity) {
        char[] buffer = this.buffer;
        if (buffer.length < capacity) {
            // Grows to the larger of the request and double the current length; with a length of
            // 8, a request for 10 gives 16 and a request for 20 gives 20.
            int newLength = buffer.length * 2;
            if (capacity < newLength) {
                capacity = newLength;
            }
            this.buffer = Arrays.copyOf(buffer, capacity);
        }
    }

    @Override
    public final int getSize() {
        return size;
    }
}
