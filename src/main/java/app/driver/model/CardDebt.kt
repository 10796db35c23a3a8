/*
 * A serializable card-debt record in which every property has a default, so any property may be
 * absent in input. The optional Instant is encoded through InstantSerializer.
 */
package app.driver.model

import java.time.Instant

@kotlinx.serialization.Serializable
public data class CardDebt(
    public val state: String = "none",
    public val listedTotal: Double? = null,
    public val items: List<CardDebtItem> = emptyList(),
    @kotlinx.serialization.Serializable(with = InstantSerializer::class)
    public val chargeNotBefore: Instant? = null,
    public val planned: CardDebtPlanned? = null,
    public val payHint: String = "",
)
