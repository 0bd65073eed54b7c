/*
 * Decodes a buffer holding a single message into a MetadataList with one entry.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class PayloadDecoder extends EncoderBase {
   public static DecodedMessage decodeMessage(ByteArrayReader reader) {
      // The field order is fixed: two null-terminated strings, two longs, then every remaining
      // byte up to the reader's limit as the payload.
      String scheme = reader.readNullTerminatedString();
      scheme.getClass();
      String value = reader.readNullTerminatedString();
      value.getClass();
      long duration = reader.readLong();
      long id = reader.readLong();
      byte[] data = Arrays.copyOfRange(reader.data, reader.position, reader.limit);
      return new DecodedMessage(scheme, value, duration, id, data);
   }

   @Override
   public final MetadataList decodeFromBuffer(InputFrame input, ByteBuffer buffer) {
      // buffer.array() needs an array-backed buffer, and the reader stops at buffer.limit().
      MetadataList.Entry[] entries = new MetadataList.Entry[]{decodeMessage(new ByteArrayReader(buffer.array(), buffer.limit()))};
      return new MetadataList(entries);
   }

   public PayloadDecoder(int mode) {
      super(mode);
   }
}
