package app.driver.model

import kotlinx.serialization.Serializable

/** Комиссия за выплату. */
@Serializable
data class Fee(val percent: Double = 0.0, val amount: Double = 0.0)
