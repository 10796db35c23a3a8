package app.info

import app.api.ApiService
import app.driver.model.PushSettings
import z0.U_2

suspend fun loadPushSettings(api: ApiService, pushState: U_2, minimalState: U_2) {
    val settings: PushSettings? =
        runCatching { api.v2_getPushSettings() }
            .getOrNull()
    // A failed call sets pushState to null but sets minimalState to false.
    pushState.value = settings?.orderPricePush
    minimalState.value = if (settings != null) settings.minimalText else false
}
