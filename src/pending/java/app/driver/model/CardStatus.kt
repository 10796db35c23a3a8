@file:UseSerializers(InstantSerializer::class)

package app.driver.model

import java.time.Instant
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

/**
 * Every field has a default, so any subset of keys decodes. Instants use InstantSerializer from
 * the file-level annotation.
 */
@Serializable
data class CardStatus(
    val bound: Boolean = false,
    val last4: String? = null,
    val expDate: String? = null,
    val boundAt: Instant? = null,
    val debtSince: Instant? = null,
    val threshold: Double = 500.0,
    val windowHours: Int = 12,
    val dryRun: Boolean = true,
    val lastBind: CardBindAttempt? = null,
    val consent: CardConsentBrief? = null,
    @Serializable(with = CardBindRequiresSerializer::class) val bindRequires: CardBindRequires? = null,
    val debt: CardDebt? = null,
    val canRevokeConsent: Boolean? = null,
    val revokeBlockedReason: String? = null,
    /** Несколько привязанных карт. */
    val cards: List<BoundCard>? = null,
    /** Можно ли добавить ещё одну карту. */
    val canAddCard: Boolean? = null,
)
