/*
 * Gives every instance created with the same name the same ReentrantLock, kept in a static name
 * map, and adds a trace helper only when trace is true.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class NamedLock {
    public final ReentrantLock lock;
    public final TraceHelper logger;
    public static final LockRegistry REGISTRY_LOCK = new LockRegistry();
    public static final LinkedHashMap<String, ReentrantLock> LOCKS_BY_NAME = new LinkedHashMap<>();

    public NamedLock(String name, boolean trace) {
        ReentrantLock lock;
        // Lookup and insert happen under one monitor, so two threads asking for a new name still
        // share one lock.
        synchronized (REGISTRY_LOCK) {
            lock = LOCKS_BY_NAME.get(name);
            if (lock == null) {
                lock = new ReentrantLock();
                LOCKS_BY_NAME.put(name, lock);
            }
        }
        this.lock = lock;
        this.logger = trace ? new TraceHelper(name) : null;
    }

    public static final class LockRegistry {}
}
