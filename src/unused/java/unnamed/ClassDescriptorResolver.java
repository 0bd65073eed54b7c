/*
 * Finds the classifier named by a class identifier inside a module. resolveClassifier splits the
 * identifier's relative path into segments, looks up the first one in the package scope, and looks
 * up each later one in the inner scope of the class found so far. When the module carries a
 * redirect capability pointing at another module, that module is searched first, and the original
 * module only if that search fails. findClassDescriptor keeps only class results, and
 * findClassDescriptorOrDefault asks the given factory to create a symbol when nothing is found.
 */
package unnamed;

import java.util.List;

public final class ClassDescriptorResolver {
    public static final ClassSymbol findClassDescriptor(ModuleNode module, ClassIdentifier classId) {
        // Calling getClass() on a null argument throws NullPointerException, so both parameters
        // are in effect required.
        module.getClass();
        classId.getClass();
        ClassifierSymbol classifier = resolveClassifier(module, classId);
        // A one-segment path can resolve to a classifier that is not a class; such results become
        // null here.
        if (classifier instanceof ClassSymbol) {
            return (ClassSymbol) classifier;
        }
        return null;
    }

    public static final ClassifierSymbol resolveClassifier(ModuleNode module, ClassIdentifier classId) {
        module.getClass();
        classId.getClass();
        QualifiedPath packagePath = classId.packagePath;
        QualifiedPath relativePath = classId.relativePath;
        // A redirect capability whose module is null is treated the same as having no redirect.
        ModuleReference reference = (ModuleReference) module.getCapability(ModuleCapabilities.redirect);
        ModuleNode redirected = reference != null ? reference.getModule() : null;
        LookupOrigin origin = LookupOrigin.FROM_DESERIALIZATION;
        if (redirected == null) {
            PackageView packageView = module.getPackage(packagePath);
            RawQualifiedName unsafe = relativePath.unsafe;
            unsafe.getClass();
            List<NameSegment> segments = RawQualifiedName.segments(unsafe);
            ScopeView scope = packageView.getScope();
            NameSegment first = CollectionHelpers.first(segments);
            ClassifierSymbol classifier = ((AbstractScope) scope).findClassifier(first, origin);
            if (classifier != null) {
                // For "Outer.Inner" the segments are [Outer, Inner]: Outer comes from the package
                // scope, then Inner from Outer's inner scope. For a single segment the sub-list is
                // empty, and the first lookup is returned as it is.
                for (NameSegment segment : segments.subList(1, segments.size())) {
                    if (!(classifier instanceof ClassSymbol)) {
                        return null;
                    }
                    ClassifierSymbol nested = ((ClassSymbol) classifier).getInnerScope().findClassifier(segment, origin);
                    // Any nested lookup that is not a class ends the walk with null, so every step
                    // after the first must yield a class.
                    classifier = nested instanceof ClassSymbol ? (ClassSymbol) nested : null;
                    if (classifier == null) {
                        return null;
                    }
                }
                return classifier;
            }
        } else {
            // Look in the redirected module first, then fall back to the original one
            PackageView packageView = redirected.getPackage(packagePath);
            RawQualifiedName unsafe = relativePath.unsafe;
            unsafe.getClass();
            List<NameSegment> segments = RawQualifiedName.segments(unsafe);
            ScopeView scope = packageView.getScope();
            NameSegment first = CollectionHelpers.first(segments);
            ClassifierSymbol classifier = ((AbstractScope) scope).findClassifier(first, origin);
            if (classifier != null) {
                for (NameSegment segment : segments.subList(1, segments.size())) {
                    if (!(classifier instanceof ClassSymbol)) {
                        // In this branch a failure sets classifier to null and breaks instead of
                        // returning, so the original module is still searched below.
                        classifier = null;
                        break;
                    }
                    ClassifierSymbol nested = ((ClassSymbol) classifier).getInnerScope().findClassifier(segment, origin);
                    classifier = nested instanceof ClassSymbol ? (ClassSymbol) nested : null;
                    if (classifier == null) {
                        break;
                    }
                }
            }
            if (classifier != null) {
                return classifier;
            }
            PackageView fallbackPackageView = module.getPackage(packagePath);
            RawQualifiedName fallbackUnsafe = relativePath.unsafe;
            fallbackUnsafe.getClass();
            List<NameSegment> fallbackSegments = RawQualifiedName.segments(fallbackUnsafe);
            ScopeView fallbackScope = fallbackPackageView.getScope();
            NameSegment fallbackFirst = CollectionHelpers.first(fallbackSegments);
            ClassifierSymbol fallbackClassifier = ((AbstractScope) fallbackScope).findClassifier(fallbackFirst, origin);
            if (fallbackClassifier != null) {
                for (NameSegment segment : fallbackSegments.subList(1, fallbackSegments.size())) {
                    if (!(fallbackClassifier instanceof ClassSymbol)) {
                        return null;
                    }
                    ClassifierSymbol nested = ((ClassSymbol) fallbackClassifier).getInnerScope().findClassifier(segment, origin);
                    fallbackClassifier = nested instanceof ClassSymbol ? (ClassSymbol) nested : null;
                    if (fallbackClassifier == null) {
                        return null;
                    }
                }
                return fallbackClassifier;
            }
        }
        return null;
    }

    public static final ClassSymbol findClassDescriptorOrDefault(ModuleNode context, ClassIdentifier classId, MissingClassFactory fallbackToPsiClass) {
        context.getClass();
        classId.getClass();
        fallbackToPsiClass.getClass();
        ClassSymbol classDescriptor = findClassDescriptor(context, classId);
        if (classDescriptor != null) {
            return classDescriptor;
        }
        // Otherwise the factory receives the identifier and a list. The list is built by mapping,
        // through ClassIdMapper, the sequence that starts at classId and steps with the
        // outer-class-id property.
        return fallbackToPsiClass.create(classId, SequenceOps.toList(SequenceOps.map(SequenceFactory.generateSequence(classId, OuterClassIdProperty.outerClassIdProperty), ClassIdMapper.instance)));
    }
}
