package app.fines

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.screens2.OnboardingScreens.Gap
import app.screens2.OnboardingScreens.StatusLabel

/**
 * Item bodies for lazy lists, held as values; emptyItem only adds spacing through Gap(size = 4).
 */
object PenaltyPlaceholderItem {
    val emptyItem: @Composable LazyItemScope.() -> Unit = {
        Gap(size = 4)
    }

    val noFinesItem: @Composable LazyItemScope.() -> Unit = {
        StatusLabel(
            text = "Штрафов нет",
            caption = "\uD83D\uDC4D",
            details = "Новые штрафы ГИБДД появятся здесь автоматически.",
        )
    }
}
