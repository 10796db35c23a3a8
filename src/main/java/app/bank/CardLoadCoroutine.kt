/*
 * Loads one transaction's detail into Compose state and reports a failure as a user message in a
 * separate error state.
 */
package app.bank

import androidx.compose.runtime.MutableState
import app.api.ApiService
import app.api.ApiService2
import app.common.toUserMessage
import app.driver.model.TransactionDetail

class CardLoadCoroutine(
    private val errorState: MutableState<String?>,
    private val dataSource: ApiService2,
    private val cardId: String,
    private val cardResult: MutableState<TransactionDetail?>
) {
    suspend fun load() {
        // Cleared first so a message from an earlier attempt doesn't linger; on failure cardResult
        // keeps whatever value it held before.
        errorState.value = null
        runCatching {
            (dataSource as ApiService).getTransactionDetail(cardId)
        }.onSuccess { result ->
            cardResult.value = result
        }.onFailure { e ->
            errorState.value = e.toUserMessage()
        }
    }
}
