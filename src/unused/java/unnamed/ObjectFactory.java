/*
 * A no-argument function that builds a new Binding of the given host from the stored spec on each
 * call, so every invocation returns a separate instance.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ObjectFactory implements Function0 {
    public final ItemHost outer;
    public final BindingSpec config;

    public ObjectFactory(ItemHost host, BindingSpec spec) {
        this.outer = host;
        this.config = spec;
    }

    @Override
    public Object invoke() {
        return outer.new Binding(config);
    }

}
