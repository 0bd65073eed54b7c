package unnamed;

/** An algorithm whose item set is edited under its lock. */
public interface LockingAlgorithm {
    void lock();

    void unlock();
}
