/*
 * Provides one shared DefaultList, built when the class loads, that holds a single DefaultEntry;
 * all callers get the same list object.
 */
package unnamed;

import java.util.ArrayList;

public final class DefaultLists {
    public static final DefaultList defaultList;

    static {
        DefaultList list = new DefaultList();
        list.add(new DefaultEntry());
        defaultList = list;
    }

    public static final class DefaultList extends ArrayList<Object> {
    }
}
