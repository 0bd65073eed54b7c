/*
 * Two orientations, each pairing the string key returned by getKey with an int value fixed at
 * construction.
 */
package unnamed;

public enum ScreenOrientation implements KeyedItem {
   Portrait(7, "portrait"),
   Landscape(6, "landscape");

   public final String key;
   public final int value;

   private ScreenOrientation(int value, String key) {
      this.key = key;
      this.value = value;
   }

   @Override
   public final String getKey() {
      return this.key;
   }
}
