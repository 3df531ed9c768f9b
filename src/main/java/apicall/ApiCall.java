/*
 * Holds one call as three values fixed at construction. The Builder collects them in public
 * fields, and build copies them into a new ApiCall.
 */
package apicall;

/**
 * One call to a Play services client, in the form LocationStatusMonitor builds it.
 */
public final class ApiCall {
    public final boolean autoResolve;
    public final Object call;
    public final int methodKey;

    /**
     * Package-private, so outside this package an ApiCall can only come from the Builder, which
     * first checks that call is set.
     */
    ApiCall(boolean autoResolve, Object call, int methodKey) {
        this.autoResolve = autoResolve;
        this.call = call;
        this.methodKey = methodKey;
    }

    public static final class Builder<T> {
        public boolean autoResolve;
        public Object call;
        public int methodKey;

        public ApiCall build() {
            if (this.call == null) {
                throw new IllegalArgumentException("execute parameter required");
            }
            return new ApiCall(this.autoResolve, this.call, this.methodKey);
        }
    }
}
