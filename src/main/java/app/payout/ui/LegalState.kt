/*
 * Tracks which legal gates were acknowledged; all start unacknowledged.
 */
package app.payout.ui

data class LegalSeen(
    val pep: Boolean = false,
    val pdn: Boolean = false,
    val rulesVersion: Int? = null,
)
