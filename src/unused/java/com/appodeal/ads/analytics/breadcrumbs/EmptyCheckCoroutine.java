/*
 * A suspend lambda that takes a Set and returns whether the set is non-empty. The variant field
 * selects between two bodies, but both behave the same. Create and invoke each build a fresh
 * instance with the same variant holding the argument. InvokeSuspend passes the incoming result to
 * checkResult and then tests the stored set.
 */
package com.appodeal.ads.analytics.breadcrumbs;

import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.CoroutineResultUtils;
import unnamed.SuspendLambdaBase;

public final class EmptyCheckCoroutine extends SuspendLambdaBase implements Function2 {

    /**
     * Holds the lambda's argument; create or invoke set it after construction, and invokeSuspend
     * reads it as a Set.
     */
    public Object value;
    public final int variant;

    public EmptyCheckCoroutine(int arity, Continuation continuation, int variant) {
        super(arity, continuation);
        this.variant = variant;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (variant) {
            case 0:
                // The new instance keeps this instance's variant, so repeated create calls never
                // switch bodies.
                EmptyCheckCoroutine coroutine = new EmptyCheckCoroutine(2, continuation, 0);
                coroutine.value = obj;
                return coroutine;
            default:
                EmptyCheckCoroutine coroutine2 = new EmptyCheckCoroutine(2, continuation, 1);
                coroutine2.value = obj;
                return coroutine2;
        }
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        int variant = this.variant;
        // The first argument must be a Set, or this cast throws ClassCastException.
        Set set = (Set) obj;
        Continuation continuation = (Continuation) completion;
        switch (variant) {
            case 0:
                EmptyCheckCoroutine coroutine = new EmptyCheckCoroutine(2, continuation, 0);
                coroutine.value = set;
                // Runs the body straight away on a fresh instance, so this instance's own value is
                // never changed by invoke.
                return coroutine.invokeSuspend(Unit.INSTANCE);

            default:
                EmptyCheckCoroutine coroutine2 = new EmptyCheckCoroutine(2, continuation, 1);
                coroutine2.value = set;
                return coroutine2.invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int variant = this.variant;
        Object stored = this.value;
        switch (variant) {
            case 0:
                CoroutineResultUtils.checkResult(obj);
                // Example: an empty set gives false and a one-element set gives true; the Boolean
                // is boxed as the Object result.
                return !((Set) stored).isEmpty();

            default:
                CoroutineResultUtils.checkResult(obj);
                return !((Set) stored).isEmpty();
        }
    }
}
