/*
 * Holds one SharedResource, created at class load, for shared use.
 */
package unnamed;

public final class SharedInstances {
    public static final SharedResource DEFAULT = new SharedResource();
}
