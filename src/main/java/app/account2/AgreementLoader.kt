/*
 * Fetches the PEP agreement into a Compose state that the UI reads.
 */
package app.account2

import androidx.compose.runtime.MutableState
import app.api.ApiService
import app.api.ApiService2
import app.driver.model.PepAgreement

class AgreementLoader(
    private val api: ApiService,
    private val resultState: MutableState<PepAgreement?>,
) {
    suspend fun load() {
        // Any failure, including api not being an ApiService2, leaves null in the state.
        resultState.value =
            runCatching { (api as ApiService2).getPepAgreement() }.getOrNull()
    }
}
