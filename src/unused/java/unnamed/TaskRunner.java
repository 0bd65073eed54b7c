/*
 * A one-method contract: run takes a Map, a Registry, a Keys.Key and a Handler and returns an
 * untyped Object.
 */
package unnamed;

import java.util.Map;

public interface TaskRunner {
    Object run(
        Map requestedDag,
        Registry trackers,
        Keys.Key annot,
        Handler requestCtx
    );
}
