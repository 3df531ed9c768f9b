package site

/** The app lock of the site [siteId]: whether the user has unlocked it. */
data class AppLockState(val siteId: String, val isUnlocked: Boolean) {

    companion object {
        /** [state], unlocked or locked. */
        @JvmStatic
        fun copy(state: AppLockState, isUnlocked: Boolean): AppLockState = state.copy(isUnlocked = isUnlocked)
    }
}
