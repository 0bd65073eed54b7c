/*
 * Work constraint controller backed by a ConnectivityManager. observeConstraints returns a flow
 * built from a network-callback block, and isConstrained tells whether a work spec needs the
 * network at all.
 */
package unnamed;

import android.net.ConnectivityManager;

public final class ConnectivityConstraintController implements WorkConstraintController {
    public final ConnectivityManager connectivityManager;

    public ConnectivityConstraintController(ConnectivityManager connectivityManager) {
        super();
        this.connectivityManager = connectivityManager;
    }

    @Override
    public DataFlow observeConstraints(WorkConstraints constraints) {
        // getClass() here only forces a NullPointerException when constraints is null.
        constraints.getClass();
        return FlowFactory.create(new NetworkCallbackBlock(constraints, this, null));
    }

    @Override
    public boolean isConstrained(WorkSpecification workSpec) {
        boolean isNetworkRequired = false;
        // A spec needs network if it has an explicit network request or any required network type
        // other than NOT_REQUIRED.
        if (workSpec.constraints.networkRequest() != null
                || workSpec.constraints.requiredNetworkType != NetworkRequirement.NOT_REQUIRED) {
            isNetworkRequired = true;
        }
        return isNetworkRequired;
    }
}
