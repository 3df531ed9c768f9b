package res;

/** Ids of the app's boolean resources. */
public final class BoolResources {

    public static final int is_tablet = R.bool.is_tablet;

    private BoolResources() {
    }
}
