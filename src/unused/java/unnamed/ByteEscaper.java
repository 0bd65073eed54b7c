package unnamed;

import com.google.protobuf.ByteString;

/**
 * Provides a function to escape bytes into the C-style escaped representation.
 */
public final class ByteEscaper {

  private ByteEscaper() { }

  /** Adapter for some abstract concatenable byte sequence. */
  public interface ByteSequence {
    byte byteAt(int offset);

    int size();
  }

  /**
   * Escapes {@code bytes} in C-style and returns the escaped representation as a {@link String}.
   * The bytes are escaped in the octal style for bytes that are not printable properly
   * as ASCII. ASCII printable bytes include all printable character and space except
   * doublequote, backslash and single quote. Other than those, characters \b, \f, \n, \r, \t,
   * \v and \a for bell are also escaped in their common escape sequences.
   *
   * @param bytes the bytes to be escaped.
   * @return the escaped string.
   */
  public static String escapeBytes(final byte[] bytes) {
    // The array is read in place, not copied, so writes to it during the call show up in the
    // output.
    return escapeBytes(
        new ByteSequence() {
          @Override
          public byte byteAt(final int offset) {
            return bytes[offset];
          }

          @Override
          public int size() {
            return bytes.length;
          }
        });
  }

  /** Escapes {@code bytes} in C-style and returns the escaped representation as a {@link String}. */
  public static String escapeBytes(final ByteString buffer) {
    return escapeBytes(
        new ByteSequence() {
          @Override
          public byte byteAt(final int offset) {
            return buffer.byteAt(offset);
          }

          @Override
          public int size() {
            return buffer.size();
          }
        });
  }

  /**
   * Escapes {@code bytes} in C-style and returns the escaped representation as a {@link String}.
   * The bytes are escaped in the octal style for bytes that are not printable properly
   * as ASCII. ASCII printable bytes include all printable character and space except
   * doublequote, backslash and single quote. Other than those, characters \b, \f, \n, \r, \t,
   * \v and \a for bell are also escaped in their common escape sequences.
   *
   * @param bytes the bytes to be escaped.
   * @return the escaped string.
   */
  public static String escapeBytes(final ByteSequence bytes) {
    // The size is only a starting capacity: each byte yields one to four characters.
    StringBuilder builder = new StringBuilder(bytes.size());
    for (int i = 0; i < bytes.size(); i++) {
      byte b = bytes.byteAt(i);
      // The byte is widened to int before matching. Every case constant is ASCII, so sign
      // extension never hits a case.
      switch (b) {
        case '\"':
          builder.append("\\\"");
          break;
        case '\'':
          builder.append("\\'");
          break;
        case '\\':
          builder.append("\\\\");
          break;
        case '\007':
          builder.append("\\a");
          break;
        case '\b':
          builder.append("\\b");
          break;
        case '\f':
          builder.append("\\f");
          break;
        case '\n':
          builder.append("\\n");
          break;
        case '\r':
          builder.append("\\r");
          break;
        case '\t':
          builder.append("\\t");
          break;
        case '\013':
          builder.append("\\v");
          break;
        default:
          // Note: Bytes with the high-order bit set should be escaped.  Since
          // bytes are signed, such bytes will compare less than 0x20, hence
          // the following line is correct.
          if (b >= 0x20 && b <= 0x7e) {
            // In 0x20..0x7e the byte value equals its ASCII character, so the cast keeps it as is.
            builder.append((char) b);
          } else {
            // Either a C0 or C1 control character (0x7f or 0x80..0x9f) or
            // bytes with the high-order bit set.
            builder.append('\\');
            // Three octal digits from the low 8 bits; masking discards sign-extended bits. Byte
            // 0xFF (-1) gives \377, and 0x80 (-128) gives \200.
            builder.append((char) ('0' + ((b >>> 6) & 3)));
            builder.append((char) ('0' + ((b >>> 3) & 7)));
            builder.append((char) ('0' + (b & 7)));
          }
          break;
      }
    }
    return builder.toString();
  }

  /**
   * Escape double quotes and backslashes in a String for unicode output of a message.
   */
  public static String escapeDoubleQuotesAndBackslashes(final String input) {
    // Backslashes must be doubled first. Otherwise the backslash added before a quote would be
    // doubled too, turning " into \\" instead of \".
    return input.replace("\\", "\\\\").replace("\"", "\\\"");
  }

  /**
   * Escapes the UTF-8 bytes of {@code input} in C-style, like {@link #escapeBytes(ByteString)}.
   */
  public static String escapeText(final String input) {
    // Non-ASCII characters become octal escapes of their UTF-8 bytes, e.g. "é" gives \303\251.
    return escapeBytes(ByteString.copyFromUtf8(input));
  }
}
