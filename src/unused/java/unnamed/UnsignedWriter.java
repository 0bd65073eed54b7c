/*
 * TextComposer that prints shorts, bytes, ints and longs as unsigned decimal numbers. It routes
 * them through printQuoted when writeAsString is set and writes them straight to the sink
 * otherwise.
 */
package unnamed;

public final class UnsignedWriter extends TextComposer {
    public final boolean writeAsString;

    public UnsignedWriter(TextSink sink, boolean writeAsString) {
        super(sink);
        this.writeAsString = writeAsString;
    }

    @Override
    public final void printShort(short s) {
        if (this.writeAsString) {
            // Masking widens without sign extension; for example, short -1 prints 65535 and byte
            // -1 prints 255.
            printQuoted(String.valueOf(s & 0xffff));
            return;
        }
        String valueOf = String.valueOf(s & 0xffff);
        valueOf.getClass();
        sink.write(valueOf);
    }

    @Override
    public final void printByte(byte b) {
        if (this.writeAsString) {
            printQuoted(String.valueOf(b & 255));
            return;
        }
        String valueOf = String.valueOf(b & 255);
        valueOf.getClass();
        sink.write(valueOf);
    }

    @Override
    public final void printInt(int i) {
        boolean quoted = this.writeAsString;
        // Integer.toUnsignedString maps -1 to 4294967295, and Long.toUnsignedString likewise maps
        // -1 to 18446744073709551615.
        String unsignedString = Integer.toUnsignedString(i);
        if (quoted) {
            printQuoted(unsignedString);
            return;
        }
        unsignedString.getClass();
        sink.write(unsignedString);
    }

    @Override
    public final void printLong(long value) {
        boolean quoted = this.writeAsString;
        String unsignedString = Long.toUnsignedString(value);
        if (quoted) {
            printQuoted(unsignedString);
            return;
        }
        unsignedString.getClass();
        sink.write(unsignedString);
    }
}
