package app.payout

import app.driver.model.PayoutAgencyEdition
import app.driver.model.SmsCodeSession

/**
 * The defaults describe the initial state: no edition yet, loading in progress, READ step.
 */
data class AgencyEditionUiState(
    val edition: PayoutAgencyEdition? = null,
    val isLoading: Boolean = true,
    val loadError: String? = null,
    val reachedEnd: Boolean = false,
    val readRound: Int = 0,
    val step: Step = Step.READ,
    val codeSession: SmsCodeSession? = null,
    val codeError: String? = null,
    val errorMessage: String? = null,
    val isBusy: Boolean = false,
    val accepted: Boolean = false,
) {
    val hasEditionToAccept: Boolean
        get() {
            // A missing edition means nothing can be accepted.
            val value = edition ?: return false
            // Both the flag and a non-blank hash are required.
            return value.acceptAvailable && value.sha256.isNotBlank()
        }

    /** The code can be asked for once an edition awaits acceptance, its text is read to the end and nothing is in flight. */
    val canSubmit: Boolean
        get() = hasEditionToAccept && reachedEnd && !isBusy

    /** Whether there is an edition to accept (ViewModelAction kind 10 checks the end and busy flags itself). */
    fun canContinue(): Boolean = hasEditionToAccept
}
