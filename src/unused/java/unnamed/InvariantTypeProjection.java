/*
 * Type projection that reports itself as a star projection with out variance. Its type is the
 * provider's default element type, fixed at construction, and refine returns this same instance.
 */
package unnamed;

public final class InvariantTypeProjection extends AbstractProjection {
    public final ElementType type;

    public InvariantTypeProjection(TypeProvider provider) {
        this.type = provider.defaultElementType();
    }

    @Override
    public final Projection refine(Refiner refiner) {
        return this;
    }

    @Override
    public final boolean isStar() {
        return true;
    }

    @Override
    public final ProjectionKind getVariance() {
        return ProjectionKind.OUT_VARIANCE;
    }

    @Override
    public final BaseType getType() {
        return this.type;
    }
}
