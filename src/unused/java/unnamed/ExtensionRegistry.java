/*
 * Maps extensions by their containing type and field number. A registry built with the int
 * constructor holds an immutable empty map, while the no-argument constructor gives a mutable
 * HashMap.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ExtensionRegistry {
    public final Map<ExtensionKey, LiteMessage.Extension<?, ?>> extensionsByKey;
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        new ExtensionRegistry(0);
    }

    public ExtensionRegistry(int flags) {
        this.extensionsByKey = Collections.emptyMap();
    }

    public ExtensionRegistry() {
        this.extensionsByKey = new HashMap<>();
    }

    public final void register(LiteMessage.Extension<?, ?> extension) {
        ExtensionKey key = new ExtensionKey(extension.containingType, extension.descriptor.number);
        // A later extension with the same type and number replaces the earlier one. On an
        // int-built registry, put throws UnsupportedOperationException.
        extensionsByKey.put(key, extension);
    }

    public static final class ExtensionKey {
        public final Object target;
        public final int fieldNumber;

        public ExtensionKey(Object target, int fieldNumber) {
            this.target = target;
            this.fieldNumber = fieldNumber;
        }

        @Override
        public final boolean equals(Object obj) {
            if (!(obj instanceof ExtensionKey)) {
                return false;
            }
            ExtensionKey otherKey = (ExtensionKey) obj;
            // Targets are compared by identity, not equals, to match the identityHashCode used in
            // hashCode.
            return target == otherKey.target && fieldNumber == otherKey.fieldNumber;
        }

        @Override
        public final int hashCode() {
            return (System.identityHashCode(target) * 65535) + fieldNumber;
        }
    }
}
