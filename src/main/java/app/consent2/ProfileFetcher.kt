/*
 * Fetches the editions archive and stores it in session state; errors propagate and leave archive
 * unchanged.
 */
package app.consent2

import kotlinx.coroutines.flow.update

class ProfileFetcher(
    private val session: ConsentSession,
) {
    suspend operator fun invoke() {
        val api = session.api
        val archive = api.getEditionsArchive()
        session.state.update { it.copy(archive = archive) }
    }
}
