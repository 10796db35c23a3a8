package app.agreement

/** Ссылка на согласие: подписано ли, и действия открытия и отметки обработки. */
data class CardConsentLink(
    @JvmField val signed: Boolean,
    @JvmField val open: () -> Unit,
    @JvmField val handled: () -> Unit,
)
