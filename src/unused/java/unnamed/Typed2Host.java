/*
 * A marker interface that adds nothing to Typed2.
 */
package unnamed;

public interface Typed2Host extends Typed2 {

}
