/*
 * A listener type that adds nothing beyond ListenerBase.
 */
package unnamed;

public interface SessionListener extends ListenerBase {}
