/*
 * A state condition that applies only to jobs whose constraints require the flag; such a job
 * counts as constrained, with reason code 9, while the tracked Boolean is false.
 */
package unnamed;

public final class FlagCondition extends StateCondition {
    public FlagCondition(StateTracker scope) {
        super(scope);
    }

    @Override
    public final boolean appliesTo(JobSpec spec) {
        return spec.constraints.requiredFlag;
    }

    @Override
    public final boolean isConstrained(Object value) {
        boolean satisfied = (Boolean) value;
        return !satisfied;
    }

    @Override
    public final int reasonCode() {
        return 9;
    }
}
