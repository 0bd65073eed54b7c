/*
 * Orders EntryContainer.Entry objects by key with Comparisons.compareValues; any other argument
 * type throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class EntryComparator<T> implements Comparator {
    @Override public final int compare(Object o1, Object o2) {
      return Comparisons.compareValues(((EntryContainer.Entry) o1).key, ((EntryContainer.Entry) o2).key);
    }
}
