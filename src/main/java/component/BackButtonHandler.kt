package component

import app.content.CompositeAuthCondition

/** What the back button does on the main screen: the first of [conditions] that takes it; false when none does. */
class BackButtonHandler(private val conditions: CompositeAuthCondition) {
    fun handleBackButton(): Boolean = conditions.isSatisfied()
}
