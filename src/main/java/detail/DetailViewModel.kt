package detail

import androidx.lifecycle.ViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import model.Item
import model.ListFilter
import model.Tab

data class DetailState(
    val tab: Tab? = null,
    val entries: List<Item> = emptyList(),
    val filter: ListFilter = ListFilter(),
    val selection: List<Item> = emptyList(),
    val selectedEntry: Item? = null,
    val text: String = "",
    val target: String? = null,
    val submitting: Boolean = false,
    val errorMessage: String? = null,
    val highlight: String? = null,
    val banner: String? = null,
    val refreshing: Boolean = false,
) {
    /** A tab is offered while some entry is shown under it. */
    fun isAvailable(tab: Tab): Boolean = entries.any { it.tab == tab }
}

/** Entries by tab, the open entry, and a text posted to the target ([post]). */
class DetailViewModel(internal val post: suspend (target: String, text: String) -> Unit) : ViewModel() {
    val state = MutableStateFlow(DetailState())

    /** An entry asked to open while the selection does not show it; it opens with the next selection that does. */
    var pendingRequest: Item? = null

    fun updateText(text: String) {
        state.update { it.copy(text = text) }
    }

    fun openItem(item: Item) {
        if (item in state.value.selection) {
            pendingRequest = null
            state.update { it.copy(selectedEntry = item, highlight = item.id) }
        } else pendingRequest = item
    }

    fun applySelection(state: DetailState, selection: List<Item>): DetailState {
        val pending = pendingRequest?.takeIf { it in selection } ?: return state.copy(selection = selection)
        pendingRequest = null
        return state.copy(selection = selection, selectedEntry = pending, highlight = pending.id)
    }

    companion object {
        fun buildSelection(tab: Tab, entries: List<Item>, filter: ListFilter): List<Item> =
            entries.filter { it.tab == tab && filter.matches(it) }
    }
}

/** Posts [text] to [target]; the state shows the post in progress, then clears the text or shows the error. */
class PostTask(
    private val viewModel: DetailViewModel,
    private val target: String,
    private val text: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.state.update { it.copy(submitting = true, errorMessage = null) }
        val result = runCatching { viewModel.post(target, text) }
        (result.exceptionOrNull() as? CancellationException)?.let { throw it }
        viewModel.state.update {
            it.copy(
                submitting = false,
                text = if (result.isSuccess) "" else it.text,
                errorMessage = result.exceptionOrNull()?.message,
            )
        }
    }
}
