/*
 * Supplies line patterns for headings, list items, dividers, table separators and condition lines,
 * and splits inline text into StyledText and Field elements. inlineSpans cuts text at paired **
 * markers and hands each plain or bold run to parseInline, which then splits out {{name}}
 * placeholders.
 */
package app.driver.model

/**
 * Шаблоны строк markdown и разбор текста на жирные фрагменты и поля {{...}}.
 */
object MarkdownParser {
    /**
     * Group 1 is the level marker of one to three #, group 2 the heading text.
     */
    val headingRegex: Regex = Regex("""^(#{1,3})\s+(.+)$""")
    val listItemRegex: Regex = Regex("""^(-|\d+[.)])\s+(.+)$""")
    val dividerRegex: Regex = Regex("""^-{3,}$""")
    val tableSeparatorRegex: Regex =
        Regex("""^\|?\s*:?-+:?\s*(\|\s*:?-+:?\s*)*\|?$""")
    // {{name}} placeholders; group 1 holds the field name.
    val PLACEHOLDER_PATTERN: Regex = Regex("""\{\{([^{}]+)\}\}""")

    // {{#если X}} / {{#если не X}} condition lines.
    val conditionRegex: Regex =
        Regex("""^\{\{#если\s+(не\s+)?([\p{L}\p{N}_]+)\}\}$""")

    /**
     * Text between and around placeholders becomes StyledText with the given bold flag; adjacent
     * placeholders add no empty text between them, and field names are trimmed.
     */
    fun parseInline(text: String, bold: Boolean): MutableList<InlineElement> {
        val result = mutableListOf<InlineElement>()
        var cursor = 0
        for (match in PLACEHOLDER_PATTERN.findAll(text)) {
            if (match.range.first > cursor) {
                result.add(StyledText(text.substring(cursor, match.range.first), bold))
            }
            result.add(Field(match.groupValues[1].trim()))
            cursor = match.range.last + 1
        }
        if (cursor < text.length) {
            result.add(StyledText(text.substring(cursor), bold))
        }
        return result
    }

    fun inlineSpans(text: String): ArrayList<InlineElement> {
        val out = ArrayList<InlineElement>()
        var rest = text
        val plain = StringBuilder()
        while (rest.isNotEmpty()) {
            val start = rest.indexOf("**")
            if (start < 0) break
            val end = rest.indexOf("**", start + 2)
            // An unclosed ** or an empty pair like **** is kept as literal text; e.g. "a****b"
            // appends "a**", rescans "**b", finds no closer and ends with plain "a****b".
            if (end - (start + 2) <= 0) {
                plain.append(rest.substring(0, start + 2))
                rest = rest.substring(start + 2)
                continue
            }
            plain.append(rest.substring(0, start))
            if (plain.isNotEmpty()) {
                out.addAll(parseInline(plain.toString(), bold = false))
            }
            plain.setLength(0)
            out.addAll(parseInline(rest.substring(start + 2, end), bold = true))
            rest = rest.substring(end + 2)
        }
        plain.append(rest)
        if (plain.isNotEmpty()) {
            out.addAll(parseInline(plain.toString(), bold = false))
        }
        plain.setLength(0)
        return out
    }
}
