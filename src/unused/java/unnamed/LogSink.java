/*
 * A logging contract whose messages are lazy Function0 suppliers. The default logException wraps
 * the error in an ErrorMessage and sends it through logMessage with a null tag.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Log interface; [logException] is expressed via [logMessage].
 */
public interface LogSink {

    public default void logException(ErrorInfo exception) {
        logMessage(null, new ErrorMessage(exception));
    }

    public void log(Object tag, Function0<String> message);

    public void logMessage(Object tag, Function0<String> message);

    public void logEvent(Object tag, CrashEvent event);
}
