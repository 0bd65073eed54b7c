/*
 * A no-argument function whose result depends on variant. Variant 0 reports how many scripts are
 * in a list. Any other variant wraps the host's lazily computed value.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ScriptInstallFunction extends Lambda implements Function0<Object> {
    public final int variant;
    public final Object target;

    public ScriptInstallFunction(Object target, int variant) {
        super(0);
        this.variant = variant;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Variant 0 expects target to be a List, and every other variant expects a ScriptHost, so
        // a mismatch fails its cast.
        switch (this.variant) {
            case 0:
                int size = ((List) this.target).size();
                return "installed " + size + " document-start scripts";
            default:
                return new ResolvedValue((HostValue) ((ScriptHost) this.target).lazy.getValue());
        }
    }
}
