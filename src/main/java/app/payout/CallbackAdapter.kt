/*
 * Routes a single-argument UI callback to one of several screen receivers, chosen by the integer
 * kind fixed at construction. Both obj and receiver are cast to the types that kind expects, so a
 * mismatched pair throws ClassCastException. Kind 0 writes the bank search text into the payout
 * state. Kind 4 validates a carrier card form and launches its save in the sheet's scope. Kind 5
 * launches a shortage refresh, and any other kind forwards text to the top-up amount handler.
 * Every branch returns Unit, so callers get no result from it.
 */
package app.payout

import app.carrier.AddCarrierCardSheet
import app.carrier.CarrierCardDates
import app.carrier.CarrierCardForm
import app.carrier.SaveCarrierCardAction
import app.driver.model.CarrierDocInput
import app.payment.ui.TopUpViewModel
import app.shift.ShortageRefreshAction
import app.shift.ShortageViewModel
import java.time.LocalDate
import java.time.format.DateTimeParseException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class CallbackAdapter(private val kind: Int, private val receiver: Any) :
    (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? = when (kind) {
        0 -> {
            val text = obj as String
            (receiver as PayoutViewModel).state.update { it.copy(bankQuery = text) }
            Unit
        }
        4 -> {
            val form = obj as CarrierCardForm
            val sheet = receiver as AddCarrierCardSheet
            val state = sheet.state
            val carrierId = state.value.carrierId
            // A missing carrier id, or a save already flagged in state, drops the submit silently
            // with no error shown.
            if (carrierId != null && !state.value.isSaving) {
                val validUntil = try {
                    // LocalDate.toString re-emits the parsed date in ISO form (yyyy-MM-dd), so the
                    // document input never carries the typed format; a parse failure yields null
                    // and shows the format hint instead.
                    LocalDate.parse(form.validUntil.trim(), CarrierCardDates.dateFormatter).toString()
                } catch (e: DateTimeParseException) {
                    null
                }
                if (validUntil == null) {
                    state.update {
                        it.copy(error = "Срок действия — в формате ДД.ММ.ГГГГ, например 01.03.2027")
                    }
                } else {
                    val docInput = CarrierDocInput(
                        number = form.docNumber.trim(), issuer = form.issuer.trim(), validUntil = validUntil,
                        purpose = form.notes.trim()
                    )
                    // The save runs in the sheet's viewModelScope, so it is cancelled with that
                    // scope, and this callback returns before it finishes.
                    sheet.viewModelScope.launch {
                        SaveCarrierCardAction(sheet, carrierId, docInput)()
                    }
                }
            }
            Unit
        }
        5 -> {
            val enabled = obj as Boolean
            val viewModel = receiver as ShortageViewModel
            viewModel.viewModelScope.launch {
                ShortageRefreshAction(viewModel, enabled)()
            }
            Unit
        }
        else -> {
            (receiver as TopUpViewModel).onAmountInput(obj as String)
            Unit
        }
    }
}
