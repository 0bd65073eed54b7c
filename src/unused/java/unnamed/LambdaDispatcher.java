/*
 * A single Function1 class serves three lambdas: index picks the body and capture holds the value
 * that body closed over. Index 0 loads a built-ins package fragment, index 1 creates a lazy member
 * scope for a class, and any other index adds a non-null parameter to a function builder.
 */
package unnamed;

import java.io.InputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LambdaDispatcher implements Function1 {
    public final int index;
    public final Object capture;

    public LambdaDispatcher(Object capture, int index) {
        this.index = index;
        this.capture = capture;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0: {
                BuiltInsProviderBase provider = (BuiltInsProviderBase) this.capture;
                PackageName packageName = (PackageName) obj;
                packageName.getClass();
                BuiltInsFragmentProvider fragmentProvider = (BuiltInsFragmentProvider) provider;
                // Only package names under the built-ins root get a resource stream. Other names,
                // or a resource that can't be opened, give a null stream and a null result.
                boolean isBuiltIn = packageName.startsWith(StandardPackages.BUILT_INS);
                BuiltInsFragment result = null;
                InputStream stream;
                if (!isBuiltIn) {
                    stream = null;
                } else {
                    BuiltInsProtocol.INSTANCE.getClass();
                    stream = ResourceLoader.open(BuiltInsProtocol.filePathFor(packageName));
                }
                BuiltInsFragment fragment;
                if (stream != null) {
                    // The fragment reads its contents from the stream, using the provider's
                    // storage and module.
                    fragment = BuiltInsFragment.factory.create(packageName, fragmentProvider.storage, fragmentProvider.module, stream);
                } else {
                    fragment = null;
                }
                if (fragment != null) {
                    ComponentSet components = provider.components;
                    // components must be set on the provider before any fragment loads; otherwise
                    // Checks.uninitializedProperty reports the missing property.
                    if (components == null) {
                        Checks.uninitializedProperty("components");
                        throw null;
                    }
                    fragment.initialize(components);
                    result = fragment;
                }
                return result;
            }
            case 1: {
                LazyClassSource classSource = (LazyClassSource) this.capture;
                ((TypeRefiner) obj).getClass();
                // The fourth argument is true exactly when classSource has an outer.
                return new LazyMemberScope(classSource.resolver, classSource, classSource.source,
                        classSource.outer != null, classSource.fallbackScope);
            }
            default: {
                // Here capture is a type signature, added as a parameter marked NON_NULL. Unit is
                // returned because the builder is changed in place.
                String signature = (String) this.capture;
                EnhancementBuilder.ClassBuilder.FunctionBuilder builder = (EnhancementBuilder.ClassBuilder.FunctionBuilder) obj;
                builder.getClass();
                builder.parameter(signature, TypeQualifiers.NON_NULL);
                return Unit.INSTANCE;
            }
        }
    }
}
