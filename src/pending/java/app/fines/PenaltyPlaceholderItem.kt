package app.fines

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.screens2.Gap
import app.screens2.StatusLabel

/**
 * Item bodies for lazy lists, held as values; emptyItem only adds spacing through Gap(count = 4).
 */
object PenaltyPlaceholderItem {
    val emptyItem: @Composable LazyItemScope.() -> Unit = {
        Gap(count = 4)
    }

    val noFinesItem: @Composable LazyItemScope.() -> Unit = {
        StatusLabel(
            title = "Штрафов нет",
            icon = "\uD83D\uDC4D",
            desc = "Новые штрафы ГИБДД появятся здесь автоматически.",
        )
    }
}
