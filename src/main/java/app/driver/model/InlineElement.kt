package app.driver.model

/** A piece of a parsed line: [StyledText] or a placeholder [Field]. */
sealed interface InlineElement
