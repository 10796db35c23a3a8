/*
 * Pairs a blocker code with its text, and lists in blockingCodes the codes that block signing.
 */
package app.driver.model

import kotlinx.serialization.Serializable

@Serializable(with = SignBlockerSerializer::class)
data class SignBlocker(
    val code: String = "",
    val text: String = ""
) {
    companion object {
        /** Codes that block signing. */
        val blockingCodes: Set<String> = setOf(
            "act_not_ready",
            "identity_check_required",
            "handover_blocked"
        )
    }
}
