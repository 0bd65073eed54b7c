/*
 * Singleton factory that supplies protobuf MessageInfo for generated lite message classes. It does
 * this by asking the class's default instance to build that info. Only GeneratedMessageLite
 * subclasses are handled; any other type is logged as a warning and gets null.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public class GeneratedMessageInfoFactory implements MessageInfoFactory {
    private static final GeneratedMessageInfoFactory defaultInstance = new GeneratedMessageInfoFactory();

    private GeneratedMessageInfoFactory() { }

    /**
     * Returns the shared instance of this factory.
     */
    public static GeneratedMessageInfoFactory getInstance() {
        return defaultInstance;
    }

    @Override
    public boolean isSupported(Class<?> messageType) {
        return GeneratedMessageLite.class.isAssignableFrom(messageType);
    }

    @Override
    public MessageInfo messageInfoFor(Class<?> messageType) {
        if (GeneratedMessageLite.class.isAssignableFrom(messageType)) {
            try {
                // Any exception from the lookup is passed to throwRuntimeWithCause together with
                // the class name.
                return (MessageInfo) GeneratedMessageLite
                    .getDefaultInstance(messageType.asSubclass(GeneratedMessageLite.class))
                    .buildMessageInfo();
            } catch (Exception e) {
                SessionStartEncoder.throwRuntimeWithCause(
                    "Unable to get message info for " + messageType.getName(), e);
                return null;
            }
        } else {
            Logger.warn("Unsupported message type: " + messageType.getName());
            return null;
        }
    }
}
