package app.content.viewmodel;

import app.link.Link;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Run with the link of a menu row when the row is selected.
 */
public interface MenuLinkSelectionHandler extends Function1<Link, Unit> {
}
