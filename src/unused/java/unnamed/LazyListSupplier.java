/*
 * Produces a list on demand according to kind, with owner cast to the matching holder. Kind 0
 * returns a snapshot of a ListHolder's store. Kind 1 maps a reflected class's subclass descriptors
 * to ReflectedClass objects. Any other kind calls a ListProviderHolder's provider.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class LazyListSupplier implements Function0 {
   public final int kind;
   public final Object owner;

   public LazyListSupplier(Object owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      List list = null;
      Object owner = this.owner;
      switch (kind) {
         case 0:
            return ((ListHolder)owner).content.store.snapshot();
         case 1:
            Collection<TypeDescriptor> descriptors = ((ReflectedClass.Data)owner).descriptor().subclassDescriptors();
            descriptors.getClass();
            ArrayList classes = new ArrayList();

            for(TypeDescriptor descriptor : descriptors) {
               descriptor.getClass();
               Class javaClass = JavaClassMapper.toJavaClass(descriptor);
               ReflectedClass reflected;
               // Descriptors that have no Java class mapping are skipped, not added as null.
               if (javaClass != null) {
                  reflected = new ReflectedClass(javaClass);
               } else {
                  reflected = null;
               }

               if (reflected != null) {
                  classes.add(reflected);
               }
            }

            return classes;
         default:
            Function0 provider = ((ListProviderHolder)owner).provider;
            // A missing provider yields null rather than an empty list.
            if (provider != null) {
               list = (List)provider.invoke();
            }

            return list;
      }
   }
}
