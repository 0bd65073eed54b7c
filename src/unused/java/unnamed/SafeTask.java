/*
 * Runs a TaskAction as a BaseTask, and reports any Throwable it throws to UncaughtErrors instead
 * of letting it escape execute.
 */
package unnamed;

public final class SafeTask extends BaseTask {

    public final TaskAction task;

    public SafeTask(TaskAction task) {
        super(1);
        this.task = task;
    }

    //region Overrides of BaseTask

    @Override
    public final void execute() {
        try {
            this.task.invoke();
        } catch (Throwable th) {
            UncaughtErrors.report(th);
        }
    }
    //endregion
}
