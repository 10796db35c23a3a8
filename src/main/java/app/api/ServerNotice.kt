/*
 * Open ApiError subclass that passes serverMessage to ApiError's constructor; code defaults to 0.
 */
package app.api

open class ServerNotice(
    val code: Int = 0,
    val serverMessage: String,
    val detail: String? = null,
    val unread: List<String> = emptyList(),
) : ApiError(serverMessage)
