package detail

import androidx.lifecycle.ViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** A profile; [handle] is where a message to it goes. */
data class Profile(val handle: String?)

data class ProfileState(
    val profile: Profile? = null,
    val sending: Boolean = false,
    val sent: Boolean = false,
    val error: String? = null,
)

/** A profile and the message to it; [send] delivers a text to a handle. */
class ProfileViewModel(internal val send: suspend (handle: String, text: String) -> Unit) : ViewModel() {
    val state = MutableStateFlow(ProfileState())
}

/** Sends [text] to [handle]; the state shows the send in progress, then sent or the error. */
class SendMessageTask(
    private val viewModel: ProfileViewModel,
    private val text: String,
    private val handle: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.state.update { it.copy(sending = true, error = null) }
        val result = runCatching { viewModel.send(handle, text) }
        (result.exceptionOrNull() as? CancellationException)?.let { throw it }
        viewModel.state.update {
            it.copy(sending = false, sent = result.isSuccess, error = result.exceptionOrNull()?.message)
        }
    }
}
