package app.consent2

import app.driver.model.PdnDocument
import app.driver.model.SmsCodeSession
import java.io.File

/** State of the personal-data consent screen (AgreementViewModel2). */
data class PdnConsentUiState(
    @JvmField val step: StepStage = StepStage.READ,
    @JvmField val document: PdnDocument? = null,
    @JvmField val reachedEnd: Boolean = false,
    @JvmField val agreed: Boolean = false,
    @JvmField val signingUnavailable: Boolean = false,
    @JvmField val readRound: Int = 0,
    @JvmField val codeSession: SmsCodeSession? = null,
    @JvmField val pdfReady: Boolean = false,
    @JvmField val pdf: File? = null,
    @JvmField val errorMessage: String? = null,
    @JvmField val blocker: SessionStatus? = null,
    @JvmField val pepAgreementRequired: Boolean = false,
    @JvmField val isLoading: Boolean = true,
    @JvmField val isPersonalized: Boolean = false,
    @JvmField val updateUrl: String? = null,
    @JvmField val isBusy: Boolean = false,
) {
    /** Signing needs the document read to the end, the box ticked and no blocker. */
    val isSignable: Boolean
        get() = document != null && reachedEnd && agreed && blocker == null

    companion object {
        /** copy$default for the Java callers: a set bit in [mask] keeps that field of [s]. */
        @JvmStatic
        fun `copy$default`(
            s: PdnConsentUiState, step: StepStage?, document: PdnDocument?, reachedEnd: Boolean, agreed: Boolean,
            signingUnavailable: Boolean, readRound: Int, codeSession: SmsCodeSession?, pdfReady: Boolean, pdf: File?,
            errorMessage: String?, blocker: SessionStatus?, pepAgreementRequired: Boolean, isLoading: Boolean,
            isPersonalized: Boolean, updateUrl: String?, mask: Int,
        ): PdnConsentUiState {
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            return s.copy(
                step = if (keep(0)) s.step else step!!,
                document = if (keep(1)) s.document else document,
                reachedEnd = if (keep(2)) s.reachedEnd else reachedEnd,
                agreed = if (keep(3)) s.agreed else agreed,
                signingUnavailable = if (keep(4)) s.signingUnavailable else signingUnavailable,
                readRound = if (keep(5)) s.readRound else readRound,
                codeSession = if (keep(6)) s.codeSession else codeSession,
                pdfReady = if (keep(7)) s.pdfReady else pdfReady,
                pdf = if (keep(8)) s.pdf else pdf,
                errorMessage = if (keep(9)) s.errorMessage else errorMessage,
                blocker = if (keep(10)) s.blocker else blocker,
                pepAgreementRequired = if (keep(11)) s.pepAgreementRequired else pepAgreementRequired,
                isLoading = if (keep(12)) s.isLoading else isLoading,
                isPersonalized = if (keep(13)) s.isPersonalized else isPersonalized,
                updateUrl = if (keep(14)) s.updateUrl else updateUrl,
            )
        }
    }
}
