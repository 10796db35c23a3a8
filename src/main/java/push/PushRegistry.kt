package push

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/** In-app bus of push event types ("return_fee_settled", "rules_new_edition" ...) for the app state. */
object PushRegistry {
    val events = MutableSharedFlow<String>(extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)
}
