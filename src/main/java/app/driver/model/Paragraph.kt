/*
 * A paragraph of inline spans whose hasGap answer is the gap flag, false by default.
 */
package app.driver.model

public data class Paragraph(
    public val spans: List<InlineElement>,
    val gap: Boolean = false,
) : HasGap {
    override fun hasGap(): Boolean = gap
}
