package unnamed;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Creates a new mutable protobuf message from a prototype; a non-GeneratedMessageLite argument
 * throws ClassCastException.
 */
public final class MutableInstanceFactory implements InstanceFactory {
    @Override
    public Object newInstance(Object prototype) {
        return ((GeneratedMessageLite) prototype).newMutableInstance();
    }
}
