package unnamed;

import java.io.InputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One Function1 whose behaviour is picked by index; capture's type depends on index, and any index
 * other than 0 or 1 takes the default branch.
 */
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
                BuiltInsProviderBase key = (BuiltInsProviderBase) this.capture;
                PackageName shared = (PackageName) obj;
                shared.getClass();
                BuiltInsFragmentProvider key2 = (BuiltInsFragmentProvider) key;
                boolean upgrade = shared.startsWith(StandardPackages.BUILT_INS);
                BuiltInsFragment result = null;
                InputStream stream;
                // Only packages under StandardPackages.BUILT_INS look up a resource; any other
                // package, or a missing stream, returns null.
                if (!upgrade) {
                    stream = null;
                } else {
                    BuiltInsProtocol.INSTANCE.getClass();
                    stream = ResourceLoader.open(BuiltInsProtocol.filePathFor(shared));
                }
                BuiltInsFragment pw;
                if (stream != null) {
                    pw = BuiltInsFragment.factory.create(shared, key2.storage, key2.module, stream);
                } else {
                    pw = null;
                }
                if (pw != null) {
                    ComponentSet components = key.components;
                    // components must be set before invoke. If it is not,
                    // Checks.uninitializedProperty is called, and should it return, throw null
                    // raises NullPointerException.
                    if (components == null) {
                        Checks.uninitializedProperty("components");
                        throw null;
                    }
                    pw.initialize(components);
                    result = pw;
                }
                return result;
            }
            case 1: {
                LazyClassSource collection2 = (LazyClassSource) this.capture;
                ((TypeRefiner) obj).getClass();
                // The fourth argument is true exactly when collection2 has an outer.
                return new LazyMemberScope(collection2.resolver, collection2, collection2.source,
                        collection2.outer != null, collection2.fallbackScope);
            }
            default: {
                String signature = (String) this.capture;
                EnhancementBuilder.ClassBuilder.FunctionBuilder builder = (EnhancementBuilder.ClassBuilder.FunctionBuilder) obj;
                builder.getClass();
                // Marks the parameter with this signature as NON_NULL and returns Unit.
                builder.parameter(signature, TypeQualifiers.NON_NULL);
                return Unit.INSTANCE;
            }
        }
    }
}
