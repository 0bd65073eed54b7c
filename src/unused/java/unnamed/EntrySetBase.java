/*
 * Entry-set operations over a backing map. An entry counts as present only when its key is found
 * and the stored value equals the entry's value, and remove deletes it only in that case. Both
 * methods cast this to EntriesView, so every subclass must be one.
 */
package unnamed;

import java.util.Map;

public abstract class EntrySetBase<E extends Map.Entry<? extends K, ? extends V>, K, V> extends MutableSetBase<E> {

    @Override
    public final boolean contains(Object o) {
        if (!(o instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) o;
        EntriesView entries = (EntriesView) this;
        Object key = entry.getKey();
        BackingMap map = entries.backing;
        // findKey returns a negative index when the key is absent, which makes the entry not
        // contained.
        int index = map.findKey(key);
        if (index >= 0) {
            Object[] objArr = map.valuesArray;
            // getClass() throws NullPointerException if valuesArray is null, before any value is
            // read.
            objArr.getClass();
            return ObjectEqualityUtils.areEqual(objArr[index], entry.getValue());
        }
        return false;
    }

    @Override
    public final boolean remove(Object o) {
        if (!(o instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) o;
        BackingMap map = ((EntriesView) this).backing;
        // Mutability is checked before the lookup, so an immutable map throws even when the entry
        // is absent.
        map.checkMutable();
        int index = map.findKey(entry.getKey());
        if (index < 0) {
            return false;
        }
        Object[] objArr = map.valuesArray;
        objArr.getClass();
        // The value must also match: if the map holds k→1, removing the entry k→2 returns false
        // and leaves the map unchanged.
        if (!ObjectEqualityUtils.areEqual(objArr[index], entry.getValue())) {
            return false;
        }
        map.removeAt(index);
        return true;
    }

    public EntrySetBase() {
        super(0);
    }
}
