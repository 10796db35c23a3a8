/*
 * Applies geo settings inside a coroutine. On success it runs the callback currently held in
 * onFinished, read at call time. On failure it stores a user-facing message as the error. After
 * either outcome it sets busy to false.
 */
package app.consent

import android.content.Context
import androidx.compose.runtime.MutableState
import app.common.userMessage
import app.driver.model.GeoSettings
import app.geo2.GeoTracker
import kotlinx.coroutines.CoroutineScope

class GeoHelpLoadAction(
    val context: Context,
    val state: MutableState<GeoHelpUi>,
    val onFinished: MutableState<() -> Unit>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val result: Result<GeoSettings> = GeoTracker.applySettings(context)
        result.onSuccess { onFinished.value.invoke() }
        result.onFailure { state.value = state.value.copy(error = userMessage(it)) }
        // This copy is taken from the value just written, so an error stored on failure survives
        // while busy is cleared.
        state.value = state.value.copy(busy = false)
    }
}
