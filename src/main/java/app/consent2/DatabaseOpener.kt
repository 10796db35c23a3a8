/*
 * Records that the configured document was opened, passing its id and text hash with
 * PaginationState.OPENED.
 */
package app.consent2

class DatabaseOpener(
    private val repository: AgreementViewModel,
    private val config: app.driver.model.PepDocument,
) {
    suspend operator fun invoke() {
        // Any failure from viewDocument is swallowed, so callers never see it.
        runCatching { repository.repository.viewDocument(config.id, config.textSha256, app.driver.model.PaginationState.OPENED) }
    }
}
