/*
 * A shared one-argument function that returns its argument cast to OkHttpClient.Builder. Any other
 * type throws ClassCastException, and null passes through.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import okhttp3.OkHttpClient;

public final class OkHttpBuilderCast extends LambdaBase implements Function1 {
    public final static OkHttpBuilderCast INSTANCE = new OkHttpBuilderCast(1);

    @Override
    public Object invoke(Object obj) {
        return (OkHttpClient.Builder) obj;
    }

    public OkHttpBuilderCast(int arity) {
        super(arity);
    }
}
