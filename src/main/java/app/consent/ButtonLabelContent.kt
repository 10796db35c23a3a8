package app.consent

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.screens2.compose

/**
 * The label of [ComposableContent]'s text buttons: kind 0 opens or closes ([expanded]) the details;
 * kinds 1 and 3 send and send again, with a spinner while [expanded] (then the button is disabled).
 */
class ButtonLabelContent(val kind: Int, val expanded: Boolean) : (Any?, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) = composer.compose {
        when {
            kind == 0 -> Text(if (expanded) "Свернуть" else "Подробнее")
            expanded -> CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
            kind == 1 -> Text("Отправить")
            else -> Text("Повторить")
        }
    }
}
