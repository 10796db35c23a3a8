/*
 * Keeps fixed composable lambdas as vals of a singleton, so every caller passes the same instances
 * as slot content for list items, column insets, row buttons and skeleton blocks. Some of them
 * reuse others, such as ItemAction placing SkeletonMedium inside a KitSection.
 */
package app.shift

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.screens.ListPlaceholder
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.compose.KitSection
import app.ui.compose.ListSpacer
import app.ui.compose.SkeletonBar

/** Shared composable content for list items, insets, buttons and skeleton blocks. */
object ContentLambda {
    val ItemPlaceholder: @Composable LazyItemScope.() -> Unit = {
        ListPlaceholder()
    }

    /**
     * Shows a muted, medium-weight note at size 12, placed as content of a column.
     */
    val KitInsetUpdate: @Composable ColumnScope.() -> Unit = {
        Text(
            "Не удалось обновить — показаны прежние данные. Повторить можно, потянув экран вниз.",
            color = CardColors.Muted,
            style = AppFonts.createSecondaryTextStyle(12, FontWeight.Medium),
        )
    }

    /**
     * SkeletonMedium is declared further down, but it is read only when this lambda runs, and by
     * then the object is fully initialized.
     */
    val ItemAction: @Composable LazyItemScope.() -> Unit = {
        KitSection(content = SkeletonMedium)
    }

    val ItemSpacer: @Composable LazyItemScope.() -> Unit = {
        ListSpacer()
    }

    /**
     * Lays out the label and then the icon box, left to right in the row.
     */
    val LinkRowAction: @Composable RowScope.() -> Unit = {
        labelledList("Промокод")
        IconBox()
    }

    val TextButtonAction: @Composable RowScope.() -> Unit = {
        Text("Разрешить", color = CardColors.Accent)
    }

    val TextButtonNow: @Composable RowScope.() -> Unit = {
        Text("Не сейчас", color = CardColors.Secondary)
    }

    /**
     * Stacks five bars in the column; the last two set only a height.
     */
    val SkeletonLarge: @Composable ColumnScope.() -> Unit = {
        SkeletonBar(width = 140.dp)
        SkeletonBar(width = 70.dp, height = 12.dp)
        SkeletonBar(width = 200.dp, height = 46.dp)
        SkeletonBar(height = 70.dp)
        SkeletonBar(height = 50.dp)
    }

    val SkeletonMedium: @Composable ColumnScope.() -> Unit = {
        SkeletonBar(width = 180.dp)
        SkeletonBar(height = 10.dp)
        SkeletonBar(width = 120.dp)
    }

    val SkeletonSmall: @Composable ColumnScope.() -> Unit = {
        SkeletonBar(width = 220.dp)
        SkeletonBar(width = 160.dp)
    }
}
