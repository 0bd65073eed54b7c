/*
 * Merges three suspend lambda bodies chosen by variant. Variant 0 takes a Set and returns whether
 * it is non-empty, as EmptyCheckCoroutine does. Variant 1 writes Constants.SDK_VERSION under
 * "appodealVersion" into the default preferences file of the held PreferencesStorage. Variant 2
 * runs the held BackgroundTask and returns its result. Create and invoke build a fresh instance
 * carrying the same variant and value, and invokeSuspend passes the incoming result to checkResult
 * before doing the work.
 */
package com.appodeal.ads.analytics.breadcrumbs;

import android.content.SharedPreferences;

import com.appodeal.ads.modules.common.internal.Constants;
import com.appodeal.ads.storage.PreferenceFile;
import com.appodeal.ads.storage.PreferencesStorage;

import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import unnamed.BackgroundTask;
import unnamed.CoroutineResultUtils;
import unnamed.SuspendLambdaBase;

public final class VersionCheckCoroutine extends SuspendLambdaBase implements Function2 {

    /**
     * Holds the Set argument for variant 0, or the PreferencesStorage or BackgroundTask captured
     * at construction for variants 1 and 2.
     */
    public Object value;
    // Selects which of the merged coroutine bodies runs.
    public final int variant;

    /**
     * This constructor always yields variant 0; the caller must set value before the body runs.
     */
    public VersionCheckCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
        this.variant = 0;
    }

    public VersionCheckCoroutine(Object value, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.value = value;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (variant) {
            case 0:
                VersionCheckCoroutine coroutine = new VersionCheckCoroutine(2, continuation);
                coroutine.value = obj;
                return coroutine;
            case 1:
                // Variants 1 and 2 ignore the argument and copy the captured value, since their
                // input comes from construction and not from the call.
                return new VersionCheckCoroutine((PreferencesStorage) this.value, continuation, 1);
            default:
                // Any variant other than 0 or 1 ends up here and is treated as holding a
                // BackgroundTask.
                return new VersionCheckCoroutine((BackgroundTask) this.value, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        switch (variant) {
            case 0:
                Set set = (Set) obj;
                Continuation continuation = (Continuation) completion;
                VersionCheckCoroutine coroutine = new VersionCheckCoroutine(2, continuation);
                coroutine.value = set;
                return coroutine.invokeSuspend(Unit.INSTANCE);
            case 1:
                CoroutineScope coroutineScope = (CoroutineScope) obj;
                Continuation continuation2 = (Continuation) completion;
                return new VersionCheckCoroutine((PreferencesStorage) value, continuation2, 1).invokeSuspend(Unit.INSTANCE);
            default:
                // Reuses create, so the scope argument is dropped and the captured BackgroundTask
                // carries over to the new instance.
                return ((VersionCheckCoroutine) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (variant) {
            case 0:
                CoroutineResultUtils.checkResult(obj);
                return !((Set) value).isEmpty();

            case 1:
                CoroutineResultUtils.checkResult(obj);
                SharedPreferences.Editor edit = ((PreferencesStorage) this.value).getPreferences(PreferenceFile.Default).edit();
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so this returns without waiting for the write.
                edit.putString("appodealVersion", Constants.SDK_VERSION).apply();
                return Unit.INSTANCE;

            default:
                CoroutineResultUtils.checkResult(obj);
                return ((BackgroundTask) value).run();
        }
    }
}
