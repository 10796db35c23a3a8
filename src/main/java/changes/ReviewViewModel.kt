package changes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.Item

data class ReviewState(
    val item: Item? = null,
    val editable: Boolean = true,
    val approved: Boolean = false,
    val submitted: Boolean = false,
    val error: String? = null,
)

/** The review of a change: approve or not, with a comment; [submit] sends item, comment and verdict. */
class ReviewViewModel(internal val submit: suspend (Item, String, Boolean) -> Unit) : ViewModel() {
    val state = MutableStateFlow(ReviewState())
    private var running: Job? = null

    /** With [replaceRunning] a task still running is cancelled first; without it both run. */
    fun runTask(task: suspend (CoroutineScope) -> Unit, replaceRunning: Boolean = true) {
        if (replaceRunning) running?.cancel()
        running = viewModelScope.launch(block = task)
    }
}

/** Sends the review of [item] with the comment [text] and the state's verdict. */
class SubmitReviewTask(
    private val viewModel: ReviewViewModel,
    private val text: String,
    private val item: Item,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = runCatching { viewModel.submit(item, text, viewModel.state.value.approved) }
        (result.exceptionOrNull() as? CancellationException)?.let { throw it }
        viewModel.state.update { it.copy(submitted = result.isSuccess, error = result.exceptionOrNull()?.message) }
    }
}
