package app.cardlink

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.agreement.CardConsentLink
import app.bank.MoneyScreen
import app.payout.ui.OnboardingViewModel

object MathUtil {
    /**
     * The money tab: [MoneyScreen] with the routes it opens (an operation by its id, a payout by its
     * payout id); a set [cardBound] flag (a payout just ended) is cleared once the tab shows.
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
        )
        if (cardBound) LaunchedEffect(Unit) { clearCardBound() }
    }
}
