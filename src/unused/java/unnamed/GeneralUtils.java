/*
 * Groups static helpers for shared-flow construction, DEFLATE compression, little-endian byte I/O,
 * unsigned decimal parsing, list and iterable helpers, ad-unit JSON parsing, and type
 * approximation and projection. Most helpers stand alone and share no state. A few build on each
 * other: readLittleEndianLong reads through readFully, writeShort delegates to writeLittleEndian,
 * and createSharedFlowWithDefaults validates through createSharedFlow. approximateType recurses
 * into itself and carries one visited set across the whole walk.
 */
package unnamed;

import android.text.TextUtils;

import io.bidmachine.AdsFormat;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GeneralUtils {
    public static GeneralUtils instance;

    public static final NamedSymbol noValue = new NamedSymbol("NO_VALUE", 2);
    public static Status status = Status.UNKNOWN;

    public GeneralUtils() {}

    /**
     * Builds the message from the index i, which picks both the parameter name and the method
     * name. For example, i = 5 gives parameter "subtype" of "assertSubtype", and i = 3 gives "a"
     * of "assertEqualTypeConstructors".
     */
    public static void throwNullArgument(int i) {
        String format = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", new Object[]{
                i == 1 || i == 4 ? "b" : i == 2 || i == 7 ? "typeCheckingProcedure" : i == 5 || i == 10 ? "subtype" : i == 6 || i == 11 ? "supertype" : i == 8 ? "type" : i == 9 ? "typeProjection" : "a",
                "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckerProcedureCallbacksImpl",
                i == 3 || i == 4 ? "assertEqualTypeConstructors" : i == 5 || i == 6 || i == 7 ? "assertSubtype" : i == 8 || i == 9 ? "capture" : i == 10 || i == 11 ? "noCorrespondingSupertype" : "assertEqualTypes"});
        throw new IllegalArgumentException(format);
    }

    /**
     * Checks the arguments in this order: replay, then extraBufferCapacity, then the overflow
     * strategy. The first failing check is reported, and null is returned if the report call comes
     * back.
     */
    public static final BufferedSharedFlow createSharedFlow(
            int replay,
            int extraBufferCapacity,
            BufferOverflow onBufferOverflow) {
        if (replay < 0) {
            Errors.illegalArgument(StringUtils.concatWithInt(replay, "replay cannot be negative, but was "));
            return null;
        }
        if (extraBufferCapacity < 0) {
            Errors.illegalArgument(StringUtils.concatWithInt(extraBufferCapacity, "extraBufferCapacity cannot be negative, but was "));
            return null;
        }
        // A non-SUSPEND strategy needs somewhere to drop into, so at least one of the two sizes
        // must be positive.
        if (replay <= 0 && extraBufferCapacity <= 0 && onBufferOverflow != BufferOverflow.SUSPEND) {
            ValueErrors.fail(onBufferOverflow, "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy ");
            return null;
        }
        // For example, replay 1 with extraBufferCapacity Integer.MAX_VALUE wraps to a negative sum
        // and is stored as Integer.MAX_VALUE.
        int bufferCapacity = replay + extraBufferCapacity;
        // A negative sum means the int overflowed, so the capacity is capped
        return new BufferedSharedFlow(replay, (bufferCapacity < 0 || bufferCapacity >= Integer.MAX_VALUE) ? Integer.MAX_VALUE : bufferCapacity, onBufferOverflow);
    }

    // Bit 0 of the mask selects a replay of 0 instead of 1, bit 2 selects SUSPEND instead of DROP_OLDEST
    public static BufferedSharedFlow createSharedFlowWithDefaults(int mask) {
        // Mask 0 gives replay 1 with DROP_OLDEST, which is valid. Mask 5 gives replay 0 with
        // SUSPEND, which is also valid. Mask 1 gives replay 0 with DROP_OLDEST and no extra
        // buffer, which fails the strategy check in createSharedFlow.
        return createSharedFlow((mask & 1) != 0 ? 0 : 1, 0, (mask & 4) != 0 ? BufferOverflow.SUSPEND : BufferOverflow.DROP_OLDEST);
    }

    /**
     * The lower bound is tested first, so if min is greater than max, a value below min still
     * returns min.
     */
    public static float clampFloat(float value, float min, float max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }

    public static int clampInt(int value, int min, int max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }

    /**
     * Compresses the whole array in one call, favouring speed over ratio, and returns the
     * zlib-wrapped output.
     */
    public static byte[] deflate(byte[] bytes) throws IOException {
        Deflater deflater = new Deflater(Deflater.BEST_SPEED);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Closing the stream at the end of the try finishes the compressed data, which must happen
        // before toByteArray is read.
        try (DeflaterOutputStream deflaterOutputStream = new DeflaterOutputStream(byteArrayOutputStream, deflater)) {
            deflaterOutputStream.write(bytes);
        } finally {
            // A Deflater passed in by the caller is not ended by the stream's close, so its native
            // memory is freed here.
            deflater.end();
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Maps a type to a form with no type parameters or inline-class wrappers, and returns null
     * when a constructor repeats. A plain type comes back unchanged. An inline class is replaced
     * by its approximated underlying type, and a type parameter by its approximated upper bound.
     * The nullability of the input is carried over in both cases.
     */
    public static final TypeMarker approximateType(
            TypeMarker type,
            HashSet visited) {
        TypeSystemContext context = TypeSystemContext.INSTANCE;
        TypeConstructor typeConstructor = context.typeConstructor(type);
        // The set records each constructor already entered, so a cycle such as a bound that refers
        // back to itself ends with null instead of recursing forever.
        if (visited.add(typeConstructor)) {
            TypeParameter samePositionalTypeParameter = TypeChecks.INSTANCE.typeParameterOf(typeConstructor);
            if (samePositionalTypeParameter == null) {
                if (TypeChecks.INSTANCE.isInlineClass(typeConstructor)) {
                    // Throws NullPointerException on a null type before any further work.
                    type.getClass();
                    UnwrappedType classicType = null;
                    if (type instanceof ClassicType) {
                        classicType = InlineClassUtils.underlyingType((ClassicType) type);
                    } else {
                        StringBuilder sb = new StringBuilder("ClassicTypeSystemContext couldn't handle: ");
                        sb.append(type);
                        sb.append(", ");
                        Class<?> c = type.getClass();
                        Errors.illegalArgument(ClassNameFormatter.format(ReflectionRegistry.entries, c, sb));
                    }
                    if (classicType == null) {
                        return null;
                    }
                    // The same visited set is passed on, so a nested unwrap that reaches an
                    // already-seen constructor returns null and that null is passed upward.
                    TypeMarker approximateType = approximateType(classicType, visited);
                    if (approximateType == null) {
                        return null;
                    }
                    // A nullable wrapper keeps its own type when the unwrapped form is already
                    // nullable. Otherwise the unwrapped form is made nullable, so the input's
                    // nullability is not lost.
                    if (TypeChecks.INSTANCE.isNullableType(type)) {
                        if (TypeChecks.INSTANCE.isNullableType(approximateType)
                                || ((approximateType instanceof SimpleType) && TypeChecks.INSTANCE.hasNullableMark((SimpleType) approximateType))) {
                            return type;
                        }
                        type = context.makeNullable(approximateType);
                    } else {
                        type = approximateType;
                    }
                }
                return type;
            }
            ClassicType classicType2;
            if (samePositionalTypeParameter instanceof TypeParameter) {
                classicType2 = TypeParameterUtils.upperBoundOf(samePositionalTypeParameter);
            } else {
                StringBuilder sb2 = new StringBuilder("ClassicTypeSystemContext couldn't handle: ");
                sb2.append(samePositionalTypeParameter);
                sb2.append(", ");
                Class<?> c2 = samePositionalTypeParameter.getClass();
                Errors.illegalArgument(ClassNameFormatter.format(ReflectionRegistry.entries, c2, sb2));
                classicType2 = null;
            }
            // The upper bound is approximated, not the parameter itself. A null result from this
            // call, for example on a cycle, falls through to the final null.
            TypeMarker approximateType2 = approximateType(classicType2, visited);
            if (approximateType2 != null) {
                TypeConstructor boundConstructor = context.typeConstructor(classicType2);
                boolean boundIsNullable = TypeChecks.INSTANCE.isInlineClass(boundConstructor)
                        || (classicType2 instanceof SimpleType && TypeChecks.INSTANCE.hasNullableMark((SimpleType) classicType2));
                boolean isNullable = approximateType2 instanceof SimpleType && TypeChecks.INSTANCE.hasNullableMark((SimpleType) approximateType2);
                // Returns the bound itself as nullable only when the approximation, the input and
                // the bound all carry nullability.
                if (isNullable && TypeChecks.INSTANCE.isNullableType(type) && boundIsNullable) {
                    return context.makeNullable(classicType2);
                }
                // A parameter marked nullable keeps that mark even if its approximated bound is
                // not nullable.
                if (!TypeChecks.INSTANCE.isNullableType(approximateType2) && TypeChecks.INSTANCE.isMarkedNullable(type)) {
                    return context.makeNullable(approximateType2);
                }
                return approximateType2;
            }
        }
        return null;
    }

    /**
     * Returns null if the format name is unknown, if any required key is missing, or if the units
     * array is empty. Any throwable in that outer parsing also yields null.
     */
    public static AdUnitConfig parseAdFormatUnits(JSONObject json) {
        try {
            AdsFormat format = AdsFormat.byRemoteName(json.getString("format"));
            if (format != null) {
                String adUnitId = json.getString("ad_unit_id");
                ArrayList units = new ArrayList();
                JSONArray unitsArray = json.getJSONArray("units");
                for (int i = 0; i < unitsArray.length(); i++) {
                    JSONObject unitJson = unitsArray.getJSONObject(i);
                    ScoredAdUnit unit = null;
                    try {
                        // A unit is built only when both "score" and "price" are non-empty strings
                        // that parse as floats. A non-string value or a parse failure is swallowed
                        // here.
                        HashMap values = JsonUtils.toMap(unitJson);
                        if (!values.isEmpty()) {
                            String score = (String) values.get("score");
                            if (!TextUtils.isEmpty(score)) {
                                String price = (String) values.get("price");
                                if (!TextUtils.isEmpty(price)) {
                                    unit = new ScoredAdUnit(adUnitId, Float.parseFloat(score), Float.parseFloat(price), values);
                                }
                            }
                        }
                    } catch (Throwable e) {
                    }
                    // An entry is added even when unit is still null, so the list always has one
                    // entry per element of the array.
                    units.add(unit);
                }
                if (!units.isEmpty()) {
                    // cache_size defaults to 2 when the key is absent or not numeric.
                    return new AdUnitConfig(format, units, json.optInt("cache_size", 2));
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * The loop body returns on its first pass, so only the first element is ever read. An empty
     * collection yields defaultValue.
     */
    public static Object firstOrDefault(String defaultValue, AbstractCollection collection) {
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            return it.next();
        }
        return defaultValue;
    }

    /**
     * Lists and sorted sets are answered directly, while any other iterable is walked to its end.
     */
    public static Object last(Iterable iterable) {
        Object result;
        if (iterable instanceof List) {
            List list = (List) iterable;
            if (!list.isEmpty()) {
                result = list.get(list.size() - 1);
            } else {
                // An empty list is reported through CollectionErrors. For the other two branches,
                // an empty input makes last() or next() throw NoSuchElementException.
                CollectionErrors.noSuchElement();
                result = null;
            }
        } else if (iterable instanceof SortedSet) {
            result = ((SortedSet) iterable).last();
        } else {
            Iterator it = iterable.iterator();
            do {
                result = it.next();
            } while (it.hasNext());
        }
        return result;
    }

    /**
     * Blocks until exactly numBytes bytes are read. With numBytes 0, it returns an empty array
     * without touching the stream.
     */
    public static byte[] readFully(int numBytes, InputStream inputStream) throws IOException {
        byte[] bytes = new byte[numBytes];
        int totalBytesRead = 0;

        // A single read may return fewer bytes than asked for, so reading repeats into the
        // remaining slice until the array is full.
        while (totalBytesRead < numBytes) {
            int bytesRead = inputStream.read(bytes, totalBytesRead, numBytes - totalBytesRead);

            if (bytesRead < 0) {
                CallbackHub.fail(StringUtils.concatWithInt(numBytes, "Not enough bytes to read: "));
                return null;
            }

            totalBytesRead += bytesRead;
        }

        return bytes;
    }

    /**
     * Inflates exactly compressedSize bytes from the stream into an array of uncompressedSize. The
     * result is returned only if all compressed bytes were consumed and the inflater reached the
     * end of the data.
     */
    public static byte[] inflateStream(FileInputStream fileInputStream, int compressedSize, int uncompressedSize) throws IOException {
        Inflater inflater = new Inflater();
        try {
            byte[] output = new byte[uncompressedSize];
            byte[] buffer = new byte[2048];
            int totalBytesRead = 0;
            int totalBytesInflated = 0;
            // The loop also stops if the inflater finishes early or asks for a preset dictionary.
            // Either case then fails the checks below, unless every byte had already been read.
            while (!inflater.finished() && !inflater.needsDictionary() && totalBytesRead < compressedSize) {
                // Each read is capped at the bytes still due, so the stream is never read past
                // this entry. For compressedSize 5000, the reads are 2048, 2048 and 904 bytes.
                int bytesRead = fileInputStream.read(buffer, 0, Math.min(buffer.length, compressedSize - totalBytesRead));

                if (bytesRead < 0) {
                    throw new IllegalStateException("Invalid zip data. Stream ended after " + totalBytesRead + " bytes. Expected " + compressedSize + " bytes");
                }

                inflater.setInput(buffer, 0, bytesRead);

                try {
                    totalBytesInflated += inflater.inflate(output, totalBytesInflated, uncompressedSize - totalBytesInflated);
                    // This counts the bytes read, which never go past compressedSize, not the bytes
                    // the inflater used. The size check below passes once they add up to it.
                    totalBytesRead += bytesRead;
                } catch (DataFormatException e) {
                    String message = e.getMessage();
                    throw new IllegalStateException(message);
                }
            }

            if (totalBytesRead != compressedSize) {
                throw new IllegalStateException("Didn't read enough bytes during decompression. expected=" + compressedSize + " actual=" + totalBytesRead);
            }

            if (!inflater.finished()) {
                throw new IllegalStateException("Inflater did not finish");
            }

            return output;

        } finally {
            // Ends the inflater on every path, including the exceptions thrown above, so its
            // native memory is released.
            inflater.end();
        }
    }

    /**
     * Reads numBytes bytes and combines them with the first byte as the lowest. For example, the
     * bytes 0x34, 0x12 give 0x1234.
     */
    public static long readLittleEndianLong(int numBytes, InputStream inputStream) throws IOException {
        byte[] bytes = readFully(numBytes, inputStream);
        long result = 0;

        for (int i = 0; i < numBytes; i++) {
            // Masking with 0xFF stops sign extension, so a byte 0xFF adds 255 instead of -1.
            result += (long)(bytes[i] & 0xFF) << (i * 8);
        }

        return result;
    }

    // The array length is expected to be a power of two
    public static final void putInRing(Object[] array, long index, Object value) {
        // Masking with length - 1 wraps the index into the array. For example, with length 8,
        // index 10 goes to slot 2.
        array[(int) index & (array.length - 1)] = value;
    }

    /**
     * Walks indices from highest to lowest, so each removal leaves the indices still to be visited
     * unchanged. The element at index end is never checked or removed.
     */
    public static void removeIfInRange(List list, ElementFilter filter, int start, int end) {
        // Above end, only elements the filter accepts are removed. For size 6 and end 3, this
        // checks indices 5 and 4.
        for (int size = list.size() - 1; size > end; size--) {
            if (filter.apply(list.get(size))) {
                list.remove(size);
            }
        }

        // Indices from start up to end - 1 are removed without consulting the filter. For start 1
        // and end 3, this removes indices 2 and then 1.
        for (int size2 = end - 1; size2 >= start; size2--) {
            list.remove(size2);
        }
    }

    /**
     * Parses a decimal string into the full unsigned 32-bit range. It returns null for an empty
     * string, a leading '-', a lone '+', any non-digit, or a value that does not fit.
     */
    public static final UnsignedInt parseUnsignedInt(String s) {
        RadixChecks.checkRadix(10);
        int length = s.length();
        if (length == 0) {
            return null;
        }
        int i = 0;
        char charAt = s.charAt(0);
        // Only a character below '0' is treated as a sign. Just '+' followed by at least one digit
        // is skipped, and anything else in that range is rejected.
        if (ObjectEqualityUtils.compare(charAt, 48) < 0) {
            if (!(length == 1 || charAt != '+')) {
                i = 1;
            } else {
                return null;
            }
        }
        int value = 0;
        // Cheap initial bound; replaced by the exact radix-10 bound once exceeded
        int limit = 119304647;
        while (i < length) {
            int digit = Character.digit(s.charAt(i), 10);
            if (digit < 0) {
                return null;
            }
            if (Integer.compareUnsigned(value, limit) > 0) {
                if (limit != 119304647) {
                    return null;
                }
                limit = Integer.divideUnsigned(-1, 10);
                if (Integer.compareUnsigned(value, limit) > 0) {
                    return null;
                }
            }

            // The add can still wrap after the bound check. For example, "4294967296" reaches
            // 429496729, multiplies to 4294967290, and adding 6 wraps to 0, which is below the
            // previous value, so null is returned.
            int previousValue = value * 10;
            value = previousValue + digit;
            if (Integer.compareUnsigned(value, previousValue) < 0) {
                return null;
            }
            i++;
        }
        return new UnsignedInt(value);
    }

    public static final UnsignedLong parseUnsignedLong(String s) {
        // Throws NullPointerException on a null string. Parsing then follows the same rules as
        // parseUnsignedInt, over the unsigned 64-bit range.
        s.getClass();
        RadixChecks.checkRadix(10);
        int length = s.length();
        if (length == 0) {
            return null;
        }
        int i = 0;
        char charAt = s.charAt(0);
        if (ObjectEqualityUtils.compare(charAt, 48) < 0) {
            if (!(length == 1 || charAt != '+')) {
                i = 1;
            } else {
                return null;
            }
        }
        long parsedLong = 0;
        // Cheap initial bound; replaced by the exact radix-10 bound once exceeded
        long limit = 512409557603043100L;
        while (i < length) {
            int digit = Character.digit(s.charAt(i), 10);
            if (digit < 0) {
                return null;
            }
            if (Long.compareUnsigned(parsedLong, limit) > 0) {
                if (limit != 512409557603043100L) {
                    return null;
                }
                limit = Long.divideUnsigned(-1L, 10L);
                if (Long.compareUnsigned(parsedLong, limit) > 0) {
                    return null;
                }
            }

            long previousValue = parsedLong * 10;
            // The digit is widened without a sign. It is never negative at this point, so this is
            // the same as a plain widening.
            parsedLong = previousValue + (digit & 0xFFFFFFFFL);
            if (Long.compareUnsigned(parsedLong, previousValue) < 0) {
                return null;
            }
            i++;
        }
        return new UnsignedLong(parsedLong);
    }

    /**
     * Writes the low byteCount bytes of value, lowest byte first. For example, 0x1234 with
     * byteCount 2 writes 0x34 then 0x12.
     */
    public static void writeLittleEndian(OutputStream outputStream, long value, int byteCount) throws IOException {
        byte[] bytes = new byte[byteCount];

        for (int index = 0; index < byteCount; index++) {
            bytes[index] = (byte) ((value >> (index * 8)) & 0xFF);
        }

        outputStream.write(bytes);
    }

    /**
     * Only the low 16 bits of value are written, so 0x12345 is written as 0x45, 0x23.
     */
    public static void writeShort(ByteArrayOutputStream byteArrayOutputStream, int value) throws IOException {
        writeLittleEndian(byteArrayOutputStream, value, 2);
    }

    /**
     * Chooses a projection for an erased type parameter based on the kind stored in the
     * attributes.
     */
    public TypeProjection createTypeProjection(
            TypeParameter typeParameter,
            TypeUsageAttributes attributes,
            ErasureContext erasureContext,
            ClassicType erasedUpperBound) {
        attributes.getClass();
        erasureContext.getClass();
        if (attributes instanceof TypeUsageAttributes) {
            // Unresolved attributes are replaced by a copy before their kind is read.
            if (!attributes.isResolved) {
                attributes = TypeUsageAttributes.copy(attributes, Flexibility.INFLEXIBLE, false, null, null, 61);
            }
            // Kinds 0 and 1 depend on the parameter's owner and on the bound's parameters. Kind 2
            // is always invariant. Any other kind is reported as an unmatched branch.
            int ordinal = attributes.kind.ordinal();
            if (ordinal == 0 || ordinal == 1) {
                // When the owner is not a class, the built-ins' default type is used as an
                // invariant projection, and the erased bound is ignored.
                if (!typeParameter.getOwnerInfo().isClassOwner) {
                    return new SimpleTypeProjection(DescriptorUtils.builtInsOf(typeParameter).getDefaultType(), Variance.INVARIANT);
                }
                List<TypeParameter> asList = erasedUpperBound.getConstructor().getParameters();
                asList.getClass();
                // An out-projection of erasedUpperBound is used when its constructor has parameters, and a
                // star projection when it has none.
                if (!asList.isEmpty()) {
                    return new SimpleTypeProjection(erasedUpperBound, Variance.OUT_VARIANCE);
                }
                return StarProjections.forParameter(typeParameter, attributes);
            } else if (ordinal != 2) {
                WhenErrors.noBranchMatched();
                return null;
            } else {
                return new SimpleTypeProjection(erasedUpperBound, Variance.INVARIANT);
            }
        }
        attributes.getClass();
        erasureContext.getClass();
        return new SimpleTypeProjection(erasedUpperBound, Variance.OUT_VARIANCE);
    }

    public GeneralUtils(int i) {}
}
