/*
 * Provider whose item list is computed on demand through a lazy value from the StorageManager.
 * Subclasses supply all items, a primary item and a source.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public abstract class LazyItemProvider extends ItemProviderBase {
    public final LazyValue<ItemHolder> snapshotCache;

    public static final class ItemHolder {
        public List<? extends ElementType> cachedItems;
        public final Collection<ElementType> sourceItems;

        public ItemHolder(Collection<? extends ElementType> collection) {
            collection.getClass();
            this.sourceItems = (Collection<ElementType>) collection;
            // Starts as a one-element list holding ErrorElements.loopElement until cachedItems is
            // reassigned.
            this.cachedItems = ListUtils.listOf(ErrorElements.loopElement);
        }
    }

    public LazyItemProvider(StorageManager storageManager) {
        storageManager.getClass();
        this.snapshotCache = (LazyValue) storageManager.createLazyValue(new SnapshotComputer(this, 0), new RecursionFallback(this, 0));
    }

    public abstract Collection<ElementType> getAllItems();

    /**
     * The default hooks return no extra items, leave lists unchanged in filterItems and ignore
     * removals in onItemRemoved.
     */
    public Collection<ElementType> getAvailableItems(boolean includeAll) {
        return EmptyItems.INSTANCE;
    }

    @Override
    public final List<ElementType> getItems() {
        // Returns the cachedItems field of the holder from snapshotCache directly, without copying
        // it.
        return (List<ElementType>) this.snapshotCache.invoke().cachedItems;
    }

    public abstract ElementType getPrimaryItem();

    public abstract ItemSource getSource();

    public List<ElementType> filterItems(List<ElementType> list) {
        return list;
    }

    public void onItemRemoved(ElementType elementType) {
    }
}
