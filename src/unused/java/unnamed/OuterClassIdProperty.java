/*
 * Property reference over ClassIdentifier whose get returns the identifier's outer class id.
 * ClassDescriptorResolver uses its single shared instance to step from one identifier to the next.
 */
package unnamed;

public final class OuterClassIdProperty extends PropertyRef {
    public static final OuterClassIdProperty outerClassIdProperty = new OuterClassIdProperty(ClassIdentifier.class, "outerClassId",
            "getOuterClassId()Lorg/jetbrains/kotlin/name/ClassId;", 0);

    @Override
    public final Object get(Object obj) {
        return ((ClassIdentifier) obj).getOuterClassId();
    }

    public OuterClassIdProperty(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
