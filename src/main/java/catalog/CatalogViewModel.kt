package catalog

import androidx.lifecycle.ViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import model.Item
import model.ListFilter

data class CatalogState(
    val filter: ListFilter = ListFilter(),
    val items: List<Item> = emptyList(),
    val loading: Boolean = false,
    val error: String? = null,
)

/** The catalog list; [load] fetches the items a filter selects. */
class CatalogViewModel(internal val load: suspend (ListFilter) -> List<Item>) : ViewModel() {
    val state = MutableStateFlow(CatalogState())
}

/** Loads the items of the catalog's current filter into its state. */
class ReloadTask(
    private val viewModel: CatalogViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val filter = viewModel.state.value.filter
        viewModel.state.update { it.copy(loading = true, error = null) }
        val result = runCatching { viewModel.load(filter) }
        (result.exceptionOrNull() as? CancellationException)?.let { throw it }
        // A reload whose filter was changed meanwhile leaves the list to the newer reload.
        viewModel.state.update {
            if (it.filter != filter) it
            else it.copy(
                items = result.getOrDefault(it.items),
                loading = false,
                error = result.exceptionOrNull()?.message,
            )
        }
    }
}
