package component

import welbemex.kurogo.application.KurogoApplication

/** Gives ModuleActivity the application's one [ModuleComponent]. */
object ComponentProvider {
    fun get(application: KurogoApplication): ModuleComponent = application.component
}
