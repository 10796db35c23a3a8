package app.location

import app.banks.ListenerBridge
import java.util.concurrent.Executor

/** A source that reports one result to a listener on [Executor] (MultiStepAction kind 3). */
fun interface LocationClient {
    fun addListener(executor: Executor, listener: ListenerBridge)
}
