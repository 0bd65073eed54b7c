/*
 * Writes a crash-report stack frame into an EncoderContext as the fields name and code, with
 * address written through addNumber as a number. A value or context of the wrong type makes the
 * casts throw ClassCastException.
 */
package unnamed;

import java.io.IOException;

public final class StackFrameEncoder implements ValueEncoder {
    public static final StackFrameEncoder INSTANCE = new StackFrameEncoder();
    public static final FieldKey NAME = FieldKey.of("name");
    public static final FieldKey CODE = FieldKey.of("code");
    public static final FieldKey ADDRESS = FieldKey.of("address");

    public StackFrameEncoder() {
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        CrashReport.Session.Event.Application.Execution.StackFrame stackFrame = (CrashReport.Session.Event.Application.Execution.StackFrame) value;
        EncoderContext ctx = (EncoderContext) context;
        ctx.add(NAME, stackFrame.getName());
        ctx.add(CODE, stackFrame.getCode());
        ctx.addNumber(ADDRESS, stackFrame.getAddress());
    }
}
