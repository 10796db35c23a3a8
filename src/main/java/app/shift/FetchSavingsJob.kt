/*
 * Loads the active promo code into the passed state holder, and a failed fetch sets it to null.
 */
package app.shift

import androidx.compose.runtime.MutableState
import app.api.ApiService
import app.driver.model.ActivePromoCode
import kotlinx.coroutines.CoroutineScope

/**
 * Загружает активный промокод водителя; при ошибке — null.
 */
suspend fun CoroutineScope.fetchSavings(repository: ApiService, activePromo: MutableState<ActivePromoCode?>) {
    val promo = runCatching { repository.fetchActivePromoCode() }.getOrNull()
    // Overwrites any earlier value.
    activePromo.value = promo
}
