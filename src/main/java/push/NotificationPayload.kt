/*
 * Wraps a notification's ready text and key as a PushPayload, with equality, hashing and printing
 * based only on those two values.
 */
package push

import app.driver.model.PushText

/** Уведомление с готовым текстом и ключом. */
class NotificationPayload(val text: PushText, val key: String) : PushPayload {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationPayload) return false
        return text == other.text && this.key == other.key
    }

    /**
     * Equal text and key always give equal hashes, matching equals.
     */
    override fun hashCode(): Int = 31 * text.hashCode() + key.hashCode()
    override fun toString(): String = "Notification(text=$text, key=$key)"
}
