/*
 * Runs a suspending file load and passes the file to onResult; on failure it stores the error
 * message, or fallbackMessage for a not-found ApiError, in errorState, then clears the loading
 * flag.
 */
package app.account2

import androidx.compose.runtime.MutableState
import app.api.ApiError
import app.common.isNotFound
import kotlinx.coroutines.CoroutineScope
import java.io.File

suspend fun CoroutineScope.documentLoadJob(onResult: (File) -> Unit, block: suspend () -> File, fallbackMessage: String, errorState: MutableState<String?>, loadingState: MutableState<Boolean>) {
    runCatching { block() }.onSuccess(onResult).onFailure { error ->
        val apiError = error as? ApiError
        val message = if (apiError != null && apiError.isNotFound) fallbackMessage else error.message
        errorState.value = message
    }
    loadingState.value = false
}
