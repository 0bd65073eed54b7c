/*
 * Writes a ProcessInfo object into an ObjectEncoderContext as four named fields: process name,
 * pid, importance and whether it is the default process. The encoder holds no per-call state, so
 * one shared INSTANCE suffices, and the static descriptors fix the field names.
 */
package unnamed;

import java.io.IOException;

public final class ProcessInfoEncoder implements ObjectEncoder {
    public static final ProcessInfoEncoder INSTANCE = new ProcessInfoEncoder();
    public static final FieldDescriptor processNameKey = FieldDescriptor.of("processName");
    public static final FieldDescriptor pidKey = FieldDescriptor.of("pid");
    public static final FieldDescriptor importanceKey = FieldDescriptor.of("importance");
    public static final FieldDescriptor defaultProcessKey = FieldDescriptor.of("defaultProcess");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // Other argument types fail here with ClassCastException.
        ProcessInfo processInfo = (ProcessInfo) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        encoderContext.add(processNameKey, processInfo.processName);
        encoderContext.add(pidKey, processInfo.pid);
        encoderContext.add(importanceKey, processInfo.importance);
        encoderContext.add(defaultProcessKey, processInfo.isDefaultProcess);
    }
}
