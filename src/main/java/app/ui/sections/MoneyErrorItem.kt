package app.ui.sections

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight
import app.bank.MoneyUiState
import app.bank.MoneyViewModel
import app.screens2.KitCard
import app.ui.buttons.SecondaryButton
import app.ui.cards.AppFonts
import app.ui.cards.KitColors

/** The money tab's load error, with a retry. */
@Composable
fun MoneyErrorItem(viewModel: MoneyViewModel, state: State<MoneyUiState>) {
    KitCard {
        Text(state.value.errorMessage.orEmpty(), color = KitColors.negativeText, style = AppFonts.createSecondaryTextStyle(14, FontWeight.Medium))
        SecondaryButton("Повторить", viewModel::load)
    }
}
