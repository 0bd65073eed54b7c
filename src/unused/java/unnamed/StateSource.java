package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Element node that reports its current ElementState and accepts a one-argument listener.
 */
public interface StateSource extends ElementNode {
    ElementState getCurrentState();

    void setListener(Function1 listener);
}
