package app.ui.screens2

import androidx.compose.runtime.Composer
import app.root.RootViewModel

/**
 * The content under the root scaffold in the main phases: [variant] 0 for MAIN, 1 for
 * PENDING_LINK (signed in, the park has not linked the account yet). The tab screens are reached
 * through the scaffold's bottom bar; this holds what is shown above it.
 */
class PhaseContent(val viewModel: RootViewModel, val variant: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = composer.compose { }
}
