package unnamed;

import java.io.IOException;

public final class ProcessInfoEncoder implements ObjectEncoder {
    public static final ProcessInfoEncoder INSTANCE = new ProcessInfoEncoder();
    public static final FieldDescriptor processNameKey = FieldDescriptor.of("processName");
    public static final FieldDescriptor pidKey = FieldDescriptor.of("pid");
    public static final FieldDescriptor importanceKey = FieldDescriptor.of("importance");
    public static final FieldDescriptor defaultProcessKey = FieldDescriptor.of("defaultProcess");

    @Override
    public final void encode(Object processInfo, Object objectEncoderContext) throws IOException {
        ProcessInfo processInfo2 = (ProcessInfo) processInfo;
        ObjectEncoderContext objectEncoderContext2 = (ObjectEncoderContext) objectEncoderContext;
        objectEncoderContext2.add(processNameKey, processInfo2.processName);
        objectEncoderContext2.add(pidKey, processInfo2.pid);
        objectEncoderContext2.add(importanceKey, processInfo2.importance);
        objectEncoderContext2.add(defaultProcessKey, processInfo2.isDefaultProcess);
    }
}
