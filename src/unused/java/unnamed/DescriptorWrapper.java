/*
 * Returns nullable-descriptor serializers unchanged and wraps all others in NullableWrapper.
 */
package unnamed;

public final class DescriptorWrapper {
   public static final <T> SharedSource<T> wrapIfNeeded(SharedSource<T> serializer) {
      return serializer.getDescriptor().isNullable() ? serializer : new NullableWrapper<>(serializer);
   }
}
