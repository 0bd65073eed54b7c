/*
 * Resolves a host through OkHttp's system resolver, then picks the output by comparing the
 * preference with each of the five singleton instances in turn. The two "First" variants return a
 * sorted copy, the two "Only" variants keep just one address family, and SystemOrder keeps the
 * resolver's order. Every path that returns copies the list into a new ArrayList.
 */
package unnamed;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Dns;

/**
 * Orders or filters system DNS results according to a {@link DnsPreference}.
 */
public final class FamilyPreferringDns implements Dns {

    public final DnsPreference preference;

    public FamilyPreferringDns(DnsPreference preference) {
        this.preference = preference;
    }

    //region Implementation of Dns

    @Override
    public final List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // An UnknownHostException from the system resolver propagates unchanged.
        List<InetAddress> lookup = Dns.SYSTEM.lookup(hostname);
        DnsPreference.Inet6First inet6First = DnsPreference.Inet6First.instance;
        DnsPreference dnsPreference = this.preference;
        List list;
        if (Checks.areEqual(dnsPreference, inet6First)) {
            list = ListUtils.sortedWith(new Inet6FirstComparator<>(), lookup);
        } else if (Checks.areEqual(dnsPreference, DnsPreference.Inet4First.instance)) {
            list = ListUtils.sortedWith(new Inet4FirstComparator<>(), lookup);
        } else if (Checks.areEqual(dnsPreference, DnsPreference.Inet6Only.instance)) {
            // Filtering can give an empty list: a host with only IPv4 addresses under Inet6Only
            // returns an empty list rather than throwing.
            Iterable iterable = lookup;
            list = new ArrayList();
            Iterator iterator = iterable.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                if (next instanceof Inet6Address) {
                    list.add(next);
                }
            }
        } else if (Checks.areEqual(dnsPreference, DnsPreference.Inet4Only.instance)) {
            Iterable iterable = lookup;
            list = new ArrayList();
            Iterator iterator = iterable.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                if (next instanceof Inet4Address) {
                    list.add(next);
                }
            }
        } else if (Checks.areEqual(dnsPreference, DnsPreference.SystemOrder.instance)) {
            list = lookup;
        } else {
            // Reached only for a preference that matches none of the five instances checked above.
            Unreachable.fail();
            return null;
        }

        // For SystemOrder this copy keeps the caller from receiving the resolver's own list.
        ArrayList result = new ArrayList(list);
        return result;
    }
    //endregion

    //region DnsPreference

    public abstract static class DnsPreference {

        public static final class Inet4First extends DnsPreference {
            public static final Inet4First instance = new Inet4First();
        }

        public static final class Inet4Only extends DnsPreference {
            public static final Inet4Only instance = new Inet4Only();
        }

        public static final class Inet6First extends DnsPreference {
            public static final Inet6First instance = new Inet6First();
        }

        public static final class Inet6Only extends DnsPreference {
            public static final Inet6Only instance = new Inet6Only();
        }

        public static final class SystemOrder extends DnsPreference {
            public static final SystemOrder instance = new SystemOrder();
        }
    }
    //endregion
}
