/*
 * Keeps a list of delayed tasks for an ad and posts them through TaskScheduler, sending an
 * OnScheduled event to the shared listener when a scheduled task runs. schedule adds a task and
 * posts it. pause takes every listed task off the main-thread handler and records how much of its
 * wait remains. resumeTasks reposts each listed task with that remainder. destroy does the same
 * removal as pause and then empties the list, so a later resume finds nothing, while the progress,
 * lifecycle and text callbacks shown here are empty.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractScheduledAd implements PlaybackListener, ClickListener, LoadListener, ShowListener,
        ProgressListener, LifecycleListener, PausableComponent {
    public final AdEventListener eventListener;
    /**
     * Copy-on-write, so the loops in pause, resumeTasks and destroy walk a snapshot while a
     * running task removes itself from the list.
     */
    public final CopyOnWriteArrayList<DelayedTask> tasks;

    /**
     * deadline is the wall-clock time in milliseconds at which the task is due. delay is the wait
     * used at the next post. pause refreshes delay from deadline so that a resume waits only for
     * the remainder, and resume sets deadline again from that remainder.
     */
    public abstract static class DelayedTask implements SafeRunnable {
        public long delay;
        public long deadline;

        public DelayedTask() {
        }
    }

    public AbstractScheduledAd(AdEventListener listener) {
        this.eventListener = listener;
        this.tasks = new CopyOnWriteArrayList<>();
    }

    @Override
    public final void schedule(long delayMs) {
        DelayedTask delayedTask = new DelayedTask() {
            @Override
            public final void runSafely() {
                AbstractScheduledAd.this.eventListener.onEvent(AdEvent.OnScheduled, new Object[0]);
                // The task removes itself after firing, so a later resumeTasks does not post it a
                // second time.
                AbstractScheduledAd.this.tasks.remove(this);
            }
        };
        // The task is added before it is posted, so it is already in the list if it runs, and its
        // self-removal then finds it.
        this.tasks.add(delayedTask);
        delayedTask.delay = delayMs;
        delayedTask.deadline = System.currentTimeMillis() + delayMs;
        long delay = delayedTask.delay;
        // Example: delayMs 3000 at time 10000 gives a deadline of 13000 and a delayed post. A zero
        // or negative delay posts at once with no wait.
        if (delay > 0L) {
            TaskScheduler.postDelayed(delayedTask, delay);
            return;
        }
        TaskScheduler.post(delayedTask);
    }

    @Override
    public void onClosed() {
    }

    @Override
    public void onProgress(long j, long j2, float f) {
    }

    @Override
    public void onProgressChanged(Integer num) {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onTextEvent(String str) {
    }

    @Override
    public final void resumeTasks() {
        for (DelayedTask delayedTask : this.tasks) {
            long delay = delayedTask.delay;
            // The deadline is set again from the stored remainder. Pausing at 12000 with deadline
            // 13000 leaves delay 1000, and resuming at 20000 then sets deadline 21000.
            delayedTask.deadline = System.currentTimeMillis() + delay;
            if (delay > 0L) {
                TaskScheduler.postDelayed(delayedTask, delay);
                continue;
            }
            TaskScheduler.post(delayedTask);
        }
    }

    @Override
    public void onPercent(Integer num) {
    }

    public void notifyClickResolved(ClickInfo clickInfo) {
        eventListener.onEvent(AdEvent.OnClickResolved, new Object[] {clickInfo});
    }

    public void destroy() {
        Iterator<DelayedTask> it = this.tasks.iterator();
        while (it.hasNext()) {
            DelayedTask next = it.next();
            next.delay = Math.max(next.deadline - System.currentTimeMillis(), 0L);
            try {
                if (next instanceof CancellableTask) {
                    ((CancellableTask) next).cancel(true);
                }
            } catch (Throwable e) {
                // ignored
            }
            MainThread.handler.removeCallbacks(next);
        }
        // After the list is emptied, a later resumeTasks posts nothing, and a task that still runs
        // finds nothing to remove.
        this.tasks.clear();
    }

    public abstract String getPlacementId();

    @Override
    public final void pause() {
        Iterator<DelayedTask> it = this.tasks.iterator();
        while (it.hasNext()) {
            DelayedTask next = it.next();
            // Clamped at zero: a task whose deadline has already passed gets delay 0 and is posted
            // without a wait on resume.
            next.delay = Math.max(next.deadline - System.currentTimeMillis(), 0L);
            // A failing cancel is swallowed, so the remaining tasks are still taken off the
            // handler.
            try {
                if (next instanceof CancellableTask) {
                    ((CancellableTask) next).cancel(true);
                }
            } catch (Throwable e) {
                // ignored
            }
            // This drops any pending post of the task but leaves it in the list, so resumeTasks
            // can post it again.
            MainThread.handler.removeCallbacks(next);
        }
    }
}
