/*
 * A final subclass of BackCallback that adds no members of its own.
 */
package unnamed;

public final class EmptyBuiltIns
extends BackCallback {
}
