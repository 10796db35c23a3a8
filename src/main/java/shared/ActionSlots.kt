package shared

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.ui.buttons.LinkButton
import app.ui.buttons.PrimaryButton
import app.ui.screens2.compose

/** The footer of a rental rules screen: kind 6 the new-revision notice's one button, 7 closes an open edition's text. */
class ActionSlots(val action: () -> Unit, val kind: Int) : (Composer, Int) -> Unit {
    private val body: @Composable () -> Unit = {
        if (kind == 6) PrimaryButton("Понятно", action) else LinkButton("Закрыть", action)
    }

    override fun invoke(composer: Composer, changed: Int) = composer.compose(body)
}
