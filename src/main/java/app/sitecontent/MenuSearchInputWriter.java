/*
 * Fills a Jackson ObjectNode, passed in as its single argument, with a MenuSearchInput's three
 * fields and returns Unit.
 */
package app.sitecontent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.fasterxml.jackson.databind.node.ObjectNode;

public final class MenuSearchInputWriter extends Lambda implements Function1 {
    public final MenuSearchInput input;

    public MenuSearchInputWriter(MenuSearchInput menuSearchInput) {
        super(1);
        this.input = menuSearchInput;
    }

    @Override
    public final Object invoke(Object o) {
        ObjectNode objectNode = (ObjectNode) o;
        Intrinsics.checkNotNullParameter(objectNode, "$this$createObjectNode");
        // The JSON keys differ from the field names: actionUrl goes to "actionURL", name to
        // "textInputName" and placeholder to "textInputPlaceholder". Jackson writes a null string
        // as a JSON null.
        objectNode.put("actionURL", input.actionUrl);
        objectNode.put("textInputName", input.name);
        objectNode.put("textInputPlaceholder", input.placeholder);
        return Unit.INSTANCE;
    }
}
