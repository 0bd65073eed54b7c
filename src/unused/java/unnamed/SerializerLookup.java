/*
 * Looks up a serializer for a Kotlin class by reflection. It tries strategies in a fixed order and
 * returns the first result: enum constants, a static Companion field, a single static INSTANCE
 * object with a no-argument serializer method, a nested class marked with CompanionMarker, a
 * single nested class named $serializer, and finally a polymorphic serializer. invokeSerializer
 * calls a serializer method whose parameter count matches the supplied type-argument serializers.
 * Any Throwable escapes unchanged through sneakyThrow, and null means no strategy matched.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import kotlin.reflect.KClass;

public final class SerializerLookup {
    /**
     * sharedSourceArr is forwarded as a copy to each serializer(...) call that takes arguments.
     * When it is empty, only zero-parameter serializer methods are looked up.
     */
    public static final <T> SharedSource<T> serializerOrNull(KClass<T> kClass, SharedSource<Object>... sharedSourceArr) {
        try {
            Class<?> javaClass = ClassMapping.toJavaClass(kClass);
            SharedSource<Object>[] sharedSourceArr2 = (SharedSource[]) Arrays.copyOf(sharedSourceArr, sharedSourceArr.length);
            // Enums get an EnumValuesSerializer built from their canonical name and constants.
            // Enums annotated with SerializedWith or PolymorphicMarker fall through to the later
            // strategies instead.
            if (javaClass.isEnum() && javaClass.getAnnotation(SerializedWith.class) == null
                    && javaClass.getAnnotation(PolymorphicMarker.class) == null) {
                return new EnumValuesSerializer<>(javaClass.getCanonicalName(), (Enum[]) javaClass.getEnumConstants());
            }
            SharedSource<Object>[] sharedSourceArr3 = (SharedSource[]) Arrays.copyOf(sharedSourceArr2, sharedSourceArr2.length);
            Object companion = null;
            try {
                // A missing or unreadable Companion field is swallowed and leaves companion null,
                // so the search moves on.
                Field declaredField = javaClass.getDeclaredField("Companion");
                declaredField.setAccessible(true);
                companion = declaredField.get(null);
            } catch (Throwable unused) {
            }
            // The Companion route wins over every later strategy when its serializer method
            // returns a SharedSource.
            SharedSource<T> sharedSourceInvokeSerializer2 = companion == null ? null : invokeSerializer(companion, (SharedSource[]) Arrays.copyOf(sharedSourceArr3, sharedSourceArr3.length));
            if (sharedSourceInvokeSerializer2 != null) {
                return sharedSourceInvokeSerializer2;
            }
            // Object declarations expose a single static INSTANCE with a no-arg serializer()
            SharedSource sharedSourceInvokeSerializer = null;
            String canonicalName = javaClass.getCanonicalName();
            // Classes without a canonical name, such as anonymous or local classes, skip the
            // object search, and so do classes under java. or kotlin.
            if (canonicalName != null && !StringMatching.startsWith(canonicalName, "java.", false)
                    && !StringMatching.startsWith(canonicalName, "kotlin.", false)) {
                Field[] declaredFields = javaClass.getDeclaredFields();
                declaredFields.getClass();
                int length = declaredFields.length;
                Field field2 = null;
                Field field;
                int i = 0;
                boolean foundInstance = false;
                while (true) {
                    if (i >= length) {
                        if (foundInstance) {
                            field = field2;
                            break;
                        } else {
                            field2 = null;
                            field = null;
                            break;
                        }
                    }
                    Field field3 = declaredFields[i];
                    // An INSTANCE field must be static and have the class's own type. A second
                    // match resets the choice to null, so two candidates count as none.
                    if (EqualityUtils.areEqual(field3.getName(), "INSTANCE") && EqualityUtils.areEqual(field3.getType(), javaClass) && Modifier.isStatic(field3.getModifiers())) {
                        if (foundInstance) {
                            field = null;
                            break;
                        } else {
                            foundInstance = true;
                            field2 = field3;
                            i++;
                        }
                    } else {
                        i++;
                    }
                }
                if (field != null) {
                    Object objInvoke = field.get(null);
                    // getMethods also lists inherited public methods. Only a single serializer
                    // method with no parameters and a SharedSource return type is accepted; a
                    // second match cancels it.
                    Method[] methods = javaClass.getMethods();
                    methods.getClass();
                    int length2 = methods.length;
                    Method method = null;
                    int i2 = 0;
                    boolean foundSerializerMethod = false;
                    while (true) {
                        if (i2 >= length2) {
                            if (foundSerializerMethod) {
                                break;
                            }
                            method = null;
                            break;
                        }
                        Method method2 = methods[i2];
                        if (EqualityUtils.areEqual(method2.getName(), "serializer")) {
                            Class<?>[] parameterTypes = method2.getParameterTypes();
                            parameterTypes.getClass();
                            if (parameterTypes.length == 0 && EqualityUtils.areEqual(method2.getReturnType(), SharedSource.class)) {
                                if (foundSerializerMethod) {
                                    method = null;
                                    break;
                                }
                                foundSerializerMethod = true;
                                method = method2;
                            }
                        }
                        i2++;
                    }
                    if (method != null) {
                        Object objInvoke2 = method.invoke(objInvoke, new Object[0]);
                        // The result is kept only if it is a SharedSource; anything else leaves
                        // the search going.
                        if (objInvoke2 instanceof SharedSource) {
                            sharedSourceInvokeSerializer = (SharedSource) objInvoke2;
                        }
                    }
                }
            }
            if (sharedSourceInvokeSerializer == null) {
                SharedSource<Object>[] sharedSourceArr4 = (SharedSource[]) Arrays.copyOf(sharedSourceArr2, sharedSourceArr2.length);
                // The first nested class carrying CompanionMarker wins. Its instance is read from
                // the static field named after that class's simple name.
                Class<?>[] declaredClasses = javaClass.getDeclaredClasses();
                declaredClasses.getClass();
                int length3 = declaredClasses.length;
                int i3 = 0;
                Class<?> companionClass;
                while (true) {
                    if (i3 >= length3) {
                        companionClass = null;
                        break;
                    }
                    companionClass = declaredClasses[i3];
                    if (companionClass.getAnnotation(CompanionMarker.class) != null) {
                        break;
                    }
                    i3++;
                }
                Object objFieldOrNull;
                if (companionClass != null) {
                    try {
                        Field declaredField = javaClass.getDeclaredField(companionClass.getSimpleName());
                        declaredField.setAccessible(true);
                        objFieldOrNull = declaredField.get(null);
                    } catch (Throwable unused) {
                        objFieldOrNull = null;
                    }
                } else {
                    objFieldOrNull = null;
                }
                // The $serializer search runs when there is no marked companion, when its field
                // can't be read, or when its serializer method yields null.
                if (objFieldOrNull == null || (sharedSourceInvokeSerializer = invokeSerializer(objFieldOrNull, (SharedSource[]) Arrays.copyOf(sharedSourceArr4, sharedSourceArr4.length))) == null) {
                    try {
                        Class<?>[] declaredClasses2 = javaClass.getDeclaredClasses();
                        declaredClasses2.getClass();
                        int length4 = declaredClasses2.length;
                        Class<?> serializerClass = null;
                        int i4 = 0;
                        boolean foundSerializerClass = false;
                        while (true) {
                            if (i4 >= length4) {
                                if (foundSerializerClass) {
                                    break;
                                }
                                serializerClass = null;
                                break;
                            }
                            Class<?> cls = declaredClasses2[i4];
                            // Exactly one nested class named $serializer is required. Its public
                            // INSTANCE field is read with a null receiver and must hold a
                            // SharedSource; a missing field yields null instead of an error.
                            if (cls.getSimpleName().equals("$serializer")) {
                                if (foundSerializerClass) {
                                    serializerClass = null;
                                    break;
                                }
                                foundSerializerClass = true;
                                serializerClass = cls;
                            }
                            i4++;
                        }
                        Field field4 = serializerClass == null ? null : serializerClass.getField("INSTANCE");
                        objFieldOrNull = field4 == null ? null : field4.get(null);
                        sharedSourceInvokeSerializer = objFieldOrNull instanceof SharedSource ? (SharedSource) objFieldOrNull : null;
                    } catch (NoSuchFieldException unused2) {
                        sharedSourceInvokeSerializer = null;
                    }
                }
            }
            if (sharedSourceInvokeSerializer == null) {
                // The polymorphic fallback applies when PolymorphicMarker is present or
                // SerializedWith names PolymorphicTypeSerializer; otherwise the result stays null.
                boolean polymorphic = true;
                if (javaClass.getAnnotation(PolymorphicMarker.class) == null) {
                    SerializedWith annotation = javaClass.getAnnotation(SerializedWith.class);
                    polymorphic = annotation != null && Reflections.factory.getKClass(annotation.with()).equals(Reflections.factory.getKClass(PolymorphicTypeSerializer.class));
                }
                if (polymorphic) {
                    KClass kClassB = Reflections.factory.getKClass(javaClass);
                    sharedSourceInvokeSerializer = new PolymorphicTypeSerializer<>(kClassB);
                }
            }
            return sharedSourceInvokeSerializer;
        } catch (Throwable th) {
            // The original Throwable is rethrown unchanged, so checked reflection exceptions reach
            // callers without being declared.
            throw sneakyThrow(th);
        }
    }

    public static final <T> SharedSource<T> invokeSerializer(Object obj, SharedSource<Object>... sharedSourceArr) {
        try {
            try {
                try {
                    // There is one SharedSource.class per supplied serializer, so two type
                    // arguments look up serializer(SharedSource, SharedSource).
                    Class[] parameterTypes = new Class[sharedSourceArr.length];
                    for (int i = 0; i < parameterTypes.length; i++) {
                        parameterTypes[i] = SharedSource.class;
                    }
                    // getDeclaredMethod sees only methods declared on obj's own runtime class, not
                    // inherited ones. A missing method ends in a null result.
                    Method declaredMethod = obj.getClass().getDeclaredMethod("serializer", parameterTypes);
                    Object objInvoke = declaredMethod.invoke(obj, Arrays.copyOf(sharedSourceArr, sharedSourceArr.length));
                    SharedSource<T> sharedSource = objInvoke instanceof SharedSource ? (SharedSource) objInvoke : null;
                    if (sharedSource != null) {
                        return sharedSource;
                    }
                } catch (NoSuchMethodException unused) {
                }
                return null;
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause == null) {
                    throw e;
                }
                // A failure inside serializer() is wrapped again around its cause. The new wrapper
                // keeps the cause's message, or the old wrapper's message if the cause has none; a
                // wrapper with no cause is rethrown as it is.
                throw new InvocationTargetException(cause, cause.getMessage() == null ? e.getMessage() : cause.getMessage());
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Erasure makes the cast unchecked, so any Throwable propagates without a throws clause; the
     * return type lets callers write throw sneakyThrow(th).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
