/*
 * Writes a BlobData object into an ObjectEncoderContext as two named fields, clearBlob and
 * encryptedBlob, using fixed static field descriptors and one shared stateless INSTANCE.
 */
package unnamed;

import java.io.IOException;

public final class ClearBlobEncoder implements ObjectEncoder {
    public static final ClearBlobEncoder INSTANCE = new ClearBlobEncoder();
    public static final FieldDescriptor clearBlobKey = FieldDescriptor.of("clearBlob");
    public static final FieldDescriptor encryptedBlobKey = FieldDescriptor.of("encryptedBlob");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // Both arguments are cast without checks, so any other type raises ClassCastException
        // here.
        BlobData blobData = (BlobData) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        encoderContext.add(clearBlobKey, blobData.getClearBlob());
        encoderContext.add(encryptedBlobKey, blobData.getEncryptedBlob());
    }
}
