package app.shift

/**
 * Only label is required; value and style fall back to their defaults.
 */
data class Fact(val label: String, val value: String = "", val style: VerifyPhoneResponse = VerifyPhoneResponse.PLAIN)

/** The fact's line as a slot shows it. */
val Fact.text: String get() = label
