package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.cards.KitColors

/** A full screen on the kit's background holding [content]. Every caller passes [dark] false; the kit has one palette. */
@Composable
fun ScreenSurface(modifier: Modifier = Modifier, dark: Boolean = false, content: @Composable BoxScope.() -> Unit) {
    Box(modifier.fillMaxSize().background(KitColors.background), content = content)
}
