/*
 * Wraps one WebViewViewModel in a final public field, set once by the constructor.
 */
package app.content.viewmodel;

public final class LinkHolder {
    public final WebViewViewModel link;

    public LinkHolder(WebViewViewModel link) {
        this.link = link;
    }
}
