/*
 * A version built from a copy of its integer components, with a check against a ceiling. The
 * ceiling is VERSION_2_1_0 when allowFallback is set and NEXT_VERSION otherwise.
 */
package unnamed;

import java.util.Arrays;

public final class SemanticVersion extends VersionBase {
    public final boolean allowFallback;

    public SemanticVersion(int[] components, boolean allowFallback) {
        super(Arrays.copyOf(components, components.length));
        this.allowFallback = allowFallback;
    }

    public static final SemanticVersion NEXT_VERSION;

    public static final SemanticVersion VERSION_2_1_0 = new SemanticVersion(new int[]{2, 1, 0}, false);

    static {
        // NEXT_VERSION is one minor step above VERSION_2_1_0, which gives 2.2.0. A 1.9 base would
        // roll over to 2.0.0 instead.
        int minor = VERSION_2_1_0.minor;
        SemanticVersion version;
        int major = VERSION_2_1_0.major;
        if (major == 1 && minor == 9) {
            version = new SemanticVersion(new int[]{2, 0, 0}, false);
        } else {
            version = new SemanticVersion(new int[]{major, minor + 1, 0}, false);
        }
        NEXT_VERSION = version;
        new SemanticVersion(new int[]{}, false);
    }

    public final boolean isCompatibleWith(SemanticVersion semanticVersion) {
        VersionBase max;
        if (major == 2 && minor == 0 && VERSION_2_1_0.major == 1 && VERSION_2_1_0.minor == 8) {
            return true;
        }
        if (allowFallback) {
            max = VERSION_2_1_0;
        } else {
            max = NEXT_VERSION;
        }
        // The argument is raised to max when max is higher by major, or higher by minor with the
        // same major.
        if (max.major > semanticVersion.major || (max.major >= semanticVersion.major && max.minor > semanticVersion.minor)) {
            semanticVersion = (SemanticVersion) max;
        }
        // Version 1.0 and every 0.x version are never compatible.
        if (major == 1 && minor == 0 || major == 0) {
            return false;
        }
        // For example, 2.2 against 2.0 without fallback raises the argument to 2.2.0 and returns
        // true. Version 2.3 returns false.
        return !(major > semanticVersion.major
                || (major >= semanticVersion.major && minor > semanticVersion.minor));
    }
}
