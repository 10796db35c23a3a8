/*
 * Holds the documents screen state as one immutable value: edition lists, archive, the open text,
 * the status of each consent and of account deletion, an opened PDF and an evidence file.
 * isPdnRequired is derived from pdn. The companion copy lets Java code build a changed copy by
 * passing a bit mask of the fields to keep.
 */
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

    companion object {
        /** copy for the Java callers: a set bit in [mask] keeps that field of [s] ([flag] stands for isLoading and isBusy). */
        @JvmStatic
        fun copy(
            s: LegalDocumentsUiState, editions: LegalEditions?, archive: LegalArchive?, reading: LegalEditionText?, pep: PepAgreement?,
            pdn: PdnConsent?, rules: RentalRulesStatus?, deletion: AccountDeletionState?, pdf: OpenedPdf?, evidence: File?,
            flag: Boolean, message: String?, mask: Int,
        ): LegalDocumentsUiState {
            // Bit n set keeps the nth field. For example, mask 0b1000_0000_0001 = 2049 keeps
            // editions (bit 0) and message (bit 11) and takes every other argument.
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            // Bits 9 and 10 both read flag, so unless one of them is kept, isLoading and isBusy
            // get the same value; mask 0 replaces every field.
            return s.copy(
                editions = if (keep(0)) s.editions else editions,
                archive = if (keep(1)) s.archive else archive,
                reading = if (keep(2)) s.reading else reading,
                pep = if (keep(3)) s.pep else pep,
                pdn = if (keep(4)) s.pdn else pdn,
                rules = if (keep(5)) s.rules else rules,
                deletion = if (keep(6)) s.deletion else deletion,
                pdf = if (keep(7)) s.pdf else pdf,
                evidence = if (keep(8)) s.evidence else evidence,
                isLoading = if (keep(9)) s.isLoading else flag,
                isBusy = if (keep(10)) s.isBusy else flag,
                message = if (keep(11)) s.message else message,
            )
        }
    }
}
