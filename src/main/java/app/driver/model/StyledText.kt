/*
 * Inline text run with a bold flag; toString prints both fields.
 */
package app.driver.model

data class StyledText(
    val text: String,
    val bold: Boolean,
) : InlineElement {
    override fun toString(): String = "Text(text=$text, bold=$bold)"
}
