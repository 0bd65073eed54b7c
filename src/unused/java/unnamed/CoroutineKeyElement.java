/*
 * Coroutine context element that carries no data and is identified only by one shared static Key.
 * Lookup, removal and combination with other contexts use Kotlin's default Element behaviour, so
 * it is found or removed by that key like any single element.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class CoroutineKeyElement implements CoroutineContext.Element {

    /**
     * Every instance reports this same key, so a context holds at most one CoroutineKeyElement.
     */
    public static final Key key = new Key();

    public CoroutineKeyElement() {
    }

    //region Implementation of CoroutineContext.Element

    @Override
    public final CoroutineContext.Key<CoroutineKeyElement> getKey() {
        return key;
    }

    @Override // kotlin.coroutines.CoroutineContext
    public final <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        // A single element folds by passing itself to operation once.
        return operation.invoke(initial, this);
    }

    @Override // kotlin.coroutines.CoroutineContext
    public final <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> requestedKey) {
        return CoroutineContext.Element.DefaultImpls.get(this, requestedKey);
    }

    @Override // kotlin.coroutines.CoroutineContext
    public final CoroutineContext minusKey(CoroutineContext.Key<?> requestedKey) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, requestedKey);
    }

    @Override // kotlin.coroutines.CoroutineContext
    public final CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }
    //endregion

    //region Key

    public static final class Key implements CoroutineContext.Key<CoroutineKeyElement> {

        public Key() {
        }
    }
    //endregion
}
