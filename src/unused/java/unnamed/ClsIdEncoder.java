package unnamed;

import java.io.IOException;

public final class ClsIdEncoder implements ValueEncoder {
    public static final ClsIdEncoder INSTANCE = new ClsIdEncoder();
    public static final FieldKey CLS_ID_KEY = FieldKey.of("clsId");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        CrashReport.Session.Application.Organization organization = (CrashReport.Session.Application.Organization) obj;
        EncoderContext context = (EncoderContext) obj2;
        // Throws NullPointerException on a null organization. clsId is always written as null.
        organization.getClass();
        context.add(CLS_ID_KEY, null);
    }
}
