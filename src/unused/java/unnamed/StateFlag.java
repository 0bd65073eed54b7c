/*
 * Holds a mutable enabled flag, with a setter that writes the field only when the value changes.
 */
package unnamed;

public final class StateFlag {
    public boolean enabled;

    public static final class FlagOptions {
    }

    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
    }
}
