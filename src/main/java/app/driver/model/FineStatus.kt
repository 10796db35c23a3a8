package app.driver.model

import kotlinx.serialization.Serializable

/** Статус штрафа; [wire] is the server's value. */
@Serializable(with = FineStatusSerializer::class)
enum class FineStatus(val wire: String) {
    NEW("new"),
    CONFIRMED("confirmed"),
    OBJECTION("objection"),
    CHARGED("charged"),
    PAID("paid"),
    DISPUTED("disputed"),
    UNKNOWN("unknown"),
}
