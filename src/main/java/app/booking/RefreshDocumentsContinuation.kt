/*
 * Reloads the card. If loading throws, the current card is kept, but its status is rebuilt with
 * false as the first argument and the same details. When active, it schedules loadCardDetail
 * through intervalLeft.
 */
package app.booking

import app.api.ApiService2
import app.driver.model.CardStatus
import kotlinx.coroutines.flow.update

private suspend fun OnboardingViewModel.refreshDocuments(active: Boolean) {
    val loaded = runCatching { (api as ApiService2).loadCard() }.getOrNull()
    _state.update { state ->
        val card = loaded ?: state.card?.let { current ->
            current.copy(status = current.status?.let { status -> CardStatus(false, status.details) })
        }
        state.copy(card = card)
    }
    if (active) {
        intervalLeft { loadCardDetail() }
    }
}
