/*
 * A marker type that exposes one shared instance built from EmptyImpl.
 */
package unnamed;

public interface Empty {
    Empty INSTANCE = new EmptyImpl();
}
