/*
 * Four swipe directions, each keyed by the edge the swipe moves toward: for example LeftRight has
 * the key "right".
 */
package unnamed;

public enum SwipeDirection implements KeyedItem {

    LeftRight("right"),
    TopBottom("bottom"),
    RightLeft("left"),
    BottomTop("top");

    public final String key;

    SwipeDirection(String key) {
        this.key = key;
    }

    // region KeyedItem
    @Override
    public final String getKey() {
        return key;
    }
    // endregion
}
