/*
 * A serializable reference to a named callable. Its identity is made of the receiver, owning
 * class, name, signature, top-level flag, arity and flags, and equality and hashing use all of
 * them.
 */
package unnamed;

import java.io.Serializable;

public class CallableRef implements ArityFunction, Serializable {
    public final Object receiver;

    public final Class owner;

    public final String name;

    public final String signature;

    public final boolean isTopLevel;

    public final int arity;

    public final int flags;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof CallableRef)) {
            return false;
        } else {
            CallableRef ref = (CallableRef) obj;
            // The receiver may be null, so it is compared null-safely, while owner, name and
            // signature are dereferenced and must be non-null.
            return this.isTopLevel == ref.isTopLevel && this.arity == ref.arity && this.flags == ref.flags && ObjectUtils.areEqual(this.receiver, ref.receiver) && this.owner.equals(ref.owner) && this.name.equals(ref.name) && this.signature.equals(ref.signature);
        }
    }

    @Override
    public final int getArity() {
        return arity;
    }

    @Override
    public final int hashCode() {
        int receiverHash = (this.receiver != null ? this.receiver.hashCode() : 0) * 31;
        // Each field is folded in with factor 31. A null receiver counts as 0, and the boolean
        // adds 1231 or 1237.
        return ((HashUtils.combine(HashUtils.combine((this.owner.hashCode() + receiverHash) * 31, 31, this.name), 31, this.signature) + (this.isTopLevel ? 1231 : 1237)) * 31 + this.arity) * 31 + this.flags;
    }

    @Override
    public final String toString() {
        return ReflectionBridge.FACTORY.renderLambdaToString(this);
    }

    public CallableRef(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        // References built by this constructor always have isTopLevel set to false.
        this.isTopLevel = false;
        this.arity = arity;
        // The flags are stored shifted right by one, so an input of 5 keeps 2.
        this.flags = flags >> 1;
    }
}
