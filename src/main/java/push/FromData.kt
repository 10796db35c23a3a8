/*
 * Payload variant that carries only a message id, which may be null.
 */
package push

internal data class FromData(val msgId: String?) : PushPayload
