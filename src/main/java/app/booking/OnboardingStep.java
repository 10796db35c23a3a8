/*
 * Six onboarding steps whose ordinals run in declared order, from PHONE at 0 to READY at 5.
 */
package app.booking;

public enum OnboardingStep {
    PHONE,
    VERIFICATION,
    MODERATION,
    CARD,
    CARD_CONSENT,
    READY;

    public static final Object Companion = new Object();

    OnboardingStep() {
    }
}
