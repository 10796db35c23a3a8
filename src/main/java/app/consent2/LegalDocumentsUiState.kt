package app.consent2

import app.driver.model.AccountDeletionState
import app.driver.model.LegalArchive
import app.driver.model.LegalEditionText
import app.driver.model.LegalEditions
import app.driver.model.PdnConsent
import app.driver.model.PepAgreement
import app.driver.model.RentalRulesStatus
import java.io.File

/** Состояние экрана документов. */
data class LegalDocumentsUiState(
    val editions: LegalEditions? = null,
    val archive: LegalArchive? = null,

    /** Текст открытого документа. */
    val reading: LegalEditionText? = null,

    val pep: PepAgreement? = null,
    val pdn: PdnConsent? = null,
    val rules: RentalRulesStatus? = null,
    val deletion: AccountDeletionState? = null,

    val pdf: OpenedPdf? = null,
    val evidence: File? = null,

    val isLoading: Boolean = true,
    val isBusy: Boolean = false,

    val message: String? = null,
) {
    /** Согласие на обработку ПДн нужно, если его статус задан и не равен «not_required». */
    val isPdnRequired: Boolean get() = pdn != null && pdn.status.isNotEmpty() && pdn.status != "not_required"
}
