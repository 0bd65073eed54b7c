/*
 * Enumerates the bridge kinds; toString prints each one's lowercase label.
 */
package unnamed;

public enum BridgeType {
    NATIVE("native"), JAVASCRIPT("javascript"), NONE("none");

    public final String label;

    private BridgeType(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }
}
