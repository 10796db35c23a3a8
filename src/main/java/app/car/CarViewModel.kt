package app.car

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** The car screen's state: the load error, null when the car loaded. */
data class CarState(val error: String? = null)

/** Loads the driver's car; [load] runs again on retry. */
class CarViewModel(private val api: ApiService) : ViewModel() {
    private val mutableState = MutableStateFlow(CarState())
    val state: StateFlow<CarState> = mutableState.asStateFlow()

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            mutableState.value = CarState(runCatching { api.fetchCar() }.exceptionOrNull()?.let { it.message ?: it.toString() })
        }
    }
}
