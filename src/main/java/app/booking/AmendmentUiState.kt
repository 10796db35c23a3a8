package app.booking

import app.driver.model.Amendment
import app.driver.model.SmsCodeSession

/**
 * amendment and codeSession may be null. A null errorMessage means there is no error to show.
 */
data class AmendmentUiState(
    val amendment: Amendment?,
    val codeSession: SmsCodeSession?,
    val step: StepKind,
    val endSent: Boolean,
    val readRound: Int,
    val pepPrompt: Boolean,
    val keepCode: Boolean,
    val isLoading: Boolean,
    val isBusy: Boolean,
    val errorMessage: String?,
)
