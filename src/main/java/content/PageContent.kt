package content

/** The loaded text of a catalog page. */
class PageContent(val text: String)
