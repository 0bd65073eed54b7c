package unnamed;

import androidx.collection.ArrayMap;

/**
 * The small map that holds a push message's data (key to value), as androidx's ArrayMap.
 */
public class KeyValueMap<K, V> extends ArrayMap<K, V> {
}
