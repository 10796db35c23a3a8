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
    val editions: LegalEditions?,
    val archive: LegalArchive?,

    /** Текст открытого документа. */
    val reading: LegalEditionText?,

    val pep: PepAgreement?,
    val pdn: PdnConsent?,
    val rules: RentalRulesStatus?,
    val deletion: AccountDeletionState?,

    val pdf: OpenedPdf?,
    val evidence: File?,

    val isLoading: Boolean,
    val isBusy: Boolean,

    val message: String?,
) {
    /** Согласие на обработку ПДн нужно, если его статус задан и не равен «not_required». */
    val isPdnRequired: Boolean get() = pdn != null && pdn.status.isNotEmpty() && pdn.status != "not_required"
}
