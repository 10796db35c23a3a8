package app.shift

/** Текст с возможным моно-выделением. */
data class TextPart(
    val text: String,
    val mono: Boolean,
)
