package app.recycler

/** Thrown by [ItemAdapter] for an item whose view model class has no RecyclerItemConfig. */
class MissingItemConfigException(message: String) : IllegalStateException(message)
