/*
 * Maps an int index to a SlotValue. An entry in $map takes priority, then $values when the index
 * is in range, and otherwise SlotValue.DEFAULT.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class IndexedLookupFunction implements Function1 {
    public final SlotOverrides $map;
    public final SlotValue[] $values;

    public IndexedLookupFunction(SlotOverrides map, SlotValue[] values) {
        this.$map = map;
        this.$values = values;
    }

    @Override
    public final Object invoke(Object index) {
        int intIndex = ((Number) index).intValue();
        SlotOverrides map = $map;
        if (map != null) {
            // A non-null override wins even for an index outside $values, and a null $map skips
            // this step entirely.
            Object overridden = map.entries.get(intIndex);
            if (overridden != null) {
                return (SlotValue) overridden;
            }
        }
        // Without an override, with $values of length 3, index 2 returns values[2], while index 5
        // or -1 returns DEFAULT.
        if (intIndex >= 0) {
            SlotValue[] values = $values;
            if (intIndex < values.length) {
                return values[intIndex];
            }
        }
        return SlotValue.DEFAULT;
    }
}
