package unnamed;

import kotlin.jvm.functions.Function1;

public final class IndexedLookupFunction implements Function1 {
    public final SlotOverrides $this_runCatching;
    public final SlotValue[] $values;

    public IndexedLookupFunction(SlotOverrides map, SlotValue[] values) {
        this.$this_runCatching = map;
        this.$values = values;
    }

    /**
     * Overrides win over the array, even for negative indexes. Outside the array, for example
     * index 5 with three values, SlotValue.DEFAULT is returned.
     */
    @Override
    public final Object invoke(Object index) {
        int intIndex = ((Number) index).intValue();
        SlotOverrides map = $this_runCatching;
        if (map != null) {
            Object benchmarkResult = map.entries.get(intIndex);
            if (benchmarkResult != null) {
                return (SlotValue) benchmarkResult;
            }
        }
        if (intIndex >= 0) {
            SlotValue[] values = $values;
            if (intIndex < values.length) {
                return values[intIndex];
            }
        }
        return SlotValue.DEFAULT;
    }
}
