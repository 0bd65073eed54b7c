/*
 * Base for back-input callbacks that keep their dispatcher and an enabled flag. remove() detaches
 * the callback. If it is the dispatcher's active input at index -1, remove() first ends that
 * gesture by cancelling its entry or running the fallback runnable, and then publishes Idle.
 */
package unnamed;

import androidx.activity.OnBackPressedDispatcher;

public abstract class BackCallback {
   public BackInputHandle dispatcher;
   public boolean enabled;

   public final void remove() {
      BackInputHandle dispatcher = this.dispatcher;
      if (dispatcher != null) {
         if (!this.enabled) {
            dispatcher.update(this, null);
         }
         BackEventState state = dispatcher.state;
         DispatcherHolder holder = dispatcher.holder;
         // Only the input active at index -1 has its gesture wound down; any other attached
         // callback is just marked disabled.
         if (equals(state.activeInput) && -1 == state.activeIndex) {
            BackHandlerEntry entry = state.pendingEntry;
            if (entry == null) {
               entry = state.entryAt(-1);
            }
            // State is cleared before the cancel or fallback runs, so those callbacks see no
            // active input.
            state.pendingEntry = null;
            state.activeIndex = 0;
            state.activeInput = null;
            if (entry == null) {
               Runnable fallback = ((OnBackPressedDispatcher) holder.target).a_4;
               if (fallback != null) {
                  fallback.run();
               }
            } else {
               entry.cancel();
            }

            state.stateFlow.setValue(BackState.Idle.INSTANCE);
         }

         this.enabled = false;
         return;
      }
      // Reached only when no dispatcher is set.
      CallbackHub.fail("This input is not added to any dispatcher.");
   }

   public void onEnabledChanged(boolean enabled) {
   }
}
