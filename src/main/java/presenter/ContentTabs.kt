package presenter

/** The tabs that the content presenters show content in. */
class ContentTabs
