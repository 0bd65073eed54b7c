/*
 * Writes a ClientInfo into an EncoderContext as two named fields, clientType and
 * androidClientInfo. Either argument of the wrong type makes the cast throw ClassCastException.
 */
package unnamed;

import java.io.IOException;

public final class ClientInfoEncoder implements ValueEncoder {

    public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();

    public static final FieldKey CLIENT_TYPE = FieldKey.of("clientType");

    public static final FieldKey ANDROID_CLIENT_INFO = FieldKey.of("androidClientInfo");

    public ClientInfoEncoder() {
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        ClientInfo clientInfo = (ClientInfo) value;
        EncoderContext ctx = (EncoderContext) context;
        ctx.add(CLIENT_TYPE, clientInfo.getClientType());
        ctx.add(ANDROID_CLIENT_INFO, clientInfo.getAndroidClientInfo());
    }
}
