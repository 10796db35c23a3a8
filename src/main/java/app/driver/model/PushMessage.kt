/*
 * A push notification with id, event type, title and body, all defaulting to empty.
 */
package app.driver.model

import kotlinx.serialization.Serializable

 @Serializable
 data class PushMessage(
    val id: String = "",
    val event: String = "",
    val title: String = "",
    val body: String = "",
) {
    companion object{

    }
}
