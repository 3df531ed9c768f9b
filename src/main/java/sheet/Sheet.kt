package sheet

/** A sheet shown over a page by a handlers.SheetLauncher. */
interface Sheet

/** The set-up a handlers.SheetLauncher's caller gives a sheet. */
class SheetConfig
