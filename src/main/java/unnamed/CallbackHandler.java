package unnamed;

import android.content.Context;
import android.os.RemoteException;
import android.util.JsonReader;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.evlalor.myearthquakealerts.controllers.EarthquakeActivity;
import com.evlalor.myearthquakealerts.controllers.ImageViewerActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * One class implements several callback interfaces. The kind field selects behaviour only in the
 * methods that switch on it.
 */
public final class CallbackHandler implements InsetsListener, ValueSupplier.Getter, ObjectFunction, JsonObjectParser,
        com.appodeal.ads.segments.b, io.sentry.android.core.util.a.a_2, Transformer {
    public final int kind;

    public CallbackHandler(int i) {
        this.kind = i;
    }

    @Override
    public Object apply(Object obj) {
        // Kind 9 encodes a payload record to bytes; any other kind takes the default branch.
        switch (this.kind) {
            case 9:
                PayloadRecord payload = (PayloadRecord) obj;
                payload.getClass();
                RecordEncoder encoder = RecordEncoders.encoder;
                encoder.getClass();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    encoder.encode(payload, byteArrayOutputStream);
                } catch (IOException unused) {
                }
                return byteArrayOutputStream.toByteArray();
            default:
                return com.applovin.impl.o3.h((com.applovin.impl.m5) obj);
        }
    }

    @Override
    public Object b(Context context) {
        // Any failure yields null instead of throwing.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Throwable unused) {
            return null;
        }
    }

    @Override
    public WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Kind 4 applies the left and right insets and keeps the view's top and bottom padding.
        // Other kinds apply left, right and bottom and set the top to zero.
        switch (this.kind) {
            case 4:
                int i = EarthquakeActivity.defaultCode;
                InsetValues insets = windowInsetsCompat.a_4.h(647);
                view.setPadding(insets.left, view.getPaddingTop(), insets.right, view.getPaddingBottom());
                break;
            default:
                int i2 = ImageViewerActivity.ZERO;
                InsetValues insets2 = windowInsetsCompat.a_4.h(647);
                view.setPadding(insets2.left, 0, insets2.right, insets2.bottom);
                break;
        }
        // The insets are returned unchanged.
        return windowInsetsCompat;
    }

    @Override
    public boolean d(com.appodeal.ads.segments.g gVar, Object obj) {
        // Divisibility test: type 7 compares as Float, type 5 as Integer, and any other type gives
        // false. For example 10 % 5 gives true and 7 % 5 gives false. An Integer divisor of zero
        // throws ArithmeticException, while a Float zero gives NaN and so false.
        int i = gVar.d;
        if (i == 7) {
            if (((Float) obj).floatValue() % ((Float) gVar.c).floatValue() != 0.0f) {
                return false;
            }
        } else if (i != 5 || ((Integer) obj).intValue() % ((Integer) gVar.c).intValue() != 0) {
            return false;
        }
        return true;
    }

    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        // Unknown keys are skipped at both levels, and build() checks whatever fields remain.
        RolloutAssignmentRecord.Builder builder = new RolloutAssignmentRecord.Builder();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String strNextName = jsonReader.nextName();
            strNextName.getClass();
            switch (strNextName) {
                case "rolloutVariant":
                    jsonReader.beginObject();
                    String strNextString = null;
                    String strNextString2 = null;
                    while (jsonReader.hasNext()) {
                        String strNextName2 = jsonReader.nextName();
                        strNextName2.getClass();
                        if (strNextName2.equals("variantId")) {
                            strNextString2 = jsonReader.nextString();
                            if (strNextString2 == null) {
                                Checks.nullValue("Null variantId");
                                return null;
                            }
                        } else if (!strNextName2.equals("rolloutId")) {
                            jsonReader.skipValue();
                        } else {
                            strNextString = jsonReader.nextString();
                            if (strNextString == null) {
                                Checks.nullValue("Null rolloutId");
                                return null;
                            }
                        }
                    }
                    jsonReader.endObject();
                    // Both ids are required. If both are missing the message reads "Missing
                    // required properties: rolloutId variantId".
                    if (strNextString != null && strNextString2 != null) {
                        builder.rolloutVariant = new RolloutVariantRecord(strNextString, strNextString2);
                        break;
                    } else {
                        StringBuilder sb = new StringBuilder();
                        if (strNextString == null) {
                            sb.append(" rolloutId");
                        }
                        if (strNextString2 == null) {
                            sb.append(" variantId");
                        }
                        StateFailures.fail(TextConcat.join("Missing required properties:", sb));
                        return null;
                    }
                case "parameterKey":
                    String strNextString3 = jsonReader.nextString();
                    if (strNextString3 == null) {
                        Checks.nullValue("Null parameterKey");
                        return null;
                    }
                    builder.parameterKey = strNextString3;
                    break;
                case "parameterValue":
                    String strNextString4 = jsonReader.nextString();
                    if (strNextString4 == null) {
                        Checks.nullValue("Null parameterValue");
                        return null;
                    }
                    builder.parameterValue = strNextString4;
                    break;
                case "templateVersion":
                    builder.templateVersion = jsonReader.nextLong();
                    // Bit 0 of setBits records that templateVersion was set, since a primitive
                    // long cannot be null.
                    builder.setBits |= 1;
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        return builder.build();
    }

    @Override
    public Object get() {
        return "ResourceSource don't found. Set one of: base64, url, payload";
    }

    /**
     * Returns the untagged encoded size of the string at index i plus i2.
     */
    public static int computeStringFieldSize(RawStringSource strings, int i, int i2) {
        return com.explorestack.protobuf.z.computeStringSizeNoTag(strings.getRaw(i)) + i2;
    }

    /**
     * For example, (3, "a", "b") gives "a3b".
     */
    public static StringBuilder newBuilderWithParts(int i, String str, String str2) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(i);
        sb.append(str2);
        return sb;
    }

    /**
     * The exception is rethrown unchecked, so callers need no throws clause.
     */
    public static void throwProtobufError() {
        try {
            throw new com.fyber.inneractive.sdk.protobuf.m1();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static void throwIoError(int i, String str) throws IOException {
        // The message is str followed by i; ("bad tag: ", 7) gives "bad tag: 7".
        throw new IOException(new StringBuilder(str).append(i).toString());
    }

    public static void throwIllegalArgument(String str, Object obj, Object obj2) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).append(obj2).toString());
    }

    public static void throwRemoteException() throws RemoteException {
        throw new RemoteException();
    }

    public static String concatWithInt(int i, String str, String str2) {
        return new StringBuilder(str).append(i).append(str2).toString();
    }

    public static String concatStrings(String str, String str2) {
        return str + str2;
    }

    public static String appendThree(StringBuilder sb, String str, String str2, String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }

    public static String appendBoolAndChar(StringBuilder sb, boolean z, char c) {
        sb.append(z);
        sb.append(c);
        return sb.toString();
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
