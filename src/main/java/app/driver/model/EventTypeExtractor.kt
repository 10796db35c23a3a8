package app.driver.model

/**
 * Определяет тип события по полю event, а если его нет — по полю type.
 */
object EventTypeExtractor {
    val hexIdRegex = Regex("^[0-9a-f]{32}$")

    /**
     * A blank event falls back to type, and the result is null when both are missing or blank.
     */
    fun extractEventType(data: Map<String, String>): String? {
        return data["event"]?.takeIf { it.isNotBlank() }
            ?: data["type"]?.takeIf { it.isNotBlank() }
    }
}
