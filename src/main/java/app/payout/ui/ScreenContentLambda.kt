package app.payout.ui

import androidx.compose.runtime.Composer
import app.agreement.AgreementViewModel
import app.agreement.CardConsentUiState
import app.agreement.ConsentMarks
import app.agreement.KeyTerms
import app.ui.screens2.compose
import app.consent2.AgreementViewModel2
import app.consent2.PdnConsentUiState
import app.screens.AppScreens

/** The slots of the consents' texts ([kind] 2 the card consent's key terms, 4 its marks and signing after it, 5 the PDN consent's), in compiled form. */
class ScreenContentLambda(
    val payload: Any?,
    val kind: Int,
    val viewModel: Any?,
) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = when (kind) {
        2 -> composer.compose { KeyTerms(payload as List<String>) }
        5 -> composer.compose { AppScreens.PdnConsentMarks(payload as PdnConsentUiState, viewModel as AgreementViewModel2) }
        else -> composer.compose { ConsentMarks(payload as CardConsentUiState, viewModel as AgreementViewModel) }
    }
}
