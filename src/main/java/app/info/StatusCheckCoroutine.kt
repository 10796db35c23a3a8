package app.info

import app.api.ApiService
import app.driver.model.PushSettings
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun checkPushSettings(
    flag: Boolean,
    api: ApiService,
    stateOne: MutableState<Boolean>,
    stateTwo: MutableState<Boolean>,
    stateThree: MutableState<Boolean>
) {
    val settings: PushSettings? =
        runCatching { api.v2_setPushSettings(flag) }
            .getOrNull()
    // Without an answer the switch falls back to the opposite of the requested value.
    stateOne.value = if (settings != null) settings.orderPricePush else !flag
    if (settings != null) {
        stateTwo.value = settings.minimalText
    }
    // stateThree is cleared after a success and after a failure alike, and only after the other
    // states are written.
    stateThree.value = false
}

/** The order-price push toggle's check, as the coroutine body the toggle launches. */
class StatusCheckCoroutine(
    val flag: Boolean,
    val api: ApiService,
    val stateOne: MutableState<Boolean>,
    val stateTwo: MutableState<Boolean>,
    val stateThree: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = checkPushSettings(flag, api, stateOne, stateTwo, stateThree)
}
