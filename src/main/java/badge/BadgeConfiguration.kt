package badge

/** The badge on a toolbar menu item: none, or an unread count. */
sealed class BadgeConfiguration {
    /** No badge. */
    object None : BadgeConfiguration()

    /** A badge showing [count]. */
    data class Count(@JvmField val count: Int) : BadgeConfiguration()

    companion object {
        /** The badge for an unread count: a count badge while it is above 0, none at 0. */
        @JvmStatic
        fun forCount(count: Int): BadgeConfiguration = if (count > 0) Count(count) else None
    }
}
