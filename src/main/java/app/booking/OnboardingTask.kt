package app.booking

import kotlinx.coroutines.CoroutineScope

/** Loads the booking again. */
class OnboardingTask(private val viewModel: OnboardingViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadBooking()
}
