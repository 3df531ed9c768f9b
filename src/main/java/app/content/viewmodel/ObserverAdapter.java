package app.content.viewmodel;

public final class ObserverAdapter implements androidx.lifecycle.t0_2, x9.h_2 {
    public final w9.l_2 function;

    public ObserverAdapter(w9.l_2 function) {
        this.function = function;
    }

    @Override
    public final w9.l_2 a() {
        return this.function;
    }

    /**
     * Equal when both wrap equal functions; hashCode uses the same function, so the two agree.
     */
    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof androidx.lifecycle.t0_2) || !(other instanceof x9.h_2)) {
            return false;
        }
        return x9.l_2.a(this.function, ((x9.h_2) other).a());
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }
}
