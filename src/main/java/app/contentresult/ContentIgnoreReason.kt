package app.contentresult

/** Why a content request was not handled. */
sealed class ContentIgnoreReason {

    /** An external login is already running; only one may run at a time. */
    object LoginInProgress : ContentIgnoreReason() {
        override fun toString(): String = "LoginInProgress"
    }

    /** No handler of a composite takes the request. */
    object NoHandler : ContentIgnoreReason() {
        override fun toString(): String = "NoHandler"
    }
}
