package app.dependencies;

import app.content.ContentRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shows a content request, as the content presenter's show does.
 */
public interface ContentShowAdapter extends Function1<ContentRequest, Unit> {
}
