/*
 * A one-argument function whose behaviour depends on the kind fixed at construction, with one
 * shared instance for each kind.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SwitchFunction implements Function1 {
    public static final SwitchFunction nullingKind = new SwitchFunction(0);
    public static final SwitchFunction filterKind = new SwitchFunction(1);
    public static final SwitchFunction describeKind = new SwitchFunction(2);

    public final int kind;

    public SwitchFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each branch first casts its argument and calls getClass, so a wrong type throws
        // ClassCastException and null throws NullPointerException. Any kind other than 0 or 1
        // takes the default branch.
        switch (this.kind) {
            case 0:
                ((ConsumedValue) obj).getClass();
                return null;
            case 1:
                ElementType descriptor = (ElementType) obj;
                descriptor.getClass();
                // Placeholder descriptors map to null, and every other descriptor is returned
                // unchanged.
                if (descriptor instanceof PlaceholderType) {
                    return null;
                }
                return descriptor;
            default:
                DescribedItem item = (DescribedItem) obj;
                item.getClass();
                // The result joins the rendered name and the looked-up label with " | ".
                return NameRenderer.DEFAULT.render(item) + " | " + ItemLookups.describe(item).label();
        }
    }
}
