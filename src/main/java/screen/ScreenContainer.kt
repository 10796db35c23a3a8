package screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.cards.KitColors

/** A full screen on the kit's background. */
@Composable
fun ScreenContainer(content: @Composable BoxScope.() -> Unit) {
    Box(Modifier.fillMaxSize().background(KitColors.background), content = content)
}
