/*
 * Continuation for a suspending call to NetworkUseCase.execute. When resumed, it records the
 * incoming result, flags the label and calls execute again, passing itself. A suspension marker
 * from execute is passed straight up, and any other value comes back wrapped in a Result.
 */
package com.appodeal.ads.networking.usecases;

import unnamed.CoroutineSingletons;
import unnamed.ContinuationImpl;
import unnamed.Result;

public final class RunUseCaseContinuation extends ContinuationImpl {
    public NetworkUseCase useCaseOwner;
    public Object result;
    public int label;
    public final NetworkUseCase useCase;

    public RunUseCaseContinuation(NetworkUseCase useCase, ContinuationImpl completion) {
        super(completion);
        this.useCase = useCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        NetworkUseCase useCase = this.useCase;
        Object outcome = useCase.execute(this);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new Result(outcome);
    }
}
