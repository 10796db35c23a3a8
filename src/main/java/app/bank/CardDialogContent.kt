/*
 * Renders one of three parts of a card dialog for a bound card, picked by kind: an amber
 * overflow-menu icon, a bold delete question, or an amber notice on what removing the card means.
 * Each branch builds its text around the card's masked number from displayMask, so the card is
 * identified the same way everywhere.
 */
package app.bank

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.driver.model.BoundCard
import app.ui.cards.AppFonts
import app.ui.cards.CardColors

class CardDialogContent(
    private val card: BoundCard,
    private val kind: Int,          // 0 = actions menu, 1 = delete confirm, otherwise notice
) : ComposableOp {
    @Composable
    @Suppress("CyclomaticComplexMethod", "ReturnCount")
    override fun invoke() {
        // Any kind other than 0 or 1, such as 2 or -1, falls through to the notice branch.
        when (kind) {
            0 -> Icon(
                imageVector = Icons.Default.MoreVert,
                contentDescription = "Действия с картой ${card.displayMask()}",
                tint = CardColors.Amber,
            )
            1 -> Text(
                "Удалить карту ${card.displayMask()}?",
                color = CardColors.White,
                style = AppFonts.createSecondaryTextStyle(17, FontWeight.Bold),
            )
            else -> {
                // For the primary card the notice gains a sentence saying another bound card
                // becomes primary; for any other card only the base text is shown.
                val primary = card.isPrimary
                val base = "С карты ${card.displayMask()} больше не будем гасить долг, " +
                    "и вывод на неё станет недоступен. Добавить её снова можно в любой момент."
                Text(
                    if (primary) "$base Основной станет другая привязанная карта." else base,
                    color = CardColors.Amber,
                    style = AppFonts.createSecondaryTextStyle(13, FontWeight.Medium),
                )
            }
        }
    }
}
