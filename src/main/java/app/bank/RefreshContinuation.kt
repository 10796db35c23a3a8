/*
 * Sets the refreshing flag before refreshCards and clears it after refreshCards returns, so
 * progress shows meanwhile.
 */
package app.bank

import kotlinx.coroutines.flow.update

internal suspend fun CardViewModel.refresh() {
    cardState.update { it.copy(isRefreshing = true) }
    refreshCards()
    cardState.update { it.copy(isRefreshing = false) }
}
