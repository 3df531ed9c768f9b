package tabs

/** What a tab shows over its icon. */
sealed class TabBadge {

    /** No badge. */
    object None : TabBadge()

    /** A count of unread messages. */
    data class Count(val count: Int) : TabBadge()
}
