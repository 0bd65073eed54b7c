/*
 * Background task whose work casts the holder to CallbackHolder, sets its callback to null, and
 * returns null.
 */
package unnamed;

public final class ClearCallbackTask extends BaseTask {
   @Override
   public final Object doInBackground(Object... params) {
      ((CallbackHolder)this.holder).callback = null;
      return null;
   }

   public ClearCallbackTask(BaseTask.Listener listener) {
      super(listener);
   }
}
