package menu

/** The state of the side menu. */
class MenuState
