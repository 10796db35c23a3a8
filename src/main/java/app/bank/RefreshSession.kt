package app.bank

import kotlinx.coroutines.flow.update

/** Refreshes the balance and reloads the data, flagging the refresh in the state meanwhile. */
internal suspend fun CardViewModel.refreshSession() {
    cardState.update { it.copy(isRefreshing = true) }
    (dataSource as app.api.ApiService).refreshBalance()
    // Reload waits for the balance refresh to finish before starting.
    load()
    cardState.update { it.copy(isRefreshing = false) }
}
