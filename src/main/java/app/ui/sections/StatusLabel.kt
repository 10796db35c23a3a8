package app.ui.sections

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.screens2.OnboardingScreens
import app.ui.screens2.compose
import app.ui.screens2.unsafeCast

/**
 * A card's inset section ([OnboardingScreens.Section]) in the compiled form SignFlowContent calls; R8 kept three unused
 * float parameters and a flag of the library card it stood on. [content] is a lowered lambda of (scope, composer, changed).
 */
fun StatusLabel(modifier: Modifier?, elevation: Float, padding: Float, spacing: Float, outlined: Boolean, content: Any?,
    composer: Composer, changed: Int, defaults: Int) = composer.compose {
    OnboardingScreens.Section(modifier ?: Modifier) { content.unsafeCast<(Any?, Composer, Int) -> Unit>()(this, currentComposer, 0) }
}
