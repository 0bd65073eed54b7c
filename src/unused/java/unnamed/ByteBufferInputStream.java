package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Iterator;

/**
 * Reads a sequence of ByteBuffers as one stream. Heap buffers are read through their array and
 * direct buffers through their native address. The buffers' own positions are left as they were.
 */
public final class ByteBufferInputStream extends InputStream {
    public Iterator<ByteBuffer> buffers;
    public byte[] array;
    public int arrayOffset;
    public int bufferCount;
    public int bufferIndex;
    public int bufferPosition;
    public long address;
    public boolean isArrayBacked;
    public ByteBuffer currentBuffer;

    /**
     * Selects the next buffer and initializes the address and array variables.
     */
    public final boolean advanceBuffer() {
        // Incremented even when no buffer is left. Once it equals bufferCount, both read methods
        // return -1.
        bufferIndex++;
        if (!buffers.hasNext()) {
            return false;
        }
        currentBuffer = buffers.next();
        bufferPosition = currentBuffer.position();
        if (currentBuffer.hasArray()) {
            isArrayBacked = true;
            array = currentBuffer.array();
            arrayOffset = currentBuffer.arrayOffset();
        } else {
            isArrayBacked = false;
            // A direct buffer has no array, so its native address is read from the buffer object
            // at a fixed field offset. Reads then add bufferPosition to it.
            address = UnsafeUtil.MEMORY_ACCESSOR.unsafe.getLong(currentBuffer, UnsafeUtil.BUFFER_ADDRESS_OFFSET);
            array = null;
        }
        return true;
    }

    /**
     * Advances the internal position by {@code addend}. If the position reaches the current
     * limit, the next buffer is selected.
     */
    public final void advancePosition(int addend) {
        // Only an exact hit on the limit moves to the next buffer, so callers must never step past
        // the limit.
        if ((bufferPosition += addend) == currentBuffer.limit()) {
            advanceBuffer();
        }
    }

    /**
     * Reads a single byte from the current buffer.
     */
    @Override
    public final int read() throws IOException {
        if (bufferIndex == bufferCount) {
            return -1;
        }
        int result;
        if (isArrayBacked) {
            // Masked with 0xFF so bytes come out as 0..255, keeping -1 free for end of stream.
            result = array[bufferPosition + arrayOffset] & 0xFF;
            advancePosition(1);
        } else {
            result = UnsafeUtil.MEMORY_ACCESSOR.getByte(bufferPosition + address) & 0xFF;
            advancePosition(1);
        }
        return result;
    }

    /**
     * Reads at most up to the end of the current buffer.
     */
    @Override
    public final int read(byte[] b, int offset, int length) throws IOException {
        if (bufferIndex == bufferCount) {
            return -1;
        }
        int currentRemaining = currentBuffer.limit() - bufferPosition;
        // A read never crosses into the next buffer. For example, with 3 bytes left and a length
        // of 10, it returns 3.
        int result = length > currentRemaining ? currentRemaining : length;
        if (isArrayBacked) {
            System.arraycopy(array, bufferPosition + arrayOffset, b, offset, result);
            advancePosition(result);
        } else {
            // The buffer's own position is saved and restored, so other holders of the buffer see
            // no change.
            int currentPosition = currentBuffer.position();
            // position changing is safe for direct ByteBuffers.
            ((Buffer) currentBuffer).position(bufferPosition);
            currentBuffer.get(b, offset, result);
            ((Buffer) currentBuffer).position(currentPosition);
            advancePosition(result);
        }
        return result;
    }
}
