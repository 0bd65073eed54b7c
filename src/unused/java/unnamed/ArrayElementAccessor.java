/*
 * Exposes elements of an ArrayBackedMap's backing array by index, as an inner element view bound
 * to that map.
 */
package unnamed;

public final class ArrayElementAccessor extends ArrayBackedMap<Object, Object>.ElementView<Object> {
    public final ArrayBackedMap owner;

    public ArrayElementAccessor(ArrayBackedMap map) {
        map.super();
        this.owner = map;
    }

    @Override
    public final Object getElement(int i) {
        return this.owner.backingArray()[i];
    }
}
