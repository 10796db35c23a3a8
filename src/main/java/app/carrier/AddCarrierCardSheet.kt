package app.carrier

import androidx.lifecycle.ViewModel
import app.api.ApiService
import app.common.toUserMessage
import app.driver.model.CarrierDocInput
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** What the carrier card form holds; the dates are typed as ДД.ММ.ГГГГ. */
data class CarrierCardForm(
    val docType: String,
    val docNumber: String,
    val validUntil: String,
    val issuer: String,
    val notes: String,
)

object CarrierCardDates {
    val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
}

data class AddCarrierCardState(
    val carrierId: String? = null,
    val isSaving: Boolean = false,
    val error: String? = null,
)

/** The sheet that adds a carrier's document card (CallbackAdapter kind 4 saves it). */
class AddCarrierCardSheet(val api: ApiService) : ViewModel() {
    val state = MutableStateFlow(AddCarrierCardState())
}

/** Sends the card to profile/carrier-docs/{carrierId}; a failure shows as the sheet's error. */
class SaveCarrierCardAction(
    private val sheet: AddCarrierCardSheet,
    private val carrierId: String,
    private val input: CarrierDocInput,
) {
    suspend operator fun invoke() {
        sheet.state.update { it.copy(isSaving = true, error = null) }
        runCatching { sheet.api.updateCarrierDocs(carrierId, input) }
            .onFailure { e -> sheet.state.update { it.copy(error = e.toUserMessage()) } }
        sheet.state.update { it.copy(isSaving = false) }
    }
}
