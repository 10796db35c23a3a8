/*
 * Holds the signing screen state as one immutable value: the CodeStage step, the document and
 * reading progress, the SMS code session, PDF readiness, a blocking AccountStatus and the busy and
 * error flags. canSubmit gates submission. The companion copy lets Java callers change chosen
 * fields through a keep mask.
 */
package app.consent2

import app.driver.model.PepDocument
import app.driver.model.SmsCodeSession
import java.io.File

data class PepAgreementUiState(
    @JvmField val step: CodeStage = CodeStage.READ,
    @JvmField val document: PepDocument? = null,
    /** Водитель доскроллил текст до конца — без этого согласие не ставится. */
    @JvmField val reachedEnd: Boolean = false,
    val agreed: Boolean = false,
    val readRound: Int = 0,

    val codeSession: SmsCodeSession? = null,

    val pdfReady: Boolean = false,
    @JvmField val pdf: File? = null,
    @JvmField val blocker: AccountStatus? = null,
    val storeUrl: String? = null,

    @JvmField val isLoading: Boolean = true,
    val isBusy: Boolean = false,
    @JvmField val error: String? = null,
    val keepCode: Boolean = false,

    val leaveOffered: Boolean = false,
    val isRefreshing: Boolean = false,
    val readStartedAt: Long? = null,
    val signingUnavailable: Boolean = false,
    val synced: Boolean = false,
) {
    /**
     * All four must hold: a document is loaded, it has been read to the end, the driver has
     * agreed, and there is no blocker. Any one false field disables submission.
     */
    val canSubmit: Boolean
        get() = document != null && reachedEnd && agreed && blocker == null

    companion object {
        /** copy$default for the Java callers: a set bit in [mask] keeps that field of [s]. */
        @JvmStatic
        fun copy(
            s: PepAgreementUiState, step: CodeStage?, document: PepDocument?, reachedEnd: Boolean, agreed: Boolean,
            readRound: Int, codeSession: SmsCodeSession?, pdfReady: Boolean, pdf: File?, blocker: AccountStatus?,
            storeUrl: String?, isLoading: Boolean, isBusy: Boolean, error: String?, keepCode: Boolean, mask: Int,
        ): PepAgreementUiState {
            // Bit n keeps the nth parameter field, from step at bit 0 to keepCode at bit 13. For
            // example, mask 3 keeps step and document.
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            // Fields after keepCode, such as leaveOffered or synced, are not parameters and always
            // copy from s; step must be non-null unless bit 0 is set, or !! throws.
            return s.copy(
                step = if (keep(0)) s.step else step!!,
                document = if (keep(1)) s.document else document,
                reachedEnd = if (keep(2)) s.reachedEnd else reachedEnd,
                agreed = if (keep(3)) s.agreed else agreed,
                readRound = if (keep(4)) s.readRound else readRound,
                codeSession = if (keep(5)) s.codeSession else codeSession,
                pdfReady = if (keep(6)) s.pdfReady else pdfReady,
                pdf = if (keep(7)) s.pdf else pdf,
                blocker = if (keep(8)) s.blocker else blocker,
                storeUrl = if (keep(9)) s.storeUrl else storeUrl,
                isLoading = if (keep(10)) s.isLoading else isLoading,
                isBusy = if (keep(11)) s.isBusy else isBusy,
                error = if (keep(12)) s.error else error,
                keepCode = if (keep(13)) s.keepCode else keepCode,
            )
        }
    }
}
