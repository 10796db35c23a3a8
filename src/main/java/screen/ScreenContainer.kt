package screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.cards.KitColors

/** A full screen on the kit's background; [scrollable] lets its content scroll vertically. */
@Composable
fun ScreenContainer(scrollable: Boolean = false, content: @Composable BoxScope.() -> Unit) {
    val scroll = if (scrollable) Modifier.verticalScroll(rememberScrollState()) else Modifier
    Box(Modifier.fillMaxSize().background(KitColors.background).then(scroll), content = content)
}
