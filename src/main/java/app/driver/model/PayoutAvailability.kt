package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Доступность вывода средств: балансы, лимиты, комиссия, способы, реквизиты и блокеры. */
@Serializable
data class PayoutAvailability(
    val enabled: Boolean = false,
    @SerialName("test_mode") val testMode: Boolean = false,
    val available: Double = 0.0,
    val balance: Double = 0.0,
    val reserve: PayoutReserve? = null,
    @SerialName("unreflected_debits") val unreflected: Double = 0.0,
    val blocked: Double = 0.0,
    @SerialName("topup_hold") val topupHold: Double = 0.0,
    val limits: Limits = Limits(),
    val fee: Fee = Fee(),
    val methods: List<String> = emptyList(),
    val requisites: List<PayoutRequisite> = emptyList(),
    val blockers: List<PayoutBlocker> = emptyList(),
    @SerialName("method_blockers") val methodBlockers: Map<String, PayoutBlocker> = emptyMap(),
    @SerialName("active_payout") val activePayout: Payout? = null,
    @SerialName("reserve_text") val reserveText: String = "",
    @SerialName("login_phone_mask") // Маска телефона авторизации.
    val loginPhoneMask: String? = null,
    @SerialName("suggested_cards") val suggestedCards: List<PayoutSuggestedCard> = emptyList(),
) {
    /** Активные (status != "removed") реквизиты с card-методом выплаты. */
    val cardRequisites: List<PayoutRequisite>
        get() = requisites.filter { it.payoutKind == CardType.CARD && it.status != "removed" }
            .sortedBy { it.payoutKind.rank }

    /** Известные методы вывода, без UNKNOWN и без повторов. */
    val knownMethods: List<CardType>
        get() = methods.map { CardType.fromValue(it) }.filter { it != CardType.UNKNOWN }.distinct()

    /** Подставить реквизиты в availability (иммутабельно). */
    fun withRequisites(list: ArrayList<PayoutRequisite>): PayoutAvailability = copy(requisites = list)
}
