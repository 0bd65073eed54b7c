/*
 * Per-field decoder contract. Each read method takes a descriptor and a field index and returns
 * that field's value: primitives through typed methods, and objects through a decoding strategy
 * plus a default value. getFieldCount, skipField and getUnknownFieldSet let a caller count fields,
 * step over one, and obtain the unknown-field encoder.
 */
package unnamed;

public interface ProtoReader {
    byte readByte(PrimitiveDescriptor descriptor, int field);

    char readChar(PrimitiveDescriptor descriptor, int field);

    int readInt(StructureDescriptor descriptor, int field);

    long readLong(StructureDescriptor descriptor, int field);

    float readFloat(StructureDescriptor descriptor, int field);

    double readDouble(StructureDescriptor descriptor, int field);

    boolean readBool(StructureDescriptor descriptor, int field);

    String readString(StructureDescriptor descriptor, int field);

    short readShort(PrimitiveDescriptor descriptor, int field);

    ElementDecoder readBytes(PrimitiveDescriptor descriptor, int field);

    <T> T readObject(StructureDescriptor descriptor, int field, DecodingStrategy<? extends T> defaultInstanceFactory, T defaultValue);

    <T> T readObjectWithDefault(StructureDescriptor descriptor, int field, DecodingStrategy<? extends T> defaultInstanceFactory, T defaultValue);

    int getFieldCount(StructureDescriptor descriptor);

    void skipField(StructureDescriptor descriptor);

    EncoderBase getUnknownFieldSet();
}
