/*
 * Answers view models' resource lookups from an Android Resources object, one platform call per
 * method; colours and drawables go through ResourcesCompat with no theme.
 */
package app.resources

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat

/** [ResourceProvider] over the app's Android resources. */
class AndroidStringResources(private val resources: Resources) : ResourceProvider {

    override fun getString(id: Int, vararg formatArgs: Any): String = resources.getString(id, *formatArgs)

    /**
     * The count both picks the plural form and fills the format, so a form like "%d items" with
     * count 3 reads "3 items".
     */
    override fun getCountString(id: Int, count: Long): String =
        resources.getQuantityString(id, count.toInt(), count)

    override fun getColor(id: Int): Int = ResourcesCompat.getColor(resources, id, null)

    override fun getDimensionPixelSize(id: Int): Int = resources.getDimensionPixelSize(id)

    override fun getDrawable(id: Int): Drawable? = ResourcesCompat.getDrawable(resources, id, null)
}
