package unnamed;

import java.io.IOException;

/**
 * FieldEncoder that passes a String value to EncoderContext.add; other argument types throw
 * ClassCastException.
 */
public final class StringSerializer implements FieldEncoder {
    @Override
    public final void encode(Object value, Object serializerEncoder) throws IOException {
        String string = (String) value;
        EncoderContext encoder = (EncoderContext) serializerEncoder;
        encoder.add(string);
    }
}
