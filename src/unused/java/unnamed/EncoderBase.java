/*
 * Abstract base that implements value and structure encoding and decoding with default behaviour,
 * and adds static helpers and many abstract hooks for subclasses. Element-level encode methods
 * first call the beginCollection hook with the descriptor and index, then the matching value
 * method. Element-level decode methods ignore position and call the value method directly. By
 * default every primitive encode ends in encodeValue and every non-abstract untyped decode ends in
 * throwUntypedUnsupported, and both of these throw, so a subclass overrides exactly what it
 * supports. Structure, collection and inline entry points return this same object, and kind only
 * affects toString.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.view.InputEvent;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.reflect.KClass;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class EncoderBase implements ValueDecoder, StructureDecoder, ValueEncoder, StructureEncoder {
   /**
    * Volatile so the double-checked locking in getDefault publishes a fully built instance to
    * other threads.
    */
   public static volatile SharedServiceImpl instance;
   /**
    * Fixed at construction; in this class it is read only by toString, where 12 routes to the
    * delegate.
    */
   public final int kind;

   public EncoderBase(int kind) {
      this.kind = kind;
   }

   /**
    * The flag is ignored; this constructor always sets kind to 4.
    */
   public EncoderBase(boolean flag) {
      this.kind = 4;
   }

   public static Object valueForBinding(EncoderBase encoder, String key) {
      Object value = encoder.collectValueForBinding(key);
      return value == null ? null : value;
   }

   /**
    * Starts from an empty version and false. Each missing or malformed level simply leaves those
    * defaults. Example: data {"igniteVersion":"x","features":[{"type":"get_property"}]} yields
    * version "x" and true, because the type match ignores case.
    */
   public static IgniteVersionInfo parseIgniteVersion(JSONObject json) {
      String version = "";
      boolean supportsGetProperty = false;
      try {
         if (json.has("data")) {
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
               version = data.optString("igniteVersion", "");
               if (data.has("features")) {
                  JSONArray features = data.optJSONArray("features");
                  if (features != null) {
                     // Walks the features from the end and stops at the first GET_PROPERTY match;
                     // only whether one exists matters.
                     for (int i = features.length() - 1; i >= 0; i--) {
                        JSONObject feature = features.optJSONObject(i);
                        if (feature != null && feature.has("type")
                              && "GET_PROPERTY".equalsIgnoreCase(feature.optString("type", ""))) {
                           supportsGetProperty = true;
                           break;
                        }
                     }
                  }
               }
            }
         }
      } catch (Exception e) {
         // Any exception is logged and swallowed, so a version already read is still returned
         // alongside false.
         IgniteLogger.log("IgniteVersionParser: exception on parse: %s", e.getMessage());
      }
      return new IgniteVersionInfo(supportsGetProperty, version);
   }

   public static final Intent newTaskIntent(Context context, Class cls) {
      Intent intent = new Intent(context, cls);
      // NEW_TASK is required when starting an activity from a non-activity context.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // Keeps the launched activity out of the recent-tasks list.
      intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
      return intent;
   }

   /**
    * Collects two to four named pairs and flattens them into a key, value, key, value array.
    */
   public static Object[] errorParams(Throwable throwable, ErrorInfo errorInfo) {
      ArrayList list = new ArrayList<>(3);
      list.add(new Pair("exception_name", throwable.getClass().getSimpleName()));
      list.add(new Pair("description", throwable.getMessage()));
      StringWriter writer = new StringWriter();
      throwable.printStackTrace(new PrintWriter(writer));
      String stackTrace = writer.getBuffer().toString();
      // A blank stack trace is omitted rather than sent as an empty value.
      if (!TextUtils.isEmpty(stackTrace)) {
         list.add(new Pair("stack_trace", stackTrace));
      }

      // error_code appears only when errorInfo is given. With a stack trace and an errorInfo there
      // are four pairs, giving an eight-element array.
      if (errorInfo != null) {
         list.add(new Pair("error_code", errorInfo.code));
      }

      // flattened as key, value, key, value, ...
      Object[] params = new Object[list.size() * 2];
      // Keys go to even slots and values to odd slots. Pair i lands at 2i and 2i+1, so pair 1
      // fills slots 2 and 3.
      int valueIndex = 1;
      int keyIndex = 0;
      for (int i = 0; i < list.size(); i++) {
         Pair pair = (Pair) list.get(i);
         params[keyIndex] = pair.first;
         params[valueIndex] = pair.second;
         keyIndex += 2;
         valueIndex += 2;
      }

      return params;
   }

   /**
    * Lazily creates one shared instance using double-checked locking. The volatile field is read
    * once into a local, and the lock is taken only while it is still null.
    */
   public static SharedService getDefault() {
      SharedServiceImpl current = EncoderBase.instance;
      if (current == null) {
         SharedServiceImpl created;
         synchronized (EncoderBase.class) {
            created = EncoderBase.instance;
            // Re-checked under the lock so that two threads racing past the first check still
            // create only one instance.
            if (created == null) {
               created = new SharedServiceImpl();
               EncoderBase.instance = created;
            }
         }
         return created;
      }
      return current;
   }

   /**
    * throwUntypedUnsupported always throws, so the throw null that follows is never reached; it
    * only gives the method a terminating statement.
    */
   @Override
   public int decodeEnum(TypeDescriptor descriptor) {
      throwUntypedUnsupported();
      throw null;
   }

   public abstract Object collectValueForBinding(String key);

   /**
    * Element decoders ignore the descriptor and index and read the next value in sequence.
    */
   @Override
   public char decodeCharElement(CompositeTypeDescriptor descriptor, int index) {
      return decodeChar();
   }

   /**
    * Returns the default for a null key and also when lookup yields null, so a stored null cannot
    * be told apart from a missing key.
    */
   public Object lookupOrDefault(Object key, Object defaultValue) {
      if (key != null) {
         Object value = lookup(key);
         if (value != null) {
            return value;
         }
      }
      return defaultValue;
   }

   /**
    * Always reports a present value, so nullable elements decoded here are never short-circuited
    * to null unless a subclass overrides this.
    */
   @Override
   public boolean decodeNotNullMark() {
      return true;
   }

   public abstract void writeBytes(byte[] buffer, int offset, int length) throws IOException;

   @Override
   public byte decodeByteElement(CompositeTypeDescriptor descriptor, int index) {
      return decodeByte();
   }

   @Override
   public String decodeStringElement(TypeDescriptor descriptor, int index) {
      return decodeString();
   }

   /**
    * beginCollection is a no-op here; subclasses override it to record which element is about to
    * be written.
    */
   @Override
   public void encodeIntElement(int index, int value, TypeDescriptor descriptor) {
      beginCollection(descriptor, index);
      encodeInt(value);
   }

   @Override
   public abstract int decodeInt();

   @Override
   public void encodeDoubleElement(TypeDescriptor descriptor, int index, double value) {
      beginCollection(descriptor, index);
      encodeDouble(value);
   }

   @Override
   public void encodeByteElement(CompositeTypeDescriptor descriptor, int index, byte value) {
      beginCollection(descriptor, index);
      encodeByte(value);
   }

   /**
    * Inline values are decoded by this same object.
    */
   @Override
   public ValueDecoder decodeInline(TypeDescriptor descriptor) {
      return this;
   }

   @Override
   public void encodeCharElement(CompositeTypeDescriptor descriptor, int index, char value) {
      beginCollection(descriptor, index);
      encodeChar(value);
   }

   @Override
   public int decodeIntElement(TypeDescriptor descriptor, int index) {
      return decodeInt();
   }

   /**
    * Like the other primitive encoders, this forwards to encodeValue, which by default throws for
    * any type.
    */
   @Override
   public void encodeInt(int value) {
      encodeValue(value);
   }

   /**
    * The element position is recorded before choosing how to write the value.
    */
   @Override
   public void encodeNullableSerializableElement(TypeDescriptor descriptor, int index, ValueSerializer serializer, Object value) {
      beginCollection(descriptor, index);
      // A nullable serializer handles null itself, so the value goes to it unchanged.
      if (serializer.getDescriptor().isNullable()) {
         encodeSerializableValue(serializer, value);
         return;
      }
      // For a non-nullable serializer a null is written through encodeNull, which throws unless
      // overridden.
      if (value == null) {
         encodeNull();
         return;
      }
      encodeSerializableValue(serializer, value);
   }

   @Override
   public Object decodeNullableSerializableElement(TypeDescriptor descriptor, int index, ValueDeserializer deserializer, Object previousValue) {
      // A null is returned only for a non-nullable deserializer with no not-null mark.
      // previousValue is not used.
      if (!deserializer.getDescriptor().isNullable() && !decodeNotNullMark()) {
         return null;
      }
      return decodeSerializableValue(deserializer);
   }

   @Override
   public boolean decodeBooleanElement(TypeDescriptor descriptor, int index) {
      return decodeBoolean();
   }

   /**
    * Writes the enum as its index, boxed and passed to encodeValue.
    */
   @Override
   public void encodeEnum(TypeDescriptor descriptor, int index) {
      encodeValue(index);
   }

   @Override
   public abstract byte decodeByte();

   @Override
   public abstract long decodeLong();

   @Override
   public double decodeDoubleElement(TypeDescriptor descriptor, int index) {
      return decodeDouble();
   }

   @Override
   public void encodeShortElement(CompositeTypeDescriptor descriptor, int index, short value) {
      beginCollection(descriptor, index);
      encodeShort(value);
   }

   @Override
   public void encodeString(String value) {
      encodeValue(value);
   }

   @Override
   public void encodeStringElement(TypeDescriptor descriptor, int index, String value) {
      beginCollection(descriptor, index);
      encodeString(value);
   }

   @Override
   public void encodeFloatElement(TypeDescriptor descriptor, int index, float value) {
      beginCollection(descriptor, index);
      encodeFloat(value);
   }

   @Override
   public void encodeLong(long value) {
      encodeValue(value);
   }

   @Override
   public void encodeSerializableElement(TypeDescriptor descriptor, int index, ValueSerializer serializer, Object value) {
      beginCollection(descriptor, index);
      encodeSerializableValue(serializer, value);
   }

   @Override
   public abstract short decodeShort();

   public abstract void prepare(ItemList list);

   public abstract void writeValue(StorageWriter writer, Object value);

   public abstract void copyInto(ItemList source, ItemList target);

   /**
    * Records the position, then gets an inline encoder for that element's own descriptor; by
    * default that is this object.
    */
   @Override
   public ValueEncoder encodeInlineElement(CompositeTypeDescriptor descriptor, int index) {
      beginCollection(descriptor, index);
      return encodeInline(descriptor.getElementDescriptor(index));
   }

   public abstract String getName();

   /**
    * Checks the frame's buffer before handing it to decodeBuffer.
    */
   public DecodedFrame decode(InputFrame frame) {
      ByteBuffer data = frame.data;
      // Requires position 0, a backing array and array offset 0, so indices into data.array()
      // equal buffer positions.
      Checks.checkArgument(data.position() == 0 && data.hasArray() && data.arrayOffset() == 0);
      return decodeBuffer(frame, data);
   }

   @Override
   public float decodeFloat() {
      throwUntypedUnsupported();
      throw null;
   }

   public abstract DecodedFrame decodeBuffer(InputFrame frame, ByteBuffer data);

   @Override
   public void endStructure(TypeDescriptor descriptor) {
   }

   @Override
   public long decodeLongElement(TypeDescriptor descriptor, int index) {
      return decodeLong();
   }

   /**
    * Always throws EncodingException naming the Kotlin class of the concrete subclass.
    */
   public void throwUntypedUnsupported() {
      Class type = getClass();
      String message = Reflect.factory.kotlinClass(type) + " can't retrieve untyped values";
      throw new EncodingException(message);
   }

   /**
    * The same object serves as its own structure decoder; endStructure is a no-op to match.
    */
   @Override
   public StructureDecoder beginDecoding(TypeDescriptor descriptor) {
      return this;
   }

   @Override
   public StructureEncoder beginEncoding(TypeDescriptor descriptor) {
      return this;
   }

   @Override
   public double decodeDouble() {
      throwUntypedUnsupported();
      throw null;
   }

   public abstract Object getDelegate();

   public abstract void bind(Binding binding);

   /**
    * The collection size is ignored and encoding proceeds as for any structure.
    */
   @Override
   public StructureEncoder beginEncodingCollection(TypeDescriptor descriptor, int size) {
      return beginEncoding(descriptor);
   }

   public void beginCollection(TypeDescriptor descriptor, int index) {
   }

   /**
    * Always throws, naming both the value's Kotlin class and this encoder's class in the message.
    */
   public void encodeValue(Object value) {
      Class type = value.getClass();
      ReflectFactory factory = Reflect.factory;
      String message = "Non-serializable " + factory.kotlinClass(type) + " is not supported by " + factory.kotlinClass(getClass()) + " encoder";
      throw new EncodingException(message);
   }

   public abstract SharedSource serializerFor(KClass type, List typeArguments);

   /**
    * Nulls are rejected unless a subclass overrides this.
    */
   @Override
   public void encodeNull() {
      throw new EncodingException("'null' is not supported by default");
   }

   public abstract boolean isEnabled();

   @Override
   public ValueDecoder decodeInlineElement(CompositeTypeDescriptor descriptor, int index) {
      return decodeInline(descriptor.getElementDescriptor(index));
   }

   @Override
   public boolean decodeBoolean() {
      throwUntypedUnsupported();
      throw null;
   }

   public abstract Object getMeasurementStatus(Continuation continuation);

   public abstract Path createPath(float startX, float startY, float endX, float endY);

   @Override
   public char decodeChar() {
      throwUntypedUnsupported();
      throw null;
   }

   public abstract ValueDeserializer polymorphicDeserializer(String className, KClass baseClass);

   @Override
   public void encodeShort(short value) {
      encodeValue(value);
   }

   public abstract ValueSerializer polymorphicSerializer(KClass baseClass, Object value);

   @Override
   public float decodeFloatElement(TypeDescriptor descriptor, int index) {
      return decodeFloat();
   }

   public abstract Object deleteRegistrations(DeletionRequest request, Continuation continuation);

   /**
    * The deserializer drives decoding by calling back into this object's decode methods.
    */
   @Override
   public Object decodeSerializableValue(ValueDeserializer deserializer) {
      return deserializer.deserialize(this);
   }

   public abstract float getFloatValue(AnimatedTarget target);

   @Override
   public void encodeBoolean(boolean value) {
      encodeValue(value);
   }

   /**
    * A null value writes nothing and opens no writer. Otherwise the value is written to a writer
    * named by getName(), and finish() is called on it.
    */
   public void writeTo(Storage storage, Object value) {
      if (value == null) {
         return;
      }
      StorageWriter writer = storage.openWriter(getName());
      try {
         writeValue(writer, value);
         writer.finish();
      } catch (Throwable e) {
         // On failure the writer is closed with the failure passed in, and then the original
         // throwable propagates.
         try {
            throw e;
         } finally {
            Closeables.closeFinally(writer, e);
         }
      }
      // Reached only on success, closing the writer with no cause.
      Closeables.closeFinally(writer, null);
   }

   public abstract void update(int value);

   /**
    * Element default values are always written.
    */
   @Override
   public boolean shouldEncodeElementDefault(TypeDescriptor descriptor) {
      return true;
   }

   @Override
   public void encodeFloat(float value) {
      encodeValue(value);
   }

   public abstract void onTypefaceRetrieved(Typeface typeface, boolean fromCache);

   @Override
   public void encodeDouble(double value) {
      encodeValue(value);
   }

   @Override
   public short decodeShortElement(CompositeTypeDescriptor descriptor, int index) {
      return decodeShort();
   }

   public abstract ModelOutput convert(ModelInput input);

   /**
    * Kind 12 shows the delegate's text; every other kind uses Object's default.
    */
   @Override
   public String toString() {
      switch (kind) {
         case 12:
            return getDelegate().toString();
         default:
            return super.toString();
      }
   }

   @Override
   public void encodeLongElement(TypeDescriptor descriptor, int index, long value) {
      beginCollection(descriptor, index);
      encodeLong(value);
   }

   @Override
   public void encodeSerializableValue(ValueSerializer serializer, Object value) {
      serializer.serialize(this, value);
   }

   public abstract Object registerWebSource(WebRegistrationRequest request, Continuation continuation);

   /**
    * previousValue is ignored; each element is decoded fresh.
    */
   @Override
   public Object decodeSerializableElement(TypeDescriptor descriptor, int index, ValueDeserializer deserializer, Object previousValue) {
      return decodeSerializableValue(deserializer);
   }

   public abstract Object registerSource(Uri attributionSource, InputEvent inputEvent, Continuation continuation);

   @Override
   public void encodeByte(byte value) {
      encodeValue(value);
   }

   @Override
   public void encodeChar(char value) {
      encodeValue(value);
   }

   public abstract Object registerTrigger(Uri trigger, Continuation continuation);

   @Override
   public ValueEncoder encodeInline(TypeDescriptor descriptor) {
      return this;
   }

   public void addAll(ItemList list, Collection collection) {
      list.addAll(collection);
   }

   /**
    * Writes nothing, matching decodeNotNullMark, which always assumes a value is present.
    */
   @Override
   public void encodeNotNullMark() {
   }

   public abstract void setFloatValue(AnimatedTarget target, float value);

   @Override
   public void encodeBooleanElement(TypeDescriptor descriptor, int index, boolean value) {
      beginCollection(descriptor, index);
      encodeBoolean(value);
   }

   @Override
   public String decodeString() {
      throwUntypedUnsupported();
      throw null;
   }

   public abstract Object lookup(Object key);
}
