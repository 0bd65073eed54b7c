/*
 * One-argument function whose behavior is picked by the kind given at construction, with target as
 * the captured value. Kind 0 reads a work spec's state from a database connection. Any other kind
 * fills a JSON builder with a segment id and a custom state.
 */
package unnamed;

import com.appodeal.ads.ext.JsonObjectBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DispatchingFunction implements Function1 {
    public final int kind;
    public final Object target;

    public DispatchingFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        Integer num;
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // The target is the work spec id and the argument is a connection. The method returns
            // null when no row matches or the state column is null. Otherwise the stored integer
            // is converted to a state.
            case 0:
                String workSpecId = (String) target;
                SqlConnection connection = (SqlConnection) obj;
                connection.getClass();
                SqlStatement statement = connection.prepare("SELECT state FROM workspec WHERE id=?");
                WorkState state = null;
                try {
                    statement.bindText(1, workSpecId);
                    if (statement.step()) {
                        if (statement.isNull(0)) {
                            num = null;
                        } else {
                            num = Integer.valueOf((int) statement.getLong(0));
                        }
                        if (num != null) {
                            state = WorkStateConverters.stateFromCode(num.intValue());
                        }
                    }
                    return state;
                } finally {
                    // Closes the prepared statement on every path, including when binding or
                    // stepping throws.
                    statement.close();
                }
            // The argument is a JSON builder; the method adds two fields and returns Unit.
            default:
                com.appodeal.ads.networking.binders.k kVar = (com.appodeal.ads.networking.binders.k) target;
                JsonObjectBuilder jsonObjectBuilder = (JsonObjectBuilder) obj;
                jsonObjectBuilder.getClass();
                boolean flag = com.appodeal.ads.p1.a;
                jsonObjectBuilder.hasValue("segment_id", com.appodeal.ads.segments.b0.c().a);
                jsonObjectBuilder.hasObject("custom_state", kVar.a);
                return Unit.INSTANCE;
        }
    }
}
