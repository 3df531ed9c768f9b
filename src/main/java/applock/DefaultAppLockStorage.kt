package applock

import site.AppLockState

/** Keeps the app lock's state for as long as the process runs, so a new start is locked again. */
class DefaultAppLockStorage : AppLockStorage {
    @Volatile
    override var state: AppLockState? = null
}
