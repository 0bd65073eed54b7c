/*
 * Builds ComponentOptions with the second flag true and PolicyDefaults.DEFAULT. Mask bits 8 and 16
 * swap in the Default primary and secondary policies, so a mask of 24 replaces both.
 */
package unnamed;

public final class DefaultsKt {
   public static ComponentOptions create$default(boolean enabled, PrimaryPolicy primary, SecondaryPolicy secondary, int mask) {
      if ((mask & 8) != 0) {
         primary = PrimaryPolicy.Default.INSTANCE;
      }

      if ((mask & 16) != 0) {
         secondary = SecondaryPolicy.Default.INSTANCE;
      }

      primary.getClass();
      secondary.getClass();
      return new ComponentOptions(enabled, true, PolicyDefaults.DEFAULT, primary, secondary);
   }
}
