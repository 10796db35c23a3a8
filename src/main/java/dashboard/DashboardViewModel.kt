package dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.Car
import model.Item

enum class Screen { HOME, CAR_DETAIL }

enum class DrawerIconState { CLOSED, OPEN }

data class DashboardOptions(val showDetails: Boolean = false)

object DashboardDefaults {
    /** The dashboard's rows before anything is loaded: none. */
    val defaultItems: List<Item> = emptyList()
}

data class DashboardState(
    val options: DashboardOptions = DashboardOptions(),
    val expandedId: String? = null,
    val drawerIconState: DrawerIconState = DrawerIconState.CLOSED,
    val screen: Screen = Screen.HOME,
    val cars: List<Car> = emptyList(),
    val selectedCar: Car? = null,
    val bottomSheet: String? = null,
    val dialog: String? = null,
    val conversation: String? = null,
    val fieldValues: Map<String, String> = emptyMap(),
    val pendingKeys: Set<String> = emptySet(),
    val refreshing: Boolean = false,
    val error: String? = null,
)

/** The dashboard: cars ([loadCars]), a form of field values and the reply to a conversation ([sendReply]). */
class DashboardViewModel(
    private val loadCars: suspend () -> List<Car>,
    internal val sendReply: suspend (conversation: String, text: String) -> Unit,
) : ViewModel() {
    val state = MutableStateFlow(DashboardState())

    /** Reloads the cars; a failure keeps the old list and shows the error. */
    suspend fun refresh() {
        state.update { it.copy(refreshing = true) }
        val result = runCatching { loadCars() }
        (result.exceptionOrNull() as? CancellationException)?.let { throw it }
        state.update {
            it.copy(cars = result.getOrDefault(it.cars), refreshing = false, error = result.exceptionOrNull()?.message)
        }
    }

    fun runTask(task: suspend (CoroutineScope) -> Unit) {
        viewModelScope.launch(block = task)
    }
}

/** Sends [text] as the reply to [conversation]; a failure shows the error. */
class SubmitReplyTask(
    private val viewModel: DashboardViewModel,
    private val conversation: String,
    private val text: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = runCatching { viewModel.sendReply(conversation, text) }
        (result.exceptionOrNull() as? CancellationException)?.let { throw it }
        viewModel.state.update { it.copy(error = result.exceptionOrNull()?.message) }
    }
}
