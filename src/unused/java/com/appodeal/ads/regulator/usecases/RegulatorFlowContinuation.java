/*
 * Continuation for RegulatorFlowUseCase.execute. On resumption it stores the incoming result,
 * flags the label and calls execute again, with null and false for the other four arguments and
 * itself as the continuation. A suspension marker is returned unchanged, and any finished value is
 * wrapped in a Result.
 */
package com.appodeal.ads.regulator.usecases;

import unnamed.CoroutineSingletons;
import unnamed.ContinuationImpl;
import unnamed.Result;

public final class RegulatorFlowContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final RegulatorFlowUseCase useCase;

    public RegulatorFlowContinuation(RegulatorFlowUseCase useCase, ContinuationImpl completion) {
        super(completion);
        this.useCase = useCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.useCase.execute(null, false, null, null, this);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new Result(outcome);
    }
}
