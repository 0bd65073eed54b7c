/*
 * Unregisters itself from a view on detach and then tells the owner; attaching does nothing.
 */
package unnamed;

import android.view.View;

public final class ViewDetachListener implements View.OnAttachStateChangeListener {
   public final DetachableComponent owner;

   public ViewDetachListener(DetachableComponent owner) {
      this.owner = owner;
   }

   @Override
   public final void onViewAttachedToWindow(View view) {
   }

   @Override
   public final void onViewDetachedFromWindow(View view) {
      // Removed before notifying the owner, so a later reattach and detach of the same view does
      // not notify again.
      view.removeOnAttachStateChangeListener(this);
      this.owner.onDetached();
   }
}
