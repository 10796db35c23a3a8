package net.jalvovia

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The block HttpCallExecutor runs on its dispatcher: sends args through the executor's client, a failure kept in the Result. */
class SendRequestBlock(
    private val args: List<*>,
    private val executor: HttpCallExecutor,
    private val completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Result<Any?> {
    override suspend fun invoke(scope: CoroutineScope): Result<Any?> =
        runCatching { executor.httpClient.send(executor.session, args) }
}
