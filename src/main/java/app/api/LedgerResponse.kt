/*
 * Decodes a ledger reply, and because entries defaults to null, a body that omits entries still
 * decodes.
 */
package app.api

import app.driver.model.LedgerEntry
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.dalbetix.driver.network.LiveDriverApi.LedgerResponse")
internal data class LedgerResponse(
    val entries: List<LedgerEntry>? = null
)
