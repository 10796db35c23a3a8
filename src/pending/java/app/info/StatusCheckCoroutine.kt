package app.info

import app.api.ApiService
import app.driver.model.PushSettings
import z0.U_2

suspend fun checkPushSettings(
    flag: Boolean,
    api: ApiService,
    stateOne: U_2,
    stateTwo: U_2,
    stateThree: U_2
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
