package profile

/** A signed-in user's role; [darkIcon]: the role asks for the dark user icon. */
class UserRole(@JvmField val darkIcon: Boolean)
