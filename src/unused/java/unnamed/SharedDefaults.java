/*
 * Interface constant pointing at a singleton holder whose defaultProvider wraps
 * EmptyValues.INSTANCE.
 */
package unnamed;

public interface SharedDefaults<T> {
    public static final DefaultsHolder defaults = DefaultsHolder.INSTANCE;

    public static final class DefaultsHolder {
        public static final DefaultsHolder INSTANCE = new DefaultsHolder();
        public static final ValueProvider defaultProvider = new ValueProvider(EmptyValues.INSTANCE);
    }
}
