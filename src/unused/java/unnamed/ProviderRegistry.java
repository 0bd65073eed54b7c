/*
 * Looks up providers in a shared registry list by name.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ProviderRegistry {
    /**
     * The copy-on-write list lets lookups iterate over a snapshot while other threads add or
     * remove providers.
     */
    public final static CopyOnWriteArrayList providers = new CopyOnWriteArrayList();

    /**
     * Returns the first provider in list order whose matches accepts the name, or null when the
     * name is null or empty or when nothing matches.
     */
    public static Provider findProvider(String name) {
        Provider provider = null;
        if (!TextUtils.isEmpty(name)) {
            Iterator it = providers.iterator();
            while (it.hasNext()) {
                Provider candidate = (Provider) it.next();
                if (candidate.matches(name)) {
                    provider = candidate;
                    break;
                }
            }
        }
        return provider;
    }
}
