package app.driver.model

import kotlinx.serialization.Serializable

/** Шаг черновика аренды; [code] is its number on the wire. */
@Serializable(with = RentalDraftStepSerializer::class)
enum class DraftStep(val code: Int) {
    CATALOG(0),
}
