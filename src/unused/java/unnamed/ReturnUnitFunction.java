/*
 * Zero-argument function that always returns Unit; INSTANCE is built with arity 0 to match
 * Function0.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReturnUnitFunction extends FunctionBase implements Function0 {
	
	public final static ReturnUnitFunction INSTANCE = new ReturnUnitFunction(0);
	
	public ReturnUnitFunction(int arity) {
		super(arity);
	}
	
	@Override
	public final Object invoke() {
		return Unit.INSTANCE;
	}
}
