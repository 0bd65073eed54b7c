/*
 * Runs a block inside an optional trace section. It reports success, or the thrown failure, to
 * both a completion sink and a future completer.
 */
package unnamed;

import android.os.Trace;

import kotlin.jvm.functions.Function0;

public final class TracedRunnable implements Runnable {
    public final String name;
    public final Function0 block;
    public final CompletionSink completion;
    public final ResultFuture.Completer callback;

    public TracedRunnable(TaskOwner owner, String tagName, Function0 block, CompletionSink completionSink, ResultFuture.Completer callback) {
        this.name = tagName;
        this.block = block;
        this.completion = completionSink;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String name = this.name;
        Function0 block = this.block;
        CompletionSink completion = this.completion;
        ResultFuture.Completer callback = this.callback;

        // Whether tracing is enabled is read once, so endSection runs only when beginSection did
        // and the sections stay balanced.
        boolean sectionBegan = TraceUtils.isEnabled();
        try {
            if (sectionBegan) {
                Trace.beginSection(TraceUtils.sectionName(name));
            }

            try {
                block.invoke();
                OperationResult.State.Success result = OperationResult.SUCCESS;
                // The completion sink gets the result before the future completer does, and the
                // failure branch keeps the same order.
                completion.post(result);
                callback.set(result);
            } catch (Throwable throwable) {
                completion.post(new OperationResult.State.Failure(throwable));
                callback.setException(throwable);
            }
        } finally {
            if (sectionBegan) {
                Trace.endSection();
            }
        }
    }
}
