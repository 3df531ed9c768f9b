/*
 * An empty ViewModel that adds no state or behaviour of its own.
 */
package app.content.viewmodel;

import androidx.lifecycle.ViewModel;

public final class BrowserControlViewModel extends ViewModel {
}
