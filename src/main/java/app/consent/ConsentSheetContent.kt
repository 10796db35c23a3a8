/*
 * Renders one of two consent sheet layouts chosen by kind, and reads title and action as different
 * types in each. Kind 0 shows a contacts block and buttons whose click handlers are title and
 * action. Any other kind shows a scrollable, padded, centered column holding a card with the
 * consent dialog content.
 */
package app.consent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.banks.BookingVerificationScreen
import app.screens2.OnboardingScreens
import app.support.AppHelpers
import app.ui.cards.SpacingDimens
import app.contacts.ContactStyle as ButtonStyle
import app.payout.ui.PayoutUiHelpers

class ConsentSheetContent(
    private val kind: Int,
    private val title: Any?,
    private val action: Any?,
    private val showDetails: Boolean
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                app.extras.ExtraUi.ContactsBlock(style = ButtonStyle.PRIMARY)
                if (showDetails) {
                    // For kind 0, title must be a no-argument function or this cast throws
                    // ClassCastException; this button appears only when showDetails is true.
                    PayoutUiHelpers.SecondaryButton("Дать согласие на геопозицию", onClick = title as () -> Unit)
                }
                PayoutUiHelpers.SecondaryButton("Готово", onClick = action as () -> Unit)
            }
            else -> {
                val scroll = AppHelpers.rememberDialogState()
                Column(
                    modifier = AppHelpers.applyFillModifier(Modifier.fillMaxSize(), scroll).padding(horizontal = SpacingDimens.BaseSpacing.dp),
                    verticalArrangement = Arrangement.spacedBy(SpacingDimens.ItemSpacing.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Here title must be a String and action a MutableState, unlike kind 0, so a
                    // caller passing the kind 0 types fails at these casts.
                    OnboardingScreens.ShadowCard { BookingVerificationScreen.ConsentDialogContent(showDetails, title as String, action as MutableState<*>) }
                }
            }
        }
    }
}
