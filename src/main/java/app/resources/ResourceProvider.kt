package app.resources

import android.graphics.drawable.Drawable

/** The app's resources as the view models read them. */
interface ResourceProvider {

    fun getString(id: Int, vararg formatArgs: Any): String

    /** The plural form of [id] for [count], with the count as its argument. */
    fun getCountString(id: Int, count: Long): String

    fun getColor(id: Int): Int

    fun getDimensionPixelSize(id: Int): Int

    fun getDrawable(id: Int): Drawable?
}
