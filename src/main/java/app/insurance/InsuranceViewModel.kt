package app.insurance

import androidx.lifecycle.ViewModel
import app.model.PolicyForm
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** Holds the insurance screen's choice and form; nothing is sent anywhere. */
class InsuranceViewModel : ViewModel() {
    private val _state = MutableStateFlow(InsuranceUiState())
    val state: StateFlow<InsuranceUiState> = _state.asStateFlow()

    fun select(productId: String?) = _state.update { it.copy(selectedProductId = productId) }

    fun submit(form: PolicyForm) = _state.update { it.copy(form = form) }

    /** Back from a product returns to the list; from the list it leaves the screen. */
    fun onBack(onBack: () -> Unit) {
        if (_state.value.selectedProductId != null) select(null) else onBack()
    }
}
