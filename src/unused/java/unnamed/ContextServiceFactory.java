/*
 * Provider that builds a new ContextComponent around the stored Context on every get call, with
 * nothing cached.
 */
package unnamed;

import android.content.Context;

public final class ContextServiceFactory implements InstanceProvider {
    public final Context context;

    public ContextServiceFactory(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        return new ContextComponent(this.context);
    }
}
