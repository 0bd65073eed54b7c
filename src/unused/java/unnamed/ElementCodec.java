/*
 * Abstract codec for one element type: read builds a value from an iterator and a decode context,
 * and write emits a value through an encoder.
 */
package unnamed;

import java.util.Iterator;

public abstract class ElementCodec<T> {
    public abstract Object read(Iterator iterator, DecodeContext context);

    public abstract void write(Object value, ValueEncoder encoder);
}
