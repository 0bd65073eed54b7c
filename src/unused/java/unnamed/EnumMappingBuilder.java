/*
 * Builds, for every PrimitiveKind, lookup tables between its type and its array type, both
 * resolved by name through the built-in class lookup, and returns them together as a Mappings
 * object. A null name or resolved type throws, so no partial tables are returned.
 */
package unnamed;

import java.util.EnumMap;
import java.util.HashMap;

import kotlin.jvm.functions.Function0;

public final class EnumMappingBuilder implements Function0 {
    public final BuiltInTypes builtIns;

    public EnumMappingBuilder(BuiltInTypes builtIns) {
        this.builtIns = builtIns;
    }

    @Override
    public final Object invoke() {
        // Keyed by kind and holding only the array type; the element type is reachable through
        // arrayTypeByType instead.
        EnumMap<PrimitiveKind, TypeRef> enumMap = new EnumMap<>(PrimitiveKind.class);
        HashMap arrayTypeByType = new HashMap();
        // Inverse of arrayTypeByType, filled in the same loop step so the two maps stay
        // consistent.
        HashMap typeByArrayType = new HashMap();
        PrimitiveKind[] values = PrimitiveKind.values();
        int length = values.length;
        for (int i = 0; i < length; i++) {
            PrimitiveKind primitiveKind = values[i];
            String name = primitiveKind.typeName.asString();
            // reportNull then throw null ends the call with an exception. 47 marks a missing name
            // and 48 a missing type.
            if (name == null) {
                BuiltInTypes.reportNull(47);
                throw null;
            }
            BuiltInTypes types = this.builtIns;
            // Both lookups for a kind go through the same builtIns, so its type and array type
            // come from one source.
            TypeRef type = types.lookupClass(name).toType();
            if (type == null) {
                BuiltInTypes.reportNull(48);
                throw null;
            }
            String arrayName = primitiveKind.arrayTypeName.asString();
            if (arrayName == null) {
                BuiltInTypes.reportNull(47);
                throw null;
            }
            TypeRef arrayType = types.lookupClass(arrayName).toType();
            if (arrayType == null) {
                BuiltInTypes.reportNull(48);
                throw null;
            }
            // Each kind is visited once, so entries are overwritten only if two kinds share a
            // type.
            enumMap.put(primitiveKind, arrayType);
            arrayTypeByType.put(type, arrayType);
            typeByArrayType.put(arrayType, type);
        }
        return new BuiltInTypes.Mappings(enumMap, arrayTypeByType, typeByArrayType);
    }
}
