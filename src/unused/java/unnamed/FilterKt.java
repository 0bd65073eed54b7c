/*
 * Keeps, in member order, the members of a reflected class that are properties without an
 * extension receiver. A KClass that is not a ReflectedClass makes the cast throw.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.reflect.KClass;

public final class FilterKt {
   public static final ArrayList collectEligibleComponents(KClass type) {
      type.getClass();
      Iterable members = (Iterable)((ReflectedClass.Data)((ReflectedClass)type).data.getValue()).members();
      ArrayList result = new ArrayList();

      for(Object member : members) {
         ReflectedCallable callable = (ReflectedCallable)member;
         if (callable.descriptor().extensionReceiver() == null && callable instanceof ReflectedProperty) {
            result.add(member);
         }
      }

      return result;
   }
}
