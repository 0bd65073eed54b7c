/*
 * Function0 that loads the multifile facade class named in a class part's header. It reads the
 * part's BinaryClass from the holder and, when the header marks a multifile part, loads the facade
 * through the context class's loader; otherwise it returns null.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class MultifileClassLoadAction implements Function0 {
    public final ReflectedPackage.Data partHolder;
    public final ReflectedPackage context;

    public MultifileClassLoadAction(ReflectedPackage.Data partHolder, ReflectedPackage context) {
        this.partHolder = partHolder;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        try {
            Object facadeClass;
            BinaryClass binaryClass = (BinaryClass) this.partHolder.binaryClass.invoke();
            String facadeName = null;
            if (binaryClass != null) {
                ClassHeader header = binaryClass.header;
                if (header.kind == ClassHeader.Kind.MULTIFILE_CLASS_PART) {
                    facadeName = header.multifileClassName;
                }
            }
            if (facadeName == null || facadeName.length() <= 0) {
                facadeClass = null;
            } else {
                // Slash-separated names are converted first, so "a/b/Facade" becomes "a.b.Facade"
                // before loadClass.
                facadeClass = this.context.javaClass.getClassLoader().loadClass(facadeName.replace('/', '.'));
            }
            return facadeClass;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions from loadClass unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable escape without a throws clause; the method
        // never returns, so the caller's throw only satisfies the compiler.
        throw (T) thrown;
    }
}
