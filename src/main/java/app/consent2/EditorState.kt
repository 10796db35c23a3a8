package app.consent2

import app.driver.model.RulesPending
import app.driver.model.RentalRulesStatus
import app.driver.model.RulesEdition

/** State of the rental-rules edition review (DocumentViewModel). */
data class EditorState(
    @JvmField val rules: RentalRulesStatus? = null,
    val edition: RulesEdition? = null,
    val current: RulesEdition? = null,
    val submitting: Boolean = false,
    val finished: Boolean = false,
    val errorMessage: String? = null,
    val snackbar: String? = null,
    val isLoading: Boolean = false,
    val isReadOnly: Boolean = false,
) {
    val isBusy: Boolean
        get() = submitting

    val ready: Boolean
        get() = finished

    val pendingRule: RulesPending?
        get() = rules?.pending
}
