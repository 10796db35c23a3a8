package push

/** Что делать с пушем; см. [PushHandler]. */
sealed interface PushPayload {
    data object Suppressed : PushPayload
    data object Empty : PushPayload
}
