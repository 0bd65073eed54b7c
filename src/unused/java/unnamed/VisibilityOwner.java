/*
 * A declaration that reports its visibility kind through getVisibility.
 */
package unnamed;

public interface VisibilityOwner extends Declaration {
    VisibilityKind getVisibility();
}
