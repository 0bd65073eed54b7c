/*
 * Builds two int lookup tables, indexed by ordinal, that map enum values to the case numbers 1, 2
 * and 3 used by switch statements. Each store sits in its own NoSuchFieldError catch, so a missing
 * constant leaves its slot at 0 instead of failing class setup.
 */
package unnamed;

import io.bidmachine.protobuf.sdk.RestrictionMode;

public abstract class RestrictionModeSwitchMap {
    public static final int[] $SwitchMap$io$bidmachine$protobuf$sdk$RestrictionMode;
    public static final int[] levelSwitchMap;

    static {
        int[] iArr = new int[RestrictionMode.values().length];
        try {
            iArr[RestrictionMode.RESTRICTION_MODE_STRICT.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[RestrictionMode.RESTRICTION_MODE_MODERATE.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[RestrictionMode.RESTRICTION_MODE_OPEN.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$io$bidmachine$protobuf$sdk$RestrictionMode = iArr;
        // The second table is sized by IntEnumValues.values(3) and filled at fixed positions 0 to
        // 2 rather than by constants.
        int[] levels = new int[IntEnumValues.values(3).length];
        try {
            levels[0] = 1;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            levels[1] = 2;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            levels[2] = 3;
        } catch (NoSuchFieldError unused6) {
        }
        levelSwitchMap = levels;
    }
}
