/*
 * A memberless implementation behind the shared Empty instance.
 */
package unnamed;

public final class EmptyImpl implements Empty {
}
