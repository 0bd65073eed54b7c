package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Function1 that visits the owner's enclosing LazyTypeOwner with the given OwnerVisitor, then
 * returns the SimpleTypeNode that the scope's typeProvider yields.
 */
public final class ScopeCallback implements Function1 {
    public final LazyTypeOwner$Holder owner;

    public ScopeCallback(LazyTypeOwner$Holder owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object o) {
        OwnerVisitor target = (OwnerVisitor) o;
        LazyTypeOwner scope = this.owner.this$0;
        // The visit happens before typeProvider is invoked, so the visitor sees the scope first.
        target.visit(scope);
        return (SimpleTypeNode) scope.typeProvider.invoke();
    }
}
