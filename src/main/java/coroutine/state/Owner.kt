package coroutine.state

import app.network.NamedLabel

/**
 * The suspend steps whose frames are ConfigContinuation (lookup), OwnerContinuation (resolve),
 * PrimaryContinuation (fetch) and TopicContinuation (load). Their bodies stand in no file; each
 * hands back what it is given.
 */
class Owner {
    suspend fun lookup(request: FetchRequest?, handler: FetchHandler?): FetchRequest? = request

    suspend fun resolve(handler: FetchHandler?): FetchHandler? = handler

    suspend fun fetch(label: NamedLabel?): NamedLabel? = label

    suspend fun load(topic: String?, index: Int, handler: FetchHandler?): String? = topic
}
