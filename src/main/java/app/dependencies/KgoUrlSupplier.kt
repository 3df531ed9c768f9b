package app.dependencies

import app.kgourl.KgoUrl

/** Gives the link of the page shown now, or null while none is shown. */
fun interface KgoUrlSupplier : () -> KgoUrl?
