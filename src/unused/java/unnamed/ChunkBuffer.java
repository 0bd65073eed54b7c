/*
 * Collects bytes for one kind of chunk. start turns recording on only for the matching value,
 * append copies data in while recording and grows the buffer as needed, and finish trims trailing
 * bytes and marks the chunk complete.
 */
package unnamed;

import java.util.Arrays;

public final class ChunkBuffer {
    public final int capacity;
    public byte[] buffer;
    public boolean recording;

    public int length;
    public boolean finished;

    public ChunkBuffer(int capacity) {
        this.capacity = capacity;
        // Starts at 131 bytes with byte 2 set to 1; start and reset never touch these bytes.
        this.buffer = new byte[131];
        this.buffer[2] = 1;
    }

    public void start(int value) {
        si.y(!this.recording);
        // Recording turns on only when value equals the capacity given to the constructor, and for
        // any other value append ignores its data.
        this.recording = value == this.capacity;
        if (this.recording) {
            // Data starts after the three leading bytes
            this.length = 3;
            this.finished = false;
        }

    }

    public void append(int offset, int limit, byte[] data) {
        if (this.recording) {
            int count = limit - offset;
            byte[] current = this.buffer;
            if (current.length < this.length + count) {
                // Grows to twice the needed size: with 128 bytes held in a 131-byte buffer and 10
                // more arriving, it becomes 276 bytes.
                this.buffer = Arrays.copyOf(current, (this.length + count) * 2);
            }

            System.arraycopy(data, offset, this.buffer, this.length, count);
            this.length += count;
        }
    }

    public boolean finish(int bytesToDiscard) {
        if (!this.recording) {
            return false;
        } else {
            // Trims bytesToDiscard from the end and returns true; when not recording, it returns
            // false and changes nothing.
            this.length -= bytesToDiscard;
            this.recording = false;
            return this.finished = true;
        }
    }

    /**
     * Clears both flags but keeps buffer and length; the next matching start sets length back to
     * 3.
     */
    public void reset() {
        this.recording = false;
        this.finished = false;
    }
}
