/*
 * Reads the push settings once. On any failure the order-price flag becomes null and the
 * minimal-text flag becomes false.
 */
package app.info

import app.api.ApiService
import app.driver.model.PushSettings
import androidx.compose.runtime.MutableState

suspend fun loadPushSettings(api: ApiService, pushState: MutableState<Boolean?>, minimalState: MutableState<Boolean>) {
    val settings: PushSettings? =
        runCatching { api.v2_getPushSettings() }
            .getOrNull()
    pushState.value = settings?.orderPricePush
    minimalState.value = if (settings != null) settings.minimalText else false
}
