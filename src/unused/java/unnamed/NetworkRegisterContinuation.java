/*
 * Carries a network name for two uses. As a task continuation it pairs a successful task's string
 * result with the name, or turns a failed task into a failed task that carries the exception from
 * NetworkRegistrar.exceptionOf. As a supplier it returns the message for a network whose format
 * was not given.
 */
package unnamed;

import android.util.Pair;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class NetworkRegisterContinuation implements Continuation, ValueSupplier {
    public final String networkName;

    public NetworkRegisterContinuation(NetworkRegistrar registrar, String networkName) {
        this.networkName = networkName;
    }

    public NetworkRegisterContinuation(String networkName) {
        this.networkName = networkName;
    }

    @Override
    public Object get() {
        return TextUtil.join("Network (", this.networkName, ") adUnit register fail: format not provided");
    }

    @Override
    public Object then(Task task) {
        if (task.isSuccessful()) {
            return Tasks.forResult(new Pair((String) task.getResult(), this.networkName));
        }
        return Tasks.forException(NetworkRegistrar.exceptionOf(task));
    }
}
