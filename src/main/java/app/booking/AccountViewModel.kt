package app.booking

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** The account screen's error, which SwitchAction kind 9 dismisses. */
class AccountViewModel : ViewModel() {
    val state = MutableStateFlow(AccountUiState())
}

data class AccountUiState(val error: String? = null, val errorDetails: String? = null)
