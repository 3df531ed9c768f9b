package content

/** Several navigation handlers as one: back goes to the first of [handlers] that takes it. */
class CompositeNavigationHandler(private val handlers: Array<NavigationHandler>) : NavigationHandler {

    override fun handleBackButton(): Boolean = handlers.any { it.handleBackButton() }
}
