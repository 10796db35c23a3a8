package app.booking

import app.driver.model.Onboarding

/** Where the onboarding flow stands once a step has settled. */
enum class OnboardingStatus { DONE }

/** The onboarding as the server now has it (after the step of [sessionId]); [terms] when it has none. */
suspend fun OrderInfoBlock(viewModel: OnboardingViewModel, terms: Onboarding, sessionId: String): Onboarding =
    viewModel.api.getOnboarding() ?: terms

/** What a step that took too long settles on: the onboarding as it was. */
suspend fun TimeoutAction(viewModel: OnboardingViewModel, terms: Onboarding): Onboarding = terms
