package api

import profile.UserRole

/** What the site tells of the signed-in user: their [profile], null when it tells none. */
class SessionState(@JvmField val profile: Profile?) {
    /** The signed-in user's profile: their [role]. */
    class Profile(@JvmField val role: UserRole?)
}
