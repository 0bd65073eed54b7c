/*
 * Defers one of two computations, picked by kind. Kind 0 invokes a lazy value for the inherited
 * items and joins them with the declared items through ListUtils.plus. Any other kind resolves the
 * target type node with false as the flag.
 */
package unnamed;

import java.util.Collection;

import kotlin.jvm.functions.Function0;

public final class LazyComputation implements Function0 {
    public final int kind;
    public final Object target;

    public LazyComputation(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        if (kind == 0) {
            ClassInfo.Data state = (ClassInfo.Data) target;
            Collection members = state.getDeclaredItems();
            LazyRefs.Value inherited = state.inheritedItems;
            Object items = inherited.invoke();

            return ListUtils.plus((Iterable) (Collection) items, members);
        } else {
            TypeInfo.Node instance = (TypeInfo.Node) target;
            return TypeResolver.resolve(instance, false);
        }
    }
}
