package toolbar;

/**
 * Zero-argument callback that does nothing; NoNavigationAction.NONE uses its shared instance.
 */
public final class UnitSupplier extends x9.m_2 implements w9.a_2 {
    public static final UnitSupplier INSTANCE = new UnitSupplier(0);

    public UnitSupplier(int arity) {
        super(arity);
    }

    @Override
    public final Object b() {
        return l9.n_2.a;
    }
}
