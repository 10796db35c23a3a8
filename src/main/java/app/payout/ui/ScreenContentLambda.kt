package app.payout.ui

import androidx.compose.runtime.Composer
import app.agreement.AgreementViewModel
import app.agreement.CardConsentUiState
import app.agreement.ConsentMarks
import app.agreement.KeyTerms
import app.ui.screens2.compose

/** The slots of the card consent's text ([kind] 2 the key terms, 4 the marks and signing after it), in compiled form. */
class ScreenContentLambda(
    val payload: Any?,
    val kind: Int,
    val viewModel: AgreementViewModel?,
) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = when (kind) {
        2 -> composer.compose { KeyTerms(payload as List<String>) }
        else -> composer.compose { ConsentMarks(payload as CardConsentUiState, viewModel!!) }
    }
}
