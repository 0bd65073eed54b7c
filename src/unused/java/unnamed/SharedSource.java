/*
 * Combines ValueStream and ValueCollector for one element type.
 */
package unnamed;

public interface SharedSource<T> extends ValueStream<T>, ValueCollector<T> {
}
