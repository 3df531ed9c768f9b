package core;

/**
 * The no-value result (kotlin.Unit) under the name LocationStatusMonitor reads.
 */
public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }

    @Override
    public String toString() {
        return kotlin.Unit.INSTANCE.toString();
    }
}
