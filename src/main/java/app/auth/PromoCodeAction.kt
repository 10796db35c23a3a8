package app.auth

import androidx.compose.runtime.MutableState
import app.api.ApiService
import app.common.toUserMessage
import app.driver.model.ActivePromoCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** "Применить" of the promo sheet: sends the code; the park's answer becomes the active promo, or its message the error. */
class PromoCodeAction(
    private val onApplied: () -> Unit,
    private val scope: CoroutineScope,
    private val api: ApiService,
    private val code: MutableState<String>,
    private val applying: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val applied: MutableState<Boolean>,
    private val promo: MutableState<ActivePromoCode?>,
) : () -> Unit {
    override fun invoke() {
        if (applying.value) return
        applying.value = true
        error.value = null
        scope.launch {
            runCatching { api.applyPromoCode(code.value.trim()) }
                .onSuccess { promo.value = it; applied.value = true; onApplied() }
                .onFailure { error.value = it.toUserMessage() }
            applying.value = false
        }
    }
}
