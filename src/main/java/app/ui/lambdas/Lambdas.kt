package app.ui.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import app.ui.screens2.composeValue

/** rememberComposableLambda(key, tracked = true, block) as lowered code calls it. */
fun rememberContent(key: Int, block: Any, composer: Composer): ComposableLambda =
    composer.composeValue { rememberComposableLambda(key, true, block) }
