/*
 * Shared function object taking no arguments that returns a fixed message saying cleanup was
 * triggered by a low disk space event.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LowDiskCleanupMessage extends BaseLambda implements Function0 {
	public static final LowDiskCleanupMessage INSTANCE = new LowDiskCleanupMessage(0);

	@Override
	public final Object invoke() {
		return "Cleanup is triggered by low disk space event";
	}

	public LowDiskCleanupMessage(int arity) {
		super(arity);
	}
}
