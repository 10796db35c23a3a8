/*
 * Fetches one edition by key, capped by limit, and stores it as reading in session state.
 */
package app.consent2

import kotlinx.coroutines.flow.update

class ItemLoader(
    private val session: ConsentSession,
    private val key: String,
    private val limit: Int,
) {
    suspend operator fun invoke() {
        val api = session.api
        // Failures are not caught here and leave reading unchanged.
        val reading = api.getEdition(limit = limit, id = key)
        session.state.update { it.copy(reading = reading) }
    }
}
