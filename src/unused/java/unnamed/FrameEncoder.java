/*
 * Writes one crash-report stack frame into an encoder context as five named fields: pc, symbol,
 * file, offset and importance, in that order. INSTANCE and the descriptors are static, so one
 * shared encoder serves every frame.
 */
package unnamed;

import java.io.IOException;

/**
 * {@link ObjectEncoder} for stack frames.
 */
public final class FrameEncoder implements ObjectEncoder {
  public static final FrameEncoder INSTANCE = new FrameEncoder();
  public static final FieldDescriptor pcKey = FieldDescriptor.of("pc");
  public static final FieldDescriptor symbolKey = FieldDescriptor.of("symbol");
  public static final FieldDescriptor fileKey = FieldDescriptor.of("file");
  public static final FieldDescriptor offsetKey = FieldDescriptor.of("offset");
  public static final FieldDescriptor importanceKey = FieldDescriptor.of("importance");

  @Override
  public final void encode(Object frameObject, Object contextObject)
      throws IOException {
    // Both arguments are cast without checks, so anything other than a frame and an
    // ObjectEncoderContext throws ClassCastException.
    CrashlyticsReport.Session.Event.Application.Execution.Thread.Frame frame =
        (CrashlyticsReport.Session.Event.Application.Execution.Thread.Frame) frameObject;
    ObjectEncoderContext ctx = (ObjectEncoderContext) contextObject;
    ctx.add(pcKey, frame.getPc());
    ctx.add(symbolKey, frame.getSymbol());
    ctx.add(fileKey, frame.getFile());
    ctx.add(offsetKey, frame.getOffset());
    ctx.add(importanceKey, frame.getImportance());
  }
}
