/*
 * An interface that declares no members of its own beyond those inherited from MapMarker.
 */
package unnamed;

public interface TypedMarker extends MapMarker {}
