package app.content.page

/** The state of a page screen, with what it shows now. */
interface PageState {
    val info: PageInfo
}
