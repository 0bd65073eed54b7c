/*
 * Replaces the type parameters of a type with types from TypeMappingResolver, recursively.
 * substituteType is the core: a type parameter is resolved and the result substituted again, and a
 * class type has its lower and upper flexible bounds substituted separately through
 * substituteClassType. Any other kind is reported as unexpected. substituteClassType rebuilds a
 * class type's arguments from its declaration's parameters, with separate handling for arrays and
 * raw types. projectType wraps the result of substituteType as a projection, using fresh common
 * attributes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * KT Type substitutor
 */
public final class TypeArgumentSubstitutor extends TypeSubstitutorBase {

    public final TypeMappingResolver resolver;

    /**
     * Built once, these attributes are used for the lower and upper bounds of a flexible type;
     * they differ only in the flexibility kind.
     */
    public static final TypeAttributes flexibleLowerAttributes;

    public static final TypeAttributes flexibleUpperAttributes;

    public final GeneralUtils utils;

    static {
        flexibleLowerAttributes = TypeAttributes.of(TypeBuilders.createDefault(TypeKind.COMMON, false, null,5), FlexibilityKind.FLEXIBLE_LOWER_BOUND, false, null, null,61);
        flexibleUpperAttributes = TypeAttributes.of(TypeBuilders.createDefault(TypeKind.COMMON, false, null,5), FlexibilityKind.FLEXIBLE_UPPER_BOUND, false, null, null,61);
    }

    public TypeArgumentSubstitutor() {
        this.utils = new GeneralUtils();
        // The resolver shares the same GeneralUtils instance that later builds the projections.
        this.resolver = new TypeMappingResolver(utils);
    }

    @Override
    public final TypeProjection projectType(ElementType type) {
        return new TypeProjectionImpl(substituteType(type, new TypeAttributes(TypeKind.COMMON, false, false, null, 62)));
    }

    /**
     * The Boolean is true only in the last branch, where the arguments are rebuilt; the other
     * three branches return false.
     */
    public final Pair<KotlinType, Boolean> substituteClassType(KotlinType type, ClassDescriptor declarationDescriptor, TypeAttributes attributes) {
        if (type.getConstructor().getParameters().isEmpty()) {
            return new Pair<>(type, false);
        } else if (TypeChecks.isArray(type)) {
            // Only the first argument, the component, is substituted. The array keeps its
            // projection kind, annotations, constructor and nullability.
            TypeProjection componentProjection = (TypeProjection)type.getArguments().get(0);
            Variance projection = componentProjection.getProjectionKind();
            ElementType elementType = componentProjection.getType();
            ElementType newElement = substituteType(elementType, attributes);
            List newArguments = CollectionUtils.listOf(new TypeProjectionImpl(newElement, projection));
            KotlinType returnType = KotlinTypeFactory.simpleType(type.getAnnotations(), type.getConstructor(), newArguments, type.isMarkedNullable(), (MemberScope)null);
            return new Pair(returnType, false);
        } else if (RawTypes.isRaw(type)) {
            // A raw type becomes an error type that carries the constructor's text.
            return new Pair(ErrorTypes.create(ErrorKind.ERROR_RAW_TYPE, new String[]{type.getConstructor().toString()}), false);
        } else {
            // The arguments come from the declaration's own parameters, one per parameter in
            // order, each resolved with the given attributes; the type's existing arguments are
            // not read. The member scope is taken with this substitutor.
            MemberScope memberScope = declarationDescriptor.getMemberScope(this);
            Annotations annotations = type.getAnnotations();
            TypeConstructor typeConstructor = declarationDescriptor.getTypeConstructor();
            List<TypeParameterDescriptor> parameters = declarationDescriptor.getTypeConstructor().getParameters();
            ArrayList arguments = new ArrayList<>(IterableUtils.collectionSizeOrDefault(parameters, 10));

            for (TypeParameterDescriptor parameterDescriptor : parameters) {
                ElementType resolvedType = this.resolver.resolve(parameterDescriptor, attributes);
                arguments.add(this.utils.createTypeProjection(parameterDescriptor, attributes, this.resolver, resolvedType));
            }

            KotlinType newType = KotlinTypeFactory.create(annotations, typeConstructor, arguments, type.isMarkedNullable(), memberScope, new TypeArgumentFactory(declarationDescriptor, this, type, attributes));
            return new Pair(newType, true);
        }
    }

    public final ElementType substituteType(ElementType type, TypeAttributes attributes) {
        ClassifierDescriptor curDecl = type.getConstructor().getDeclarationDescriptor();
        ElementType result;
        if (!(curDecl instanceof TypeParameterDescriptor)) {
            if (curDecl instanceof ClassDescriptor) {
                // Both bounds must be declared by classes; otherwise an IllegalStateException
                // naming both declarations is thrown.
                ClassifierDescriptor upperDecl = TypeUtils.upperIfFlexible(type).getConstructor().getDeclarationDescriptor();
                if (!(upperDecl instanceof ClassDescriptor)) {
                    throw new IllegalStateException(("For some reason declaration for upper bound is not a class but \"" + upperDecl + "\" while " + "for lower it's \"" + curDecl + '"').toString());
                }

                // Each bound uses its own static attributes, so the attributes passed in are not
                // used for class types.
                Pair<KotlinType, Boolean> lowerResult = this.substituteClassType(TypeUtils.lowerIfFlexible(type), (ClassDescriptor)curDecl, flexibleLowerAttributes);
                KotlinType newLower = lowerResult.a;
                boolean lowerChanged = lowerResult.b.booleanValue();
                Pair<KotlinType, Boolean> upperResult = this.substituteClassType(TypeUtils.upperIfFlexible(type), (ClassDescriptor)upperDecl, flexibleUpperAttributes);
                KotlinType newUpper = upperResult.a;
                boolean upperChanged = upperResult.b.booleanValue();
                // If neither bound was rebuilt, the factory forms the flexible type; otherwise a
                // FlexibleTypeImpl is built directly from the two new bounds.
                if (!lowerChanged && !upperChanged) {
                    result = KotlinTypeFactory.flexibleType(newLower, newUpper);
                } else {
                    result = new FlexibleTypeImpl(newLower, newUpper);
                }
            } else {
                // Other classifier kinds are reported, and the result is null.
                StringTemplates.unexpectedKind(curDecl, "Unexpected declaration kind: ");
                result = null;
            }
        } else {
            TypeAttributes newAttributes = TypeAttributes.of(attributes, null, true, null, null, 59);
            // The parameter is resolved with attributes derived through TypeAttributes.of, then
            // the resolved type goes through substituteType again with the original attributes, so
            // parameters nested in it are replaced too.
            result = this.substituteType(this.resolver.resolve((TypeParameterDescriptor)curDecl, newAttributes), attributes);
        }

        return result;
    }
}
