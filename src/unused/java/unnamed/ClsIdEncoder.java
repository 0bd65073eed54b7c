/*
 * Writes an organization's clsId field into an encoder context, using one shared instance and one
 * shared key.
 */
package unnamed;

import java.io.IOException;

public final class ClsIdEncoder implements ValueEncoder {
    public static final ClsIdEncoder INSTANCE = new ClsIdEncoder();
    public static final FieldKey CLS_ID_KEY = FieldKey.of("clsId");

    @Override
    public final void encode(Object value, Object encoderContext) throws IOException {
        // A value of any other type throws ClassCastException here, before anything is added to
        // the context.
        CrashReport.Session.Application.Organization organization = (CrashReport.Session.Application.Organization) value;
        EncoderContext context = (EncoderContext) encoderContext;
        // Throws NullPointerException on a null organization. clsId is always written as null.
        organization.getClass();
        context.add(CLS_ID_KEY, null);
    }
}
