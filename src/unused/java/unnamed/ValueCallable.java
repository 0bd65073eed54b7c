/*
 * A callable member that exposes a factory, and that factory can create another such member.
 */
package unnamed;

public interface ValueCallable<V> extends ReflectCallable<V> {
    ConfigurableFactory<V> getFactory();

    public interface ConfigurableFactory<V> extends Factory<V>, ReflectFunction<V> {
    }

    public interface Factory<V> {
        ValueCallable<V> createMember();
    }
}
