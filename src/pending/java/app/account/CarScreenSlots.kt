package app.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.cards.AppFonts
import app.ui.cards.CardColors

/**
 * Held as vals so each slot lambda is created once and the same instance is passed on every
 * recomposition.
 */
object CarScreenSlots {
    val machineItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "Машина",
            color = CardColors.White,
            style = AppFonts.createSecondaryTextStyle(
                size = 26,
                weight = y1.z_2.j,
            ),
        )
    }

    /**
     * Empty-state entry; the subtitle says what appears here once a car is rented.
     */
    val noMachinesItem: @Composable LazyItemScope.() -> Unit = {
        StatusLabel("Машины за вами нет", subtitle = "Взятый в аренду автомобиль появится здесь вместе с документами и пробегом.", emoji = "🚗")
    }

    val machineDocsHeaderItem: @Composable LazyItemScope.() -> Unit = {
        UppercaseLabel("Документы машины")
    }

    val smallSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Gap(4)
    }

    val largeSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Gap(3)
    }

    /**
     * Row-scoped so these fit the content slot of button composables.
     */
    val leaveButton: @Composable RowScope.() -> Unit = {
        Text("Оставить", color = CardColors.Amber)
    }

    val sendButton: @Composable RowScope.() -> Unit = {
        Text(
            "Отправить",
            color = CardColors.Pink,
            style = AppFonts.createSecondaryTextStyle(14, y1.z_2.h),
        )
    }

    val editButton: @Composable RowScope.() -> Unit = {
        Text(
            "Изменить",
            color = CardColors.Amber,
            style = AppFonts.createSecondaryTextStyle(
                size = 14,
                weight = y1.z_2.f,
            ),
        )
    }

    val cancelRequestButton: @Composable RowScope.() -> Unit = {
        Text("Отменить заявку", color = CardColors.Peach)
    }

    /**
     * Tells the user the old data stays on screen after a failed refresh and that pulling down
     * retries.
     */
    val updateFailedItem: @Composable d0.y.() -> Unit = {
        Text(
            text = "Обновить не удалось — показаны прежние данные. Потяните экран вниз, чтобы повторить.",
            color = CardColors.Rose,
            style = AppFonts.createSecondaryTextStyle(12, y1.z_2.f),
        )
    }

    val dividerItem: @Composable LazyItemScope.() -> Unit = {
        ActionRow(content = CarCardSlots.cardContent)
    }
}
