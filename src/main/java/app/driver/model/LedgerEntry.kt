@file:kotlinx.serialization.UseSerializers(InstantSerializer::class)

package app.driver.model

import kotlinx.serialization.SerialName
import java.time.Instant
import kotlinx.serialization.Serializable

// LedgerEntry — строка истории движений по счёту водителя.
//
// kind            — тип операции.
// amount          — сумма строки.
// direction       — направление движения.
// reason          — комментарий; может отсутствовать.
// status          — статус строки.
// externalRef     — внешний идентификатор; может отсутствовать.
// actor           — кто создал запись.
// createdAt       — время создания.
@Serializable
data class LedgerEntry(
    val kind: String = "",
    val amount: Double = 0.0,
    val direction: String = "",
    val reason: String? = null,
    val status: String = "",
    @SerialName("external_ref") val externalRef: String? = null,
    val actor: String = "",
    @SerialName("created_at") val createdAt: Instant? = null,
)
