package app.payout.ui

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The view model that holds the session and auth state, under the name SwitchTask kind 4 uses. */
typealias SessionViewModel = OnboardingViewModel

/** The session check SwitchTask kind 4 launches: [HandleFailure.run] asks for the current user. */
internal class CheckSessionJob(
    private val viewModel: SessionViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = HandleFailure.run(viewModel)
}
