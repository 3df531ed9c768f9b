package ui

import profile.UserRole

object UserRoles {
    /** Whether [role] asks for the dark user icon. */
    @JvmStatic
    fun isDarkMode(role: UserRole): Boolean = role.darkIcon
}
