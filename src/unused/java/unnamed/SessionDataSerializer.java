/*
 * Stores SessionData as JSON text on streams. readFrom reads the whole stream, decodes it to a
 * string and parses it with the default codec. writeTo encodes the data and writes the bytes to
 * the stream's inner out. getDefaultValue builds a SessionData around a session that the factory
 * creates from null. Parse failures become CorruptDataException, and every throwable leaves
 * through rethrow unchanged.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SessionDataSerializer implements ConfigSerializer {
    public final SessionFactory delegate;

    public SessionDataSerializer(SessionFactory factory) {
        // Throws NullPointerException right away when the factory is null.
        factory.getClass();
        this.delegate = factory;
    }

    @Override
    public Object getDefaultValue() {
        return new SessionData(this.delegate.createSession(null), null, null);
    }

    @Override
    public Object readFrom(InputStream inputStream, Continuation continuation) {
        try {
            try {
                JsonCodec jsonCodec = JsonCodec.DEFAULT;
                return (SessionData) jsonCodec.decodeFromString(SessionData.Companion.serializer(), TextDecoder.decode(StreamIo.readAll(inputStream)));
            } catch (Exception e) {
                // Any exception from reading, decoding or parsing is reported as corrupt data,
                // with the original kept as the cause.
                throw new CorruptDataException("Cannot parse session data", e);
            }
        } catch (Throwable th) {
            rethrow(th);
            // Never reached because rethrow always throws; it only ends the block.
            throw null;
        }
    }

    @Override
    public Object writeTo(Object obj, OutputStream outputStream, Continuation continuation) {
        try {
            SessionData data = (SessionData) obj;
            JsonCodec jsonCodec = JsonCodec.DEFAULT;
            String json = jsonCodec.encodeToString(SessionData.Companion.serializer(), data);
            byte[] bytes = json.getBytes(CharsetConstants.TEXT_CHARSET);
            bytes.getClass();
            ((WrappedOutputStream) outputStream).out.write(bytes);
            return Unit.INSTANCE;
        } catch (Throwable th) {
            rethrow(th);
            throw null;
        }
    }

    // Throws any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
