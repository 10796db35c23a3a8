package app.support

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import app.ui.components.OnboardingScaffold
import app.ui.screens2.compose

/*
 * The lowered screens of AppHelpers call these composables in their compiled form (see app/ui/screens2/LoweredCalls.kt):
 * each hands on to the source-level one. A null modifier is the default.
 */

/** The signing steps' scaffold (back, title, subtitle, content, footer); bit 4 of [defaults] leaves out [trailing]. */
fun OnboardingScaffold(title: String, subtitle: String?, onBack: (() -> Unit)?, footer: ComposableLambda, trailing: ComposableLambda?,
    content: ComposableLambda, composer: Composer, changed: Int, defaults: Int) = composer.compose {
    OnboardingScaffold(title, subtitle, onBack ?: {}, { footer.invoke(currentComposer, 0) },
        if (defaults and 16 != 0 || trailing == null) null else ({ trailing.invoke(currentComposer, 0) }), { content.invoke(currentComposer, 0) })
}

/** A full screen on the kit's background holding [content] (the signed amendment's body). */
fun ScreenSurface(modifier: Modifier?, flag: Boolean, content: ComposableLambda, composer: Composer, changed: Int, defaults: Int) =
    composer.compose { app.ui.ScreenSurface(modifier ?: Modifier, flag) { content.invoke(this, currentComposer, 0) } }
