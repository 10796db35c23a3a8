package app.driver.model

import kotlinx.serialization.Serializable

/** Направление поездок со средним чеком. */
@Serializable(with = DestinationSerializer::class)
data class Destination(val title: String, val orders: Int, val averageCheck: Double)
