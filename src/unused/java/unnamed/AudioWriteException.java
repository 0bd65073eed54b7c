/*
 * Checked exception for a failed audio track write that keeps the error code, a format object and
 * a fatal flag, and builds its message from the code.
 */
package unnamed;

public final class AudioWriteException extends Exception {
    public final boolean isFatal;
    public final int errorCode;
    public final io.bidmachine.media3.common.a format;

    public AudioWriteException(int errorCode, io.bidmachine.media3.common.a format, boolean isFatal) {
        super(InsetPaddingListener.concatWithInt(errorCode, "AudioTrack write failed: "));
        this.isFatal = isFatal;
        this.errorCode = errorCode;
        this.format = format;
    }
}
