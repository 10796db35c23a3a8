package app.driver.model

/**
 * gap overrides HasGap and is false unless set.
 */
public data class Paragraph(
    public val spans: List<TextSpan>,
    override val gap: Boolean = false,
) : HasGap
