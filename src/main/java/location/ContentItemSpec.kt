package location

import android.content.DialogInterface
import app.content.ContentRequest

/** Confirm button of the locate-site dialog: shows the content at [url]. */
class ContentItemSpec(
    private val dialogHandler: SiteLocator,
    private val url: String
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialogHandler.showContent.invoke(ContentRequest(url))
    }
}
