/*
 * Four reusable label lambdas, each drawing a fixed caption in a CardColors tone; the RowScope
 * receiver lets each one be passed as a button's content slot.
 */
package app.payout.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.cards.CardColors

// Contents for TextButtons.
object ButtonLabels {
    /**
     * Each lambda is created once, so every caller shares the same instance.
     */
    val enable: @Composable RowScope.() -> Unit = {
        Text(text = "Включить", color = CardColors.primary)
    }

    val later: @Composable RowScope.() -> Unit = {
        Text(text = "Позже", color = CardColors.secondary)
    }

    val exit: @Composable RowScope.() -> Unit = {
        Text(text = "Выйти", color = CardColors.danger)
    }

    val stay: @Composable RowScope.() -> Unit = {
        Text(text = "Остаться", color = CardColors.secondary)
    }
}
