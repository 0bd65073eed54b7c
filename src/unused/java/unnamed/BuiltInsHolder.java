/*
 * Holds one shared instance, created when the class loads, from a new d71 pool that is first
 * passed to qw.a, together with twelve values read from qw.
 */
package unnamed;

import java.util.Objects;

public final class BuiltInsHolder
extends c04 {
    public static final BuiltInsHolder instance;

    static {
        d71 litePool = new d71();
        qw.a(litePool);
        // requireNonNull makes class loading fail with an exception if any of the twelve values is
        // null, so instance is never built with one missing.
        instance = new BuiltInsHolder(litePool, Objects.requireNonNull(qw.a), Objects.requireNonNull(qw.c_3), Objects.requireNonNull(qw.b_3), Objects.requireNonNull(qw.d), Objects.requireNonNull(qw.e), Objects.requireNonNull(qw.f), Objects.requireNonNull(qw.g), Objects.requireNonNull(qw.i), Objects.requireNonNull(qw.h), Objects.requireNonNull(qw.j), Objects.requireNonNull(qw.k), Objects.requireNonNull(qw.l));
    }

    /**
     * Builds a path from za4.A applied to the package name with '.' and '/', then a slash, then
     * "default-package" when c() is true or otherwise the short name from f().b(), and finally
     * ".kotlin_builtins".
     */
    public static String toBuiltInsFilePath(ye1 fqNameLastSegmentIsClassName) {
        ze1 fqName = fqNameLastSegmentIsClassName.a;
        StringBuilder stringBuilder = new StringBuilder(za4.A(fqName.a, '.', '/')).append('/');
        String string = fqName.c() ? "default-package" : fqName.f().b();
        return stringBuilder.append(string.concat(".kotlin_builtins")).toString();
    }

    public BuiltInsHolder(d71 litePool, mk1.e e1, mk1.e e2, mk1.e e3, mk1.e e4, mk1.e e5, mk1.e e6, mk1.e e7, mk1.e e8, mk1.e e9, mk1.e e10, mk1.e e11, mk1.e e12) {
        super(litePool, e1, e2, e3, e4, e5, e6, e7, e8, e9, e10, e11, e12);
    }
}
