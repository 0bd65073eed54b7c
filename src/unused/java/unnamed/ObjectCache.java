/*
 * An untyped cache of the given size that adds nothing to its base.
 */
package unnamed;

public final class ObjectCache extends BaseObjectCache<Object, Object> {
    public ObjectCache(int size) {
        super(size);
    }
}
