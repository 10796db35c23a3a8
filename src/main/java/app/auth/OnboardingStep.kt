package app.auth

/** The step a signed-up driver not yet linked to the park is on; [NONE] while none is chosen. */
enum class OnboardingStep { NONE, ONBOARDING, VERIFICATION, PDN_CONSENT, PEP_AGREEMENT, CARD_CONSENT }
