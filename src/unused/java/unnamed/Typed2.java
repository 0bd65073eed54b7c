/*
 * A Typed contract that also exposes its element type.
 */
package unnamed;

public interface Typed2 extends Typed {
    ElementType getType();
}
