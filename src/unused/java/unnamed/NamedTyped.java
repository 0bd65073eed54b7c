package unnamed;

/**
 * Element node exposing an active flag, an Identifier name and a TypedMarker type.
 */
public interface NamedTyped extends ElementNode {
	
	boolean isActive();
	
	Identifier getName();
	
	TypedMarker getType();
}
