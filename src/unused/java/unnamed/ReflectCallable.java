/*
 * Reflection contract for a callable member: call it with positional arguments or with a parameter
 * map, and read its name, parameters, return type, type parameters, visibility and modifiers.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

import kotlin.reflect.KParameter;

public interface ReflectCallable<R> extends ReflectElement {
    R call(Object... objArr);

    R callBy(Map<KParameter, ? extends Object> map) throws CloneNotSupportedException, InstantiationException, InvocationTargetException, CallableAccessException;

    String getName();

    List<KParameter> getParameters();

    ReflectType getReturnType();

    List<ReflectTypeParameter> getTypeParameters();

    ReflectVisibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();
}
