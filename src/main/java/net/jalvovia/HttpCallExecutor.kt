/*
 * Runs HTTP requests away from the calling thread. sendRequest switches to the IO dispatcher and
 * runs a SendRequestBlock, which receives the arguments and this executor, and with it the client
 * and session.
 */
package net.jalvovia

import app.network.HttpClient
import app.session.Session
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HttpCallExecutor(
    httpClient: HttpClient,
    session: Session
) {
    @JvmField
    val httpClient: HttpClient
    @JvmField
    val session: Session
    @JvmField
    val dispatcher: CoroutineDispatcher

    init {
        this.httpClient = httpClient
        this.session = session
        // The dispatcher is always Dispatchers.IO; it cannot be passed in.
        this.dispatcher = Dispatchers.IO
    }

    suspend fun sendRequest(args: List<*>): Result<Any?> =
        withContext(dispatcher, SendRequestBlock(args, this, null))
}
