/*
 * Orders InetAddress values by whether each is IPv4, passing b's flag before a's so that IPv4
 * addresses sort first.
 */
package unnamed;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.Comparator;

/**
 * Ensures Inet4s are chosen before Inet6.
 */
public final class Inet4FirstComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return Comparisons.compareBooleans((InetAddress) b instanceof Inet4Address, (InetAddress) a instanceof Inet4Address);
    }
}
