/*
 * Holds ready-made composable slot lambdas for the car screen: list items for a lazy list, text
 * labels for button rows and a notice for a column. Each slot is a val on an object, so a single
 * lambda instance is created and reused wherever it is passed, and it carries no state of its own.
 * The receiver type of each slot limits where it can go: LazyItemScope slots go into lazy list
 * items, RowScope slots into button content and the ColumnScope slot into a column.
 */
package app.account

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.screens2.ActionRow
import app.screens2.OnboardingScreens

object CarScreenSlots {
    /**
     * Section heading for the car block, drawn in white with the heaviest weight of the secondary
     * text style at size 26.
     */
    val machineItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "Машина",
            color = CardColors.White,
            style = AppFonts.createSecondaryTextStyle(
                size = 26,
                weight = FontWeight.Black,
            ),
        )
    }

    /**
     * Empty state used when no car is assigned, built from a status label with a title, a details
     * line and an emoji caption.
     */
    val noMachinesItem: @Composable LazyItemScope.() -> Unit = {
        OnboardingScreens.StatusLabel("Машины за вами нет", details = "Взятый в аренду автомобиль появится здесь вместе с документами и пробегом.", caption = "🚗")
    }

    /**
     * Fills the item's full width so the progress bar spans the list while car data loads.
     */
    val loadingIndicator: @Composable LazyItemScope.() -> Unit = {
        LinearProgressIndicator(Modifier.fillMaxWidth(), color = CardColors.Blue)
    }

    /**
     * Uppercase label placed above the car documents items.
     */
    val machineDocsHeaderItem: @Composable LazyItemScope.() -> Unit = {
        OnboardingScreens.UppercaseLabel("Документы машины")
    }

    /**
     * Each spacer slot wraps OnboardingScreens.Gap with its own fixed argument.
     */
    val smallSpacerItem: @Composable LazyItemScope.() -> Unit = {
        OnboardingScreens.Gap(4)
    }

    val largeSpacerItem: @Composable LazyItemScope.() -> Unit = {
        OnboardingScreens.Gap(3)
    }

    /**
     * The button labels below are RowScope content and only supply text and colour, so the host
     * button decides layout and click handling.
     */
    val leaveButton: @Composable RowScope.() -> Unit = {
        Text("Оставить", color = CardColors.Amber)
    }

    val sendButton: @Composable RowScope.() -> Unit = {
        Text(
            "Отправить",
            color = CardColors.Pink,
            style = AppFonts.createSecondaryTextStyle(14, FontWeight.Bold),
        )
    }

    val editButton: @Composable RowScope.() -> Unit = {
        Text(
            "Изменить",
            color = CardColors.Amber,
            style = AppFonts.createSecondaryTextStyle(
                size = 14,
                weight = FontWeight.Medium,
            ),
        )
    }

    val cancelRequestButton: @Composable RowScope.() -> Unit = {
        Text("Отменить заявку", color = CardColors.Peach)
    }

    /**
     * Shown in a column while older data stays on screen, so it is a notice rather than an error
     * state that replaces the content.
     */
    val updateFailedItem: @Composable ColumnScope.() -> Unit = {
        Text(
            text = "Обновить не удалось — показаны прежние данные. Потяните экран вниз, чтобы повторить.",
            color = CardColors.Rose,
            style = AppFonts.createSecondaryTextStyle(12, FontWeight.Medium),
        )
    }

    /**
     * Renders an ActionRow whose content is CarCardSlots.cardContent, not a separator line.
     */
    val dividerItem: @Composable LazyItemScope.() -> Unit = {
        ActionRow(content = CarCardSlots.cardContent)
    }
}
