package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.Instant

/**
 * Поправка к договору.
 *
 * [openedAt] и [reachedEndAt] — отметки открытия текста и прочтения до конца,
 * [signedAt] — отметка подписания.
 */
@Serializable
data class Amendment(
    val id: String,
    @SerialName("onboarding_id") val onboardingId: String = "",
    val seq: Int = 0,
    val status: String = "",
    @Serializable(with = InstantSerializer::class)
    @SerialName("created_at") val createdAt: Instant? = null,
    @Serializable(with = InstantSerializer::class)
    @SerialName("signed_at") val signedAt: Instant? = null,
    val title: String? = null,
    val text: String? = null,
    @SerialName("doc_id") val docId: Long? = null,
    @SerialName("text_sha256") val textSha256: String = "",
    @Serializable(with = InstantSerializer::class)
    @SerialName("opened_at") val openedAt: Instant? = null,
    @Serializable(with = InstantSerializer::class)
    @SerialName("reached_end_at") val reachedEndAt: Instant? = null,
    @SerialName("package_signature_id") val packageSignatureId: Long? = null,
    @SerialName("text_format") val textFormat: String = "plain",
    @SerialName("money_change") val moneyChange: String = "",
)
