package app.payout.ui

import app.api.EventStore
import kotlinx.coroutines.CoroutineScope

/** Подписка на события выхода из сессии из [EventStore]. */
internal class AuthRefreshCoroutine(private val viewModel: OnboardingViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends while collecting; every event resets state to the sign-in phase.
        EventStore.events.collect(AppStateUpdater(viewModel, 0))
    }
}
