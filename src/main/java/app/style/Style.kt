package app.style

/** A look that a screen part may be given; [DefaultStyle] when its source names none. */
interface Style
