package record

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.time.Instant
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** A record with its note. */
data class Record(val id: String, val note: String = "")

data class RecordState(
    val record: Record? = null,
    val editable: Boolean = true,
    val startedAt: Instant? = null,
    val endedAt: Instant? = null,
    val error: String? = null,
)

/** One record: its start and end times and its note; [saveNote] stores a note. */
class RecordViewModel(internal val saveNote: suspend (Record, String) -> Unit) : ViewModel() {
    val state = MutableStateFlow(RecordState())

    fun clock(): Instant = Instant.now()

    fun runTask(task: suspend (CoroutineScope) -> Unit) {
        viewModelScope.launch(block = task)
    }
}

/** Stores [text] as the note of [record]; the state then shows it, or the error. */
class SubmitNoteTask(
    private val viewModel: RecordViewModel,
    private val text: String,
    private val record: Record,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = runCatching { viewModel.saveNote(record, text) }
        (result.exceptionOrNull() as? CancellationException)?.let { throw it }
        viewModel.state.update {
            if (result.isSuccess) it.copy(record = record.copy(note = text), error = null)
            else it.copy(error = result.exceptionOrNull()?.message)
        }
    }
}
