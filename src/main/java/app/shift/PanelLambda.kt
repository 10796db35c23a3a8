package app.shift

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** Lazy list item content for the onboarding steps or the no-car state. */
class PanelLambda(private val state: ShiftActions, private val index: Int) {
    /**
     * Index 0 shows the onboarding steps. Every other index, including negative ones, shows the
     * no-car state. Both use the same onOnboarding callback.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        when (index) {
            0 -> OnboardingSteps(state.onOnboarding)
            else -> EmptyCarState(state.onOnboarding)
        }
    }
}
