package applock

import site.AppLockState

/** Keeps the app lock's state. */
interface AppLockStorage {
    var state: AppLockState?
}
