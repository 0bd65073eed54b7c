/*
 * Runs one of three fixed actions on its argument, picked by the kind given at construction, with
 * payload as the input. Kind 0 adds one to the run attempt count of the workspec row whose id is
 * the payload and returns what FaultLineSource.changedRows reports for the connection. Kind 1
 * writes the ver and sdk fields into a JSON builder, and any other kind writes key, packageName,
 * packageVersion and admobAppId from a four-part value. Both payload and argument are cast by
 * kind, so a mismatched pair throws ClassCastException.
 */
package unnamed;

import com.appodeal.ads.ext.JsonObjectBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActionDispatcher implements Function1 {
    public final int kind;
    public final Object payload;

    public ActionDispatcher(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object obj) {
        Object payload = this.payload;

        switch (kind) {
            case 0:
                String id = (String) payload;
                DatabaseConnection database = (DatabaseConnection) obj;
                SqlStatement statement = database.compileStatement("UPDATE workspec SET run_attempt_count=run_attempt_count+1 WHERE id=?");

                try {
                    int attempts;
                    statement.bindString(1, id);
                    statement.executeUpdateDelete();
                    attempts = FaultLineSource.changedRows(database);
                    return attempts;
                } finally {
                    // This runs even when binding or the update throws, so the compiled statement
                    // is always closed.
                    statement.close();
                }
            case 1:
                com.appodeal.ads.networking.binders.a params = (com.appodeal.ads.networking.binders.a) payload;
                JsonObjectBuilder builder = (JsonObjectBuilder) obj;
                builder.hasValue("ver", params.a);
                builder.hasValue("sdk", params.b);
                return Unit.INSTANCE;
        }
        com.appodeal.consent.networking.j request = (com.appodeal.consent.networking.j) payload;
        JsonObjectBuilder builder = (JsonObjectBuilder) obj;
        Quadruple params = request.a;
        builder.hasValue("key", (String) params.first);
        builder.hasValue("packageName", (String) params.second);
        builder.hasValue("packageVersion", (String) params.third);
        builder.hasValue("admobAppId", (String) params.fourth);
        return Unit.INSTANCE;
    }
}
