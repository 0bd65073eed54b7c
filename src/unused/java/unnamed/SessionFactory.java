/*
 * Builds the next SessionDetails in a chain. It takes a fresh id from idGenerator, strips the
 * dashes and lowercases it, keeps the first session id, increments the index and stamps the time
 * from clock. A null prev starts a new chain.
 */
package unnamed;

import java.util.Locale;

public final class SessionFactory {
    public final IdGenerator idGenerator;
    public final TimeSource clock;

    public SessionFactory(TimeSource clock, IdGenerator idGenerator) {
        clock.getClass();
        idGenerator.getClass();
        this.clock = clock;
        this.idGenerator = idGenerator;
    }

    public final SessionDetails createSession(SessionDetails prev) {
        String raw = this.idGenerator.next().toString();
        raw.getClass();
        // For example, a generated string "AB-CD" becomes "abcd".
        final String stripped = StringOps.replace(raw, "-", "");
        // Locale.ROOT keeps lowercasing independent of the device locale.
        String sessionId = stripped.toLowerCase(Locale.ROOT);
        sessionId.getClass();
        String firstId;
        if (prev != null) {
            firstId = prev.firstSessionId;
        } else {
            firstId = null;
        }

        // When prev is null or has no first id, the new session becomes its own first session.
        if (firstId == null) {
            firstId = sessionId;
        }

        int index;
        // The first session gets index 0; a session following index 3 gets index 4.
        if (prev != null) {
            index = prev.sessionIndex + 1;
        } else {
            index = 0;
        }

        return new SessionDetails(this.clock.now().timestamp, sessionId, firstId, index);
    }
}
