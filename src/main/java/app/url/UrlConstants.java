package app.url;

/**
 * Paths of the app's own URL scheme that the app itself answers.
 */
public final class UrlConstants {
    /**
     * Path prefix of the app-scheme links that a login page sends back to the app: a plain
     * page, shown without the tab bar, that carries the login parameters in its query.
     */
    public static final String PLAIN_URL_NO_TABS = "/plain/notabs";

    private UrlConstants() {
    }
}
