/*
 * Function object with two behaviours, chosen by which constructor ran: variant 0, used by
 * INSTANCE, and variant 1, whose ScopeOwner argument is not kept.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class DeclarationFilter implements Function1 {
    public static final DeclarationFilter INSTANCE = new DeclarationFilter();
    public final int variant;

    public DeclarationFilter() {
        this.variant = 0;
    }

    public DeclarationFilter(ScopeOwner scopeOwner) {
        this.variant = 1;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                ((ElementHandle) obj).getClass();
                return null;
            default:
                CallableMember member = (CallableMember) obj;
                boolean matches;
                // Variant 1 returns true only for a DECLARATION member whose containing class has
                // its qualified name among the keys of ClassMappings.mappedClasses. Any other kind
                // gives false.
                if (member.getKind() == CallableMember.Kind.DECLARATION) {
                    DeclarationElement container = member.getContainingDeclaration();
                    container.getClass();
                    ClassElement classElement = (ClassElement) container;
                    QualifiedName name = DescriptorNames.fqNameOf(classElement);
                    matches = ClassMappings.mappedClasses.containsKey(name);
                } else {
                    matches = false;
                }
                return matches;
        }
    }
}
