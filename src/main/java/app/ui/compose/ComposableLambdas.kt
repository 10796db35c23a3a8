package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import app.account.CarActionsBlock
import app.ui.screens2.compose
import app.ui.screens2.rememberComposableLambda

/** Remembered composable lambdas in the compiled form SignFlowContent calls. */
object ComposableLambdas {
    /** [block]'s content as a composable lambda of (scope, composer, changed), remembered at [key]. */
    fun remember(key: Int, block: CarActionsBlock, composer: Composer): ComposableLambda =
        rememberComposableLambda(key, true, { _: Any?, c: Composer, _: Int -> c.compose { block.Content() } }, composer)
}
