package app.contacts

/** How park contacts are shown; LINK makes them tappable, PRIMARY shows them plain under a screen's main button. */
enum class ContactStyle { LINK, PRIMARY }
