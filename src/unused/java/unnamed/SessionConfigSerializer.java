/*
 * Stores a SessionConfig as JSON text for a config store. writeTo encodes the config to a string
 * and writes its bytes, and readFrom reads the whole stream as text and decodes it. Both methods
 * finish without suspending. A read that cannot be parsed surfaces as ConfigCorruptionException,
 * and sneakyThrow passes on any throwable from either method unchanged.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SessionConfigSerializer implements ConfigSerializer {

    public static final SessionConfigSerializer INSTANCE = new SessionConfigSerializer();
    /**
     * A config with all five fields null is what getDefaultValue returns.
     */
    public static final SessionConfig defaultValue = new SessionConfig(null, null, null, null, null);

    @Override
    public Object writeTo(Object obj, OutputStream outputStream, Continuation continuation) {
        try {
            SessionConfig sessionConfig = (SessionConfig) obj;
            byte[] bytes = JsonCodec.INSTANCE.encodeToString(SessionConfig.Companion.serializer(), sessionConfig).getBytes(TextCharsets.ENCODING);
            bytes.getClass();
            ((WrappedOutputStream) outputStream).delegate.write(bytes);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public Object readFrom(InputStream inputStream, Continuation continuation) {
        try {
            try {
                String json = TextReaders.readText(StreamSources.of(inputStream));
                JsonCodec jsonCodec = JsonCodec.INSTANCE;
                jsonCodec.getClass();
                return (SessionConfig) jsonCodec.decodeFromString(SessionConfig.Companion.serializer(), json);
            } catch (Exception e) {
                // Any exception from reading or decoding is reported as corruption, with the cause
                // kept attached.
                throw new ConfigCorruptionException("Cannot parse session configs", e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
