/*
 * Type wrapper that wraps a simple type as a not-nullable type parameter: isTypeParameter is
 * always true and isMarkedNullable is always false. substitutionResult turns a substituted type
 * into its not-nullable form, rewrapping it only where it was a type parameter; for flexible types
 * it does this to each bound separately. replaceDelegate and both replaceAttributes methods keep
 * the wrapper around the new delegate, and makeNullableAsSpecified(true) drops it.
 */
package unnamed;

public final class NullableTypeWrapper extends DelegatingTypeNode implements TypeParameterMarker {
    public final SimpleTypeNode delegate;

    public NullableTypeWrapper(SimpleTypeNode delegate) {
        super();
        // getClass() rejects a null delegate with NullPointerException.
        delegate.getClass();
        this.delegate = delegate;
    }

    @Override
    public final UnwrappedTypeNode substitutionResult(ElementType replacement) {
        replacement.getClass();
        UnwrappedTypeNode unwrapped = replacement.unwrap();
        // A replacement that is neither nullable nor a type parameter is returned unchanged.
        if (!TypeChecks.isNullable(unwrapped) && !TypeChecks.isTypeParameter(unwrapped)) {
            return unwrapped;
        } else {
            if (unwrapped instanceof SimpleTypeNode) {
                SimpleTypeNode simple = (SimpleTypeNode) unwrapped;
                // Nullability is stripped, and the wrapper is added only when the substituted type
                // was a type parameter.
                SimpleTypeNode notNullable = simple.makeNullableAsSpecified(false);
                if (!TypeChecks.isTypeParameter(simple)) {
                    return notNullable;
                } else {
                    return new NullableTypeWrapper(notNullable);
                }
            } else if (unwrapped instanceof FlexibleTypeNode) {
                FlexibleTypeNode flexible = (FlexibleTypeNode) unwrapped;
                // Bounds are handled independently; for example, if only the lower bound is a type
                // parameter, only the lower bound is rewrapped.
                SimpleTypeNode lowerBound = flexible.lowerBound;
                SimpleTypeNode lower = lowerBound.makeNullableAsSpecified(false);
                if (TypeChecks.isTypeParameter(lowerBound)) {
                    lower = new NullableTypeWrapper(lower);
                }

                SimpleTypeNode upperBound = flexible.upperBound;
                SimpleTypeNode upper = upperBound.makeNullableAsSpecified(false);
                if (TypeChecks.isTypeParameter(upperBound)) {
                    upper = new NullableTypeWrapper(upper);
                }

                // The enhancement of the original unwrapped type is reattached to the rebuilt
                // flexible type.
                return EnhancementUtils.wrap(TypeNodeFactory.flexible(lower, upper), EnhancementUtils.enhancementOf(unwrapped));
            } else {
                // Only SimpleTypeNode and FlexibleTypeNode are handled; any other kind goes to
                // Failures.unreachable().
                Failures.unreachable();
                return null;
            }
        }
    }

    @Override
    public final SimpleTypeNode delegate() {
        return this.delegate;
    }

    @Override
    public final boolean isTypeParameter() {
        return true;
    }

    @Override
    public final DelegatingTypeNode replaceDelegate(SimpleTypeNode newDelegate) {
        return new NullableTypeWrapper(newDelegate);
    }

    @Override
    public final boolean isMarkedNullable() {
        return false;
    }

    @Override
    public final SimpleTypeNode replaceAttributes(TypeAttributeSet newAttributes) {
        newAttributes.getClass();
        // The new attributes are applied to the delegate, and the result is wrapped again so it
        // stays a type parameter.
        return new NullableTypeWrapper(this.delegate.replaceAttributes(newAttributes));
    }

    @Override
    public final UnwrappedTypeNode replaceAttributesUnwrapped(TypeAttributeSet newAttrs) {
        newAttrs.getClass();
        // Same as replaceAttributes, but returned as an UnwrappedTypeNode.
        return new NullableTypeWrapper(this.delegate.replaceAttributes(newAttrs));
    }

    @Override
    public final SimpleTypeNode makeNullableAsSpecified(boolean nullable) {
        // false returns this, since the wrapper is already not nullable; true returns the delegate
        // made nullable, without the wrapper.
        if (!nullable) {
            return this;
        } else {
            return this.delegate.makeNullableAsSpecified(true);
        }
    }
}
