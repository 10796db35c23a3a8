package changes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.Item

data class SetChangedByState(
    val item: Item? = null,
    val editable: Boolean = true,
    val flagged: Boolean = false,
    val submitted: Boolean = false,
    val error: String? = null,
)

/** Names who changed an item, with a flag; [submit] sends the item, the name and the flag. */
class SetChangedBy(internal val submit: suspend (Item, String, Boolean) -> Unit) : ViewModel() {
    val state = MutableStateFlow(SetChangedByState())

    fun runTask(task: suspend (CoroutineScope) -> Unit) {
        viewModelScope.launch(block = task)
    }
}

/** Sends who changed [item] ([text]) and the state's flag; the state then shows it sent, or the error. */
class SubmitChangeTask(
    private val setChangedBy: SetChangedBy,
    private val text: String,
    private val item: Item,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = runCatching { setChangedBy.submit(item, text, setChangedBy.state.value.flagged) }
        (result.exceptionOrNull() as? CancellationException)?.let { throw it }
        setChangedBy.state.update { it.copy(submitted = result.isSuccess, error = result.exceptionOrNull()?.message) }
    }
}
