/*
 * Orders entries with EntryOrdering.compareEntries and treats a null result as equal (0);
 * arguments must be SortableEntry or the cast throws.
 */
package unnamed;

import java.util.Comparator;

public final class RecordComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        SortableEntry first = (SortableEntry) obj;
        SortableEntry second = (SortableEntry) obj2;
        Integer result = EntryOrdering.compareEntries(first, second);
        if (result != null) {
            return result.intValue();
        }
        return 0;
    }
}
