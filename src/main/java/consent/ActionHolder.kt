package consent

/** A consent footer's state and actions: its notice, accept (busy while [loading]), retry the load, and leave. */
class ActionHolder(
    val notice: String?,
    val loading: Boolean,
    val onAccept: () -> Unit,
    val onRetry: () -> Unit,
    val onDismiss: () -> Unit,
)
