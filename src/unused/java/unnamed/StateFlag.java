package unnamed;

public final class StateFlag {
    public boolean enabled;

    public static final class FlagOptions {
    }

    /**
     * Writes only when the value changes; setting the same value does nothing.
     */
    public final void setEnabled(boolean bl) {
        if (this.enabled == bl) {
            return;
        }
        this.enabled = bl;
    }
}
