/*
 * Picks the Main coroutine dispatcher during class initialization. It reads the
 * fast-service-loader system property, ignoring a SecurityException. Instead of a ServiceLoader
 * lookup, it builds the provider list from a fixed array holding one AndroidDispatcherProvider and
 * takes the first provider. It then creates the dispatcher from that provider, or calls
 * Errors.fail with a setup message when there is none.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public final class MainDispatcherLoader {
    /**
     * Assigned once in the static block, when the class is first used.
     */
    public static final MainDispatcher dispatcher;

    static {
        Object first = null;
        String fastServiceLoader = null;
        try {
            fastServiceLoader = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException e) {
        }
        if (fastServiceLoader != null) {
            Boolean.parseBoolean(fastServiceLoader);
        }
        Iterator iterator;
        try {
            // Any Throwable from building the provider iterator is rethrown as a
            // ServiceConfigurationError with the same message and cause.
            iterator = Arrays.asList(new MainDispatcherProvider[]{new AndroidDispatcherProvider()}).iterator();
        } catch (Throwable e) {
            // Service loading can throw as well
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        Iterator providers = ((Iterable) SequenceLists.toList(IteratorSequences.asSequence(iterator))).iterator();
        // The first provider in list order is used.
        if (providers.hasNext()) {
            first = providers.next();
            if (providers.hasNext()) {
                ((MainDispatcherProvider) first).getClass();
                do {
                    ((MainDispatcherProvider) providers.next()).getClass();
                } while (providers.hasNext());
            }
        }
        MainDispatcherProvider provider = (MainDispatcherProvider) first;
        if (provider != null) {
            dispatcher = provider.create();
        } else {
            Errors.fail("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
            dispatcher = null;
        }
    }
}
