/*
 * Runs AsyncTasks one after another through a shared ExecutorQueue. When a task finishes,
 * onPostExecute runs on the UI thread, polls the next task from the queue's deque, records it as
 * current and starts it on the queue's executor. A task with no executorQueue ends the chain.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayDeque;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class QueuedAsyncTask extends AsyncTask<Object, Void, String> {

    public final Callback callback;
    public ExecutorQueue executorQueue;

    public interface Callback {
    }

    public QueuedAsyncTask(final Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onPostExecute(String s) {
        if (executorQueue == null) {
            return;
        }
        // current is cleared first so that it is null, not stale, when the deque is empty.
        executorQueue.current = null;
        final QueuedAsyncTask next = (QueuedAsyncTask) ((ArrayDeque) executorQueue.queue).poll();
        executorQueue.current = next;
        if (next == null) {
            return;
        }
        next.executeOnExecutor((ThreadPoolExecutor) executorQueue.executor);
    }
}
