package app.consent2

import app.driver.model.PepDocument
import app.driver.model.SmsCodeSession
import java.io.File

data class PepAgreementUiState(
    val step: CodeStage = CodeStage.READ,
    val document: PepDocument? = null,
    /** Водитель доскроллил текст до конца — без этого согласие не ставится. */
    val reachedEnd: Boolean = false,
    val agreed: Boolean = false,
    val readRound: Int = 0,

    val codeSession: SmsCodeSession? = null,

    val pdfReady: Boolean = false,
    val pdf: File? = null,
    val blocker: AccountStatus? = null,
    val storeUrl: String? = null,

    val keepCode: Boolean = false,
    val isLoading: Boolean = true,
    val isBusy: Boolean = false,
    val errorMessage: String? = null,

    val leaveOffered: Boolean = false,
) {
    /**
     * Submitting needs a loaded document, text scrolled to the end, the box ticked and no account
     * blocker; any one missing keeps this false.
     */
    val canSubmit: Boolean
        get() = document != null && reachedEnd && agreed && blocker == null
}
