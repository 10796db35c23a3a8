package app.banks

/** Hands a source's result to [onResult], or its failure to [onFailure]. */
class ListenerBridge(val onResult: (Any?) -> Unit, val onFailure: () -> Unit)
