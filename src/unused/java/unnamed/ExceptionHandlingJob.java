/*
 * Coroutine job over Unit whose O override hands every throwable to CoroutineExceptions.handle
 * together with d_3 and always returns true.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

public class ExceptionHandlingJob extends kotlinx.coroutines.a<Unit> {
    public ExceptionHandlingJob(CoroutineContext parentContext, boolean active) {
        super(parentContext, active);
    }

    @Override
    public final boolean O(Throwable th) {
        CoroutineExceptions.handle(th, d_3);
        return true;
    }
}
