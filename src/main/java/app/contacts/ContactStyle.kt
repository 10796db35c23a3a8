package app.contacts

/** How park contacts are shown; LINK makes them tappable. */
enum class ContactStyle { LINK }
