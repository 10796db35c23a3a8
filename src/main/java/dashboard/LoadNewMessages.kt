package dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class Message(val id: String, val text: String)

enum class MessageStatus { UNSEEN, SEEN }

data class MessageItem(val message: Message, val status: MessageStatus)

data class MessagesState(val messages: List<MessageItem> = emptyList())

/** Loads the new messages ([fetch]) and marks a message seen, here and through [markRead]. */
class LoadNewMessages(
    private val fetch: suspend () -> List<MessageItem>,
    private val markRead: suspend (Message) -> Unit,
) : ViewModel() {
    val state = MutableStateFlow(MessagesState())

    init {
        viewModelScope.launch { runCatching { fetch() }.onSuccess { state.value = MessagesState(it) } }
    }

    fun markSeen(message: Message) {
        state.update { current ->
            current.copy(
                messages = current.messages.map {
                    if (it.message.id == message.id) it.copy(status = MessageStatus.SEEN) else it
                }
            )
        }
        viewModelScope.launch { runCatching { markRead(message) } }
    }
}
