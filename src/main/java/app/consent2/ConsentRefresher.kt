/*
 * Refreshes agreement data by calling the view model's fetchAgreement once.
 */
package app.consent2

class ConsentRefresher(
    private val repository: AgreementViewModel,
) {
    suspend operator fun invoke() {
        repository.fetchAgreement()
    }
}
