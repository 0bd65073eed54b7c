package unnamed;

import java.util.List;

/**
 * Gives a collection's entries together with its footer, metadata and content scope.
 */
public interface ItemCollection extends ElementNode {
    FooterInfo getFooter();

    MetadataInfo getMetadata();

    List<CollectionEntry> getItems();

    boolean isEmpty();

    ContentScope getContentScope();
}
