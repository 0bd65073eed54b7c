/*
 * Holds a source object and a lazily built states value. The constructor used decides whether
 * states comes from an empty-state factory or from memoized storage keyed through an indexed
 * function over this object.
 */
package unnamed;

import java.util.Map;

public final class NullabilityAnnotationStates implements SharedDefaults {
    public final Object source;
    public final Object states;

    public NullabilityAnnotationStates(com.appodeal.ads.utils.session.m source) {
        source.getClass();
        this.source = source;
        states = Lazies.of(EmptyStateFactory.INSTANCE);
    }

    public NullabilityAnnotationStates(Map source) {
        this.source = source;
        this.states = new MemoizingStorage("Java nullability annotation states").memoize(new IndexedFunction(this, 1));
    }
}
