/*
 * Bundles several unrelated callbacks and string helpers in one class. apply encodes a
 * SessionEvent to text with the shared encoder, logs the event type and returns the text as bytes
 * in Encodings.DEFAULT_CHARSET. get supplies a fixed error message, then completes with a null
 * result, and handle simply lets the chain proceed.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class SessionStartEncoder implements ValueConverter, ValueProvider, SuccessContinuation, ChainStage.Callback {
    /**
     * Appends the class's toString to the prefix; for example, prefix "Type: " and String.class
     * give "Type: class java.lang.String".
     */
    public static String appendClassName(Class type, String prefix) {
        return new StringBuilder(prefix).append(type).toString();
    }

    public static StringBuilder appendParts(String s, int code, String errorCode, int i1, String s2) {
        return new StringBuilder(s).append(code).append(errorCode).append(i1).append(s2);
    }

    public static void throwIllegalStateWithCode(int code, String message) {
        throw new IllegalStateException(new StringBuilder(message).append(code).toString());
    }

    public static void throwIllegalStateWithCause(Throwable cause) {
        throw new IllegalStateException(cause);
    }

    public static void throwRuntimeWithCause(String s, Throwable throwable) {
        throw new RuntimeException(s, throwable);
    }


    @Override
    public void handle(ChainStage.Link link, ChainStage stage) {
        link.proceed();
    }


    @Override
    public Object apply(Object event) {
        SessionEvent sessionEvent = (SessionEvent)event;
        SessionEventEncoding.COMPANION.getClass();
        String encoded = SessionEventEncoding.ENCODER.encode(sessionEvent);
        // Calling getClass on the encoded text and on the event acts as a null check, throwing
        // NullPointerException before anything is logged.
        encoded.getClass();
        sessionEvent.getClass();
        Log.d("FirebaseSessions", "Session Event Type: " + "SESSION_START");
        byte[] bytes = encoded.getBytes(Encodings.DEFAULT_CHARSET);
        bytes.getClass();
        return bytes;
    }

    @Override
    public Object get() {
        return "ColorSource don't found. Set one of: color, gradient, context_color, context_gradient";
    }

    @Override
    public Task then(Object o) {
        com.google.firebase.remoteconfig.internal.c.a response = (com.google.firebase.remoteconfig.internal.c.a) o;
        return Tasks.forResult(null);
    }

}
