package app.shift

/** The style of one side of a [ChequeRow]. */
class ChequeStyle
