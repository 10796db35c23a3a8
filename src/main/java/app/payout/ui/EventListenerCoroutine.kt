/*
 * Collects push events and hands each one to AppStateUpdater with index 1, which selects the
 * push-channel branch rather than the sign-out branch.
 */
package app.payout.ui

import kotlinx.coroutines.CoroutineScope
import push.PushRegistry

/** Подписка на push-события из [PushRegistry]. */
internal class EventListenerCoroutine(private val viewModel: OnboardingViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PushRegistry.events.collect(AppStateUpdater(viewModel, 1))
    }
}
