package coroutine.state

/** Handles what a fetch of FetchRequest brings back. */
interface FetchHandler
