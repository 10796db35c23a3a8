package push

/** То, что в пуш доехало целиком: уведомление и/или данные. */
data class IncomingPush(
    val hasNotification: Boolean,
    val title: String?,
    val body: String?,
    val data: Map<String, String>,
)
