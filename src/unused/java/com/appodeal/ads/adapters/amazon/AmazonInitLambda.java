/*
 * A coroutine body that, depending on kind, either reports a failed initialization to an
 * AdNetworkInitializationListener or runs a Runnable. create and invoke each build a new instance
 * with the same target and kind, bound to the given continuation. invokeSuspend checks the resume
 * value, performs the single action and returns Unit.
 */
package com.appodeal.ads.adapters.amazon;

import com.appodeal.ads.AdNetworkInitializationListener;
import com.appodeal.ads.networking.LoadingError;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.CoroutineResultUtils;
import unnamed.SuspendLambdaBase;

public final class AmazonInitLambda extends SuspendLambdaBase implements Function2 {

    public final Object target;
    // 0 reports a failed initialization to the listener, any other value runs the runnable
    public final int kind;

    public AmazonInitLambda(Object target, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The first argument is ignored. Only target and kind are carried into the copy, and the
        // target is cast to the type its kind expects.
        switch(this.kind) {
            case 0:
                return new AmazonInitLambda((AdNetworkInitializationListener) this.target, continuation, 0);
            default:
                return new AmazonInitLambda((Runnable) this.target, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Instead of running this instance, it builds a fresh copy bound to the completion and
        // runs it at once with Unit as the resume value.
        return this.kind != 0 ? new AmazonInitLambda((Runnable) this.target, ((Continuation) completion), 1).invokeSuspend(Unit.INSTANCE) : new AmazonInitLambda(((AdNetworkInitializationListener) this.target), ((Continuation) completion), 0).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        if(this.kind != 0) {
            // The resume value is checked before the target is touched.
            CoroutineResultUtils.checkResult(object);
            ((Runnable) this.target).run();
            return Unit.INSTANCE;
        }

        CoroutineResultUtils.checkResult(object);
        ((AdNetworkInitializationListener) this.target).onInitializationFailed(LoadingError.InternalError);
        return Unit.INSTANCE;
    }
}
