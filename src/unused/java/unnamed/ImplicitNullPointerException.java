/*
 * A distinct NullPointerException subtype that adds no members of its own.
 */
package unnamed;

public final class ImplicitNullPointerException extends NullPointerException {}
