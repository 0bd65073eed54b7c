/*
 * Presents a source EntryGroup restricted to entries whose names pass the predicate. Lookups check
 * the predicate before delegating to the source, while iteration and emptiness scan the source and
 * test each entry's name.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class FilteredIterable implements EntryGroup {
    public final NameFilter predicate;
    public final EntryGroup source;

    public FilteredIterable(EntryGroup source, NameFilter predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public TaggedEntry find(EntryName name) {
        // A rejected name never reaches the source, so find returns null even when the source
        // holds that entry.
        if (((Boolean) this.predicate.invoke(name)).booleanValue()) {
            return this.source.find(name);
        }
        return null;
    }

    @Override
    public boolean contains(EntryName name) {
        if (((Boolean) this.predicate.invoke(name)).booleanValue()) {
            return this.source.contains(name);
        }
        return false;
    }

    @Override
    public Iterator<TaggedEntry> iterator() {
        // The list is a snapshot taken at call time, so later changes to the source are not seen,
        // and entries with a null name are dropped.
        ArrayList arrayList = new ArrayList();
        for (Object next : this.source) {
            EntryName name = ((TaggedEntry) next).getName();
            if (name != null && ((Boolean) this.predicate.invoke(name)).booleanValue()) {
                arrayList.add(next);
            }
        }
        return arrayList.iterator();
    }

    // Reports whether no entry of the source passes the filter.
    @Override
    public boolean isEmpty() {
        boolean found = false;
        EntryGroup group = this.source;
        // An empty source Collection skips the scan; otherwise the loop stops at the first passing
        // entry.
        if (!(group instanceof Collection) || !((Collection) group).isEmpty()) {
            Iterator it = group.iterator();
            while (it.hasNext()) {
                EntryName name = ((TaggedEntry) it.next()).getName();
                if (name != null && ((Boolean) this.predicate.invoke(name)).booleanValue()) {
                    found = true;
                    break;
                }
            }
        }
        return !found;
    }
}
