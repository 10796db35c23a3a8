/*
 * Loads session data in two phases: legal editions first, then pep, pdn, rental rules and account
 * deletion, each fetched separately with failures turned into null.
 */
package app.consent2

import kotlinx.coroutines.flow.update

class SessionDataLoader(
    private val session: ConsentSession,
) {
    suspend operator fun invoke() {
        val api = session.api
        val editions = runCatching { api.getLegalEditions() }.getOrNull()
            ?.takeIf { it.documents.any { document -> document.current != null || document.upcoming.isNotEmpty() } }
        // Loading ends here, before the four later fetches run.
        session.state.update { it.copy(editions = editions, isLoading = false) }
        val pep = runCatching { api.getPepAgreement() }.getOrNull()
        val pdn = runCatching { api.getPdnConsent() }.getOrNull()
        val rules = runCatching { api.getRentalRules() }.getOrNull()
        val deletion = runCatching { api.fetchAccountDeletion() }.getOrNull()
        // The four results are applied in one update.
        session.state.update { it.copy(pep = pep, pdn = pdn, rules = rules, deletion = deletion) }
    }
}
