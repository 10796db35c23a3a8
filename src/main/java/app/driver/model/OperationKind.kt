package app.driver.model

import kotlinx.serialization.Serializable

/** Вид денежной операции; [value] is the server's value. */
@Serializable(with = OperationKindSerializer::class)
enum class OperationKind(val value: String) {
    UNKNOWN("unknown"),
    PAYOUT("payout"),
    FUEL("fuel"),
    RENT_CHARGE("rent_charge"),
    PARK("park");

    companion object {
        val all: List<OperationKind> get() = entries
    }
}
