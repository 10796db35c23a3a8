package app.agreement

/** Ссылка на согласие: подписано ли, и действия открытия и отметки обработки. */
data class CardConsentLink(
    val signed: Boolean,
    val open: () -> Unit,
    val handled: () -> Unit,
)
