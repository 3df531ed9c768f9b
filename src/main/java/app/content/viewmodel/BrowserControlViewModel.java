package app.content.viewmodel;

/**
 * Declares no state or behaviour of its own. Everything comes from its superclass.
 */
public final class BrowserControlViewModel extends androidx.lifecycle.q1_2 {
}
