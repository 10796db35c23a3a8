/*
 * Describes the driver's card binding state as read from snake_case JSON. The file-level
 * UseSerializers sends every Instant field through InstantSerializer, and bindRequires uses its
 * own CardBindRequiresSerializer. A payload missing the plain fields gets threshold 500.0,
 * windowHours 12 and dryRun true, and every nested object stays null when its key is absent.
 */
@file:UseSerializers(InstantSerializer::class)

package app.driver.model

import kotlinx.serialization.SerialName
import java.time.Instant
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

@Serializable
data class CardStatus(
    val bound: Boolean = false,
    val last4: String? = null,
    @SerialName("exp_date") val expDate: String? = null,
    @SerialName("bound_at") val boundAt: Instant? = null,
    @SerialName("debt_since") val debtSince: Instant? = null,
    val threshold: Double = 500.0,
    @SerialName("window_hours") val windowHours: Int = 12,
    @SerialName("dry_run") val dryRun: Boolean = true,
    @SerialName("last_bind") val lastBind: CardBindAttempt? = null,
    val consent: CardConsentBrief? = null,
    @SerialName("bind_requires") @Serializable(with = CardBindRequiresSerializer::class) val bindRequires: CardBindRequires? = null,
    val debt: CardDebt? = null,
    @SerialName("can_revoke_consent") val canRevokeConsent: Boolean? = null,
    @SerialName("revoke_blocked_reason") val revokeBlockedReason: String? = null,
    /** Несколько привязанных карт. */
    val cards: List<BoundCard>? = null,
    @SerialName("can_add_card") /** Можно ли добавить ещё одну карту. */
    val canAddCard: Boolean? = null,
)
