package unnamed;

import com.appodeal.ads.AdNetworkInitializationListener;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * One coroutine lambda class for three bodies, chosen by kind. Kind 0 passes a TaskEntry to its
 * handler, kind 1 tells a listener that initialization finished, and any other kind runs a
 * Runnable. create and invoke both build a fresh instance with the same kind and target, and
 * invoke then runs it with Unit.
 */
public final class SuspendTaskLambda extends SuspendLambdaBase implements Function2 {
    public final int kind;
    public final Object target;

    public SuspendTaskLambda(Object target, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        int kind = this.kind;
        Object target = this.target;
        // Kind 0 and 1 are matched exactly; any other value, including a negative one, is treated
        // as a Runnable.
        switch (kind) {
            case 0:
                return new SuspendTaskLambda((TaskEntry) target, continuation, 0);
            case 1:
                return new SuspendTaskLambda((AdNetworkInitializationListener) target, continuation, 1);
            default:
                return new SuspendTaskLambda((Runnable) target, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object scopeValue, Object completion) {
        int kind = this.kind;
        Object target = this.target;
        CoroutineScope scope = (CoroutineScope) scopeValue;
        Continuation continuation = (Continuation) completion;
        switch (kind) {
            case 0:
                // Case 0 goes through create, while the others construct the instance directly;
                // either way, the new instance runs with the given continuation.
                return ((SuspendTaskLambda) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return new SuspendTaskLambda((AdNetworkInitializationListener) target, continuation, 1).invokeSuspend(Unit.INSTANCE);
            default:
                return new SuspendTaskLambda((Runnable) target, continuation, 2).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // A failed result is rethrown before the body runs, so the handler is not called.
                ResultUtils.throwOnFailure(result);
                TaskEntry task = (TaskEntry) target;
                // The handler receives the task that owns it.
                task.handler.handle(task);
                // Each branch returns Unit, so the lambda completes without suspending.
                return Unit.INSTANCE;
            case 1:
                ResultUtils.throwOnFailure(result);
                ((AdNetworkInitializationListener) target).onInitializationFinished();
                return Unit.INSTANCE;
            default:
                ResultUtils.throwOnFailure(result);
                ((Runnable) target).run();
                return Unit.INSTANCE;
        }
    }
}
