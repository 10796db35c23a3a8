package app.booking

/** A booking document, as its list line shows it. */
class Document(val title: String)
