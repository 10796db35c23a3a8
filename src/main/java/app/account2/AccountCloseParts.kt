package app.account2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.driver.model.AccountDeletionState
import app.ui.buttons.SecondaryButton
import app.ui.cards.AppFonts
import app.ui.cards.CardColors

/** What closing the account means, above the close button; once closed, that it is. */
@Composable
internal fun ColumnScope.CloseAccountNotice(isClosed: Boolean) {
    Text(
        if (isClosed) "Аккаунт закрыт." else "Вход в приложение станет недоступен. Документы по аренде остаются в парке.",
        color = CardColors.textSecondary,
        style = AppFonts.text(14, FontWeight.Normal),
    )
}

/** Why the account cannot be closed yet (a rental or a debt), and a call to the park. */
@Composable
internal fun ColumnScope.DeletionRequestDetails(account: AccountDeletionState, onAction: () -> Unit) {
    Text("Пока закрыть нельзя", color = CardColors.textPrimary, style = AppFonts.text(16, FontWeight.SemiBold))
    (account.blockers.map { it.text }.ifEmpty { listOfNotNull(account.reason) }).forEach {
        Text(it, color = CardColors.textSecondary, style = AppFonts.text(13, FontWeight.Normal))
    }
    SecondaryButton("Позвонить в парк", onAction)
}
