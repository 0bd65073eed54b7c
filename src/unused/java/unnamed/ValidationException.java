/*
 * A checked exception whose message constructors pass the detail message through
 * Preconditions.checkNotEmpty, so an empty message is rejected; the no-argument constructor sets
 * no message.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public class ValidationException extends Exception {
    public ValidationException(String message) {
        super(Preconditions.checkNotEmpty(message, "Detail message must not be empty"));
    }

    public ValidationException(String message, Throwable cause) {
        super(Preconditions.checkNotEmpty(message, "Detail message must not be empty"), cause);
    }

    public ValidationException() {
    }
}
