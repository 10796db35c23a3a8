package shifts

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.ui.kit.LoadingCard
import app.ui.kit.emptyState

/** The shift list's fixed items: a placeholder while it loads, and the word that there are no shifts yet. */
object ShiftSections {
    val loading: @Composable LazyItemScope.() -> Unit = { LoadingCard(3) }

    val empty: @Composable LazyItemScope.() -> Unit = {
        emptyState("Смен пока нет", Modifier, "🚕", "Здесь появятся смены, когда вы выйдете на линию", currentComposer, 0, 0)
    }
}
