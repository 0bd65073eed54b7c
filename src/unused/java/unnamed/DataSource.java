/*
 * Generic source that exposes its values as a Kotlin Flow, plus a collecting call.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

public interface DataSource<T> {
   Flow<T> getData();

   Object collectWith(Function2 block, CoroutineContinuation continuation);
}
