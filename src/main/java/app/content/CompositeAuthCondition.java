/*
 * Combines several AuthCheckers into one that passes when at least one of them passes.
 */
package app.content;

public final class CompositeAuthCondition implements AuthChecker {


    /**
     * Checked in array order; an empty array makes isSatisfied return false.
     */
    public final AuthChecker[] conditions;

    public CompositeAuthCondition(AuthChecker[] conditions) {
        this.conditions = conditions;
    }

    // Satisfied as soon as any one of the conditions is.
    @Override
    public final boolean isSatisfied() {
        boolean satisfied = false;
        int i = 0;

        for(int count = this.conditions.length; i < count; ++i) {
            AuthChecker condition = this.conditions[i];
            if (condition.isSatisfied()) {
                satisfied = true;
                // Once one condition passes, the later conditions are not evaluated, so none of
                // their isSatisfied calls run.
                break;
            }
        }

        return satisfied;
    }
}
