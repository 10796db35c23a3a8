package app.driver.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/** Состояние согласия на списания с карты. Decoded through CardConsentStatusSerializer. */
@Serializable(with = CardConsentStatusSerializer::class)
data class CardConsentStatus(
    val status: String = "",
    val version: Int = 0,
    val document: CardConsentDocument? = null,
    val keyTerms: List<String> = emptyList(),
    val accepted: CardConsentAccepted? = null,
    val legacy: CardConsentLegacy? = null,
    val withdrawn: CardConsentWithdrawn? = null,
    val card: CardConsentCard = CardConsentCard(),
    val canWithdraw: Boolean = false,
    val canRevokeConsent: Boolean? = null,
    val revokeBlockedReason: String? = null,
) {
    /** Builds the value from decoded fields; each bit of [seen] marks a field that was present. */
    constructor(
        seen: Int, status: String?, version: Int, document: CardConsentDocument?, keyTerms: List<String>?,
        accepted: CardConsentAccepted?, legacy: CardConsentLegacy?, withdrawn: CardConsentWithdrawn?,
        card: CardConsentCard?, canWithdraw: Boolean, canRevokeConsent: Boolean?, revokeBlockedReason: String?,
    ) : this(
        if ((seen and 0x1) == 0) "" else status!!,
        if ((seen and 0x2) == 0) 0 else version,
        if ((seen and 0x4) == 0) null else document,
        if ((seen and 0x8) == 0) emptyList() else keyTerms!!,
        if ((seen and 0x10) == 0) null else accepted,
        if ((seen and 0x20) == 0) null else legacy,
        if ((seen and 0x40) == 0) null else withdrawn,
        if ((seen and 0x80) == 0) CardConsentCard() else card!!,
        if ((seen and 0x100) == 0) false else canWithdraw,
        if ((seen and 0x200) == 0) null else canRevokeConsent,
        if ((seen and 0x400) == 0) null else revokeBlockedReason,
    )

    companion object {
        /** Element serializers the serializer shares by index; only key_terms (3) has one. */
        internal val serializers: Array<KSerializer<List<String>>?> =
            arrayOf(null, null, null, ListSerializer(String.serializer()))
    }
}
