/*
 * An event that passes the stored surface width and height to a player listener's
 * onSurfaceSizeChanged.
 */
package unnamed;

public final class ResizeAction implements ListenerRegistry.Event {
    public final int width;
    public final int height;

    public ResizeAction(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final void invoke(Object obj) {
        ((PlayerEvents.Listener) obj).onSurfaceSizeChanged(this.width, this.height);
    }
}
