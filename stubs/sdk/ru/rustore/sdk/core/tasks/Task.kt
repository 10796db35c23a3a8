// Stand-in for the RuStore SDK (not served by any registry): a task that is already complete,
// with only the members the app calls.
package ru.rustore.sdk.core.tasks

class Task<T>(private val result: Result<T>) {
    fun addOnSuccessListener(listener: OnSuccessListener<in T>): Task<T> {
        result.onSuccess { listener.onSuccess(it) }
        return this
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> {
        result.onFailure { listener.onFailure(it) }
        return this
    }

    /** Hands on the result of this task (named only by the push SDK's own interfaces). */
    inner class TaskResultProvider
}

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(throwable: Throwable)
}
