package preferences

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** The preferences screen's switch: [enabled] holds what it shows. */
class PreferencesViewModel : ViewModel() {
    val enabled = MutableStateFlow(false)

    fun setEnabled(value: Boolean) {
        enabled.value = value
    }
}
