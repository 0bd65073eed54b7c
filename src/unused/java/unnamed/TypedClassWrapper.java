/*
 * Pairs a ReferenceInfo, handed to AbstractWrapper, with a Class kept in type.
 */
package unnamed;

public final class TypedClassWrapper extends AbstractWrapper implements TypedMarker {
    public final Class<?> type;

    public TypedClassWrapper(final ReferenceInfo ri, final Class<?> type) {
        super(ri);
        this.type = type;
    }
}
