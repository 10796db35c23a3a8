package app.driver.model

import kotlinx.serialization.Serializable

/** Вид денежной операции; [value] is the server's value. */
@Serializable(with = OperationKindSerializer::class)
enum class OperationKind(val value: String) {
    UNKNOWN("unknown");

    companion object {
        val all: List<OperationKind> get() = entries
    }
}
