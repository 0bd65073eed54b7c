/*
 * Keyed store contract: save a long paired with a string, or clear.
 */
package unnamed;

public interface TimedStore {
    void clear();

    String getKey();

    void store(long j, String str);
}
