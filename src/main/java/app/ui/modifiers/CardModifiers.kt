package app.ui.modifiers

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.screens2.composeValue

/** A card that scrolls its content vertically, in the compiled form SignFlowContent calls. */
object CardModifiers {
    fun decorate(modifier: Modifier, decoration: ScrollState): Modifier = modifier.verticalScroll(decoration)

    fun decoration(composer: Composer): ScrollState = composer.composeValue { rememberScrollState() }
}
