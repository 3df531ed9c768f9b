/*
 * Per-tab settings: the tab id and its root KgoUrl, both required to be non-null, plus a mutable
 * flow of stack sizes that is attached later. Equality, hashing and toString use only the id and
 * the URL.
 */
package app.content;

import kotlin.jvm.internal.Intrinsics;

import app.kgourl.KgoUrl;
import kotlinx.coroutines.flow.Flow;

public final class Config {

    public final KgoUrl rootKgoUrl;

    public final String tabId;

    /** The sizes of the stack of the tab this configures, set by its TabContent. */
    public Flow<Integer> stackSizeFlow;


    public Config(String tabId, KgoUrl rootKgoUrl) {
        // Both checks throw before any field is set, so a Config never holds a null id or root
        // URL; hashCode relies on this.
        Intrinsics.checkNotNullParameter(rootKgoUrl, "rootKgoUrl");
        Intrinsics.checkNotNullParameter(tabId, "tabId");
        this.rootKgoUrl = rootKgoUrl;
        this.tabId = tabId;
    }


    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Config)) {
            return false;
        }
        Config config = (Config) obj;
        if (!Intrinsics.areEqual(this.rootKgoUrl, config.rootKgoUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tabId, config.tabId)) {
            return false;
        }
        return true;
    }


    @Override
    public final int hashCode() {
        // Example: a URL hash of 2 and a tabId hash of 5 give 2 * 31 + 5 = 67. stackSizeFlow is
        // left out, so changing it never alters the hash.
        return (this.rootKgoUrl.hashCode() * 31) + this.tabId.hashCode();
    }

    @Override
    public final String toString() {
        return "Config(rootKgoUrl=" + this.rootKgoUrl + ", tabId=" + this.tabId + ')';
    }
}
