package app.driver.model

/** Способ выплаты; [value] is the server's value, [rank] orders requisites of one kind. */
enum class CardType(val value: String, val rank: Int) {
    SBP("sbp", 0),
    CARD("card", 1),
    ACCOUNT("account", 2),
    UNKNOWN("", 3);

    companion object {
        fun fromValue(value: String?): CardType = EnumOptionLookup.findByValue(value)
    }
}

/** The payout method, as the payout screen names the requisite kind. */
typealias PayoutMethod = CardType
