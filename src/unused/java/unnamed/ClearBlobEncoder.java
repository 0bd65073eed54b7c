package unnamed;

import java.io.IOException;

public final class ClearBlobEncoder implements ObjectEncoder {
    public static final ClearBlobEncoder INSTANCE = new ClearBlobEncoder();
    public static final FieldDescriptor clearBlobKey = FieldDescriptor.of("clearBlob");
    public static final FieldDescriptor encryptedBlobKey = FieldDescriptor.of("encryptedBlob");

    @Override
    public final void encode(Object blobData, Object objectEncoderContext) throws IOException {
        BlobData blobData2 = (BlobData) blobData;
        ObjectEncoderContext objectEncoderContext2 = (ObjectEncoderContext) objectEncoderContext;
        objectEncoderContext2.add(clearBlobKey, blobData2.getClearBlob());
        objectEncoderContext2.add(encryptedBlobKey, blobData2.getEncryptedBlob());
    }
}
