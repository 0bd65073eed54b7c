/*
 * Runs one of two cleanup actions on the stored target, chosen by selector: 0 destroys the
 * loader's active instance if there is one, and any other value releases the target as a
 * Releasable.
 */
package unnamed;

public final class DisposableTask implements Action {
    public final int selector;
    public final Object target;

    public DisposableTask(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void perform() {
        int selector = this.selector;
        Object target = this.target;
        switch (selector) {
            case 0:
                AdLoader adLoader = (AdLoader) target;
                Destroyable destroyable = adLoader.activeInstance;
                if (destroyable != null) {
                    destroyable.destroy();
                }
                // The reference is cleared even when it was already null, so running this a second
                // time does nothing.
                adLoader.activeInstance = null;
                break;
            default:
                ((Releasable) target).release();
        }
    }
}
