package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Вид операции по балансу. */
@Serializable
enum class TransactionItemType {
    @SerialName("payment") PAYMENT,
    @SerialName("rent_charge") RENT_CHARGE,
}
