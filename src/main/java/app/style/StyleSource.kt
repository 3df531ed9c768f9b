package app.style

/** Something that may name a [Style]; a null [style] means "use [DefaultStyle]". */
data class StyleSource(@JvmField val style: Style?)
