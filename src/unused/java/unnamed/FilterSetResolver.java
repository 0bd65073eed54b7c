/*
 * Resolves the members of a scope for one name. It takes the memoized candidates, groups them by
 * signature key, and where a key has several candidates keeps only the ones OverrideSelection
 * picks as most specific. The owner then completes the reduced set, and the context's
 * post-processor transforms it before it is returned as a list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class FilterSetResolver implements Function1 {
    public final MemberScope owner;

    public FilterSetResolver(MemberScope owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        MemberName name = (MemberName) obj;
        MemberScope owner = this.owner;
        // The LinkedHashSet keeps lookup order and drops duplicate candidates before grouping.
        LinkedHashSet linkedHashSet = new LinkedHashSet<>((Collection) ((Storage.Memoized) owner.memberLookup).invoke(name));
        LinkedHashMap linkedHashMap = new LinkedHashMap<>();
        // Group members by their signature key.
        for (Object next : linkedHashSet) {
            String key = Signatures.descriptorKey((CallableMember) next, 2);
            Object group = linkedHashMap.get(key);
            if (group == null) {
                group = new ArrayList<>();
                linkedHashMap.put(key, group);
            }
            ((List) group).add(next);
        }
        for (List list : (Collection<List>) linkedHashMap.values()) {
            if (list.size() != 1) {
                Collection collection2 = (Collection) list;
                // For example, three members sharing one key are replaced by whatever the
                // selection returns, while a key with a single member is left untouched.
                Collection selected = OverrideSelection.selectMostSpecific(collection2, MemberSelectors.DEFAULT);
                linkedHashSet.removeAll(collection2);
                linkedHashSet.addAll(selected);
            }
        }
        owner.completeMembers(linkedHashSet, name);
        ResolutionContext context = owner.context;
        return (Collection) CollectionHelpers.toList(((Components) context.components).postProcessor.process(context, linkedHashSet));
    }
}
