package app.cardlink

import androidx.compose.runtime.Composable
import app.agreement.CardConsentLink
import app.bank.MoneyScreen
import app.payout.ui.OnboardingViewModel

object MathUtil {
    /**
     * The money tab: [MoneyScreen] with the routes it opens (an operation by its id, a payout by its
     * payout id); a set [cardBound] flag (a payout just ended) reloads the tab's data, then is cleared.
     */
    @JvmStatic
    @Composable
    fun CardLinkScreen(
        viewModel: OnboardingViewModel,
        onTopUp: () -> Unit,
        onOpenTransaction: (Any?) -> Unit,
        onOpenPayout: (Any?) -> Unit,
        consentLink: CardConsentLink,
        cardBound: Boolean,
        clearCardBound: () -> Unit,
    ) {
        MoneyScreen(
            onTopUp = onTopUp,
            onPayout = { operation -> onOpenPayout(operation?.payoutId) },
            onOpenOperation = { operation -> onOpenTransaction(operation.id) },
            consentLink = consentLink,
            reload = cardBound,
            onReloaded = clearCardBound,
        )
    }
}
