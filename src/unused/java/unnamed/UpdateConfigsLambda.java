/*
 * Coroutine lambda that, when resumed, returns the SessionConfig it captured; the annotation
 * carries coroutine debug metadata.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

@CoroutineDebugInfo(c = "com.google.firebase.sessions.settings.SettingsCacheImpl$updateConfigs$2", f = "SettingsCache.kt", l = {}, m = "invokeSuspend")
public final class UpdateConfigsLambda extends SuspendLambdaBase implements Function2 {
    public final SessionConfig settings;

    public UpdateConfigsLambda(SessionConfig settings, Continuation<? super UpdateConfigsLambda> continuation) {
        super(2, (Continuation) continuation);
        this.settings = settings;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each call gives a new instance that holds the same settings, bound to the given
        // completion.
        return (Continuation<Unit>) (Continuation) new UpdateConfigsLambda(this.settings, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // value is cast to SessionConfig, but create uses only the captured settings.
        return ((UpdateConfigsLambda) (Object) create((SessionConfig) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result is rethrown instead of returning the settings.
        ResultUtils.throwOnFailure(obj);
        return this.settings;
    }
}
