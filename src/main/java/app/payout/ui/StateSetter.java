/*
 * Serves as a no-argument callback that writes one fixed or derived value into a Compose
 * MutableState. The switch only picks the value, and a single setValue after it stores it, so any
 * composition reading that state is redrawn. Values are Booleans, OnboardingStep constants or
 * null, so each kind must be paired with a state of the matching type. The erased MutableState
 * accepts any of them, and a mismatch only shows when a reader casts.
 */
package app.payout.ui;

import app.auth.OnboardingStep;
import app.account.CarScreens;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

import java.time.format.DateTimeFormatter;
import java.util.List;

public final class StateSetter implements Function0 {

    /**
     * Chooses the value: FALSE, TRUE, a toggle of the current Boolean (kinds 1 and 14), an
     * OnboardingStep (kinds 3, 4 and 6 to 8) or null (kind 19). Unlisted kinds write TRUE.
     */
    public final int $kind;

    /**
     * The state this callback writes. It is fixed at construction, so a new state object needs a
     * new setter.
     */
    public final MutableState $state;

    public StateSetter(MutableState state, int kind) {
        this.$kind = kind;
        this.$state = state;
    }

    @Override
    public final Object invoke() {
        MutableState $this$SetupObserver;
        Object newValue;
        Object result;
        switch (this.$kind) {
            // Kind 0 is the setter ScreenContent2 passes as clearCardBound, and it writes FALSE.
            case 0:
                // reading the field makes sure PermissionsScreen is initialized
                List tabs = PermissionsScreen.tabs;
                result = Unit.INSTANCE;
                $this$SetupObserver = this.$state;
                newValue = Boolean.FALSE;
                break;
            case 1:
                $this$SetupObserver = this.$state;
                // Toggles by reading then writing: true ^ true gives false, and false ^ true gives
                // true. A non-Boolean or null current value throws before anything is written.
                newValue = ((Boolean) this.$state.getValue()).booleanValue() ^ true;
                result = Unit.INSTANCE;
                break;
            case 2:
                $this$SetupObserver = this.$state;
                newValue = Boolean.FALSE;
                result = Unit.INSTANCE;
                break;
            case 3:
                $this$SetupObserver = this.$state;
                // Kinds 3 and 4 move the step to VERIFICATION and CARD_CONSENT. Kinds 6 to 8 all
                // reset it to ONBOARDING.
                newValue = OnboardingStep.VERIFICATION;
                result = Unit.INSTANCE;
                break;
            case 4:
                $this$SetupObserver = this.$state;
                newValue = OnboardingStep.CARD_CONSENT;
                result = Unit.INSTANCE;
                break;
            case 5:
                $this$SetupObserver = this.$state;
                newValue = Boolean.FALSE;
                result = Unit.INSTANCE;
                break;
            case 6:
                $this$SetupObserver = this.$state;
                newValue = OnboardingStep.ONBOARDING;
                result = Unit.INSTANCE;
                break;
            case 7:
                $this$SetupObserver = this.$state;
                newValue = OnboardingStep.ONBOARDING;
                result = Unit.INSTANCE;
                break;
            case 8:
                $this$SetupObserver = this.$state;
                newValue = OnboardingStep.ONBOARDING;
                result = Unit.INSTANCE;
                break;
            case 9:
                $this$SetupObserver = this.$state;
                newValue = Boolean.TRUE;
                result = Unit.INSTANCE;
                break;
            case 10:
                $this$SetupObserver = this.$state;
                newValue = Boolean.FALSE;
                result = Unit.INSTANCE;
                break;
            case 11:
                $this$SetupObserver = this.$state;
                newValue = Boolean.FALSE;
                result = Unit.INSTANCE;
                break;
            case 12:
                $this$SetupObserver = this.$state;
                newValue = Boolean.TRUE;
                result = Unit.INSTANCE;
                break;
            case 13:
                $this$SetupObserver = this.$state;
                newValue = Boolean.FALSE;
                result = Unit.INSTANCE;
                break;
            case 14:
                // reading the field makes sure CarScreens is initialized
                DateTimeFormatter dateFormat = CarScreens.dateFormat;
                $this$SetupObserver = this.$state;
                // Same toggle as kind 1, after touching CarScreens.dateFormat.
                newValue = ((Boolean) this.$state.getValue()).booleanValue() ^ true;
                result = Unit.INSTANCE;
                break;
            case 15:
                $this$SetupObserver = this.$state;
                newValue = Boolean.FALSE;
                result = Unit.INSTANCE;
                break;
            case 16:
                $this$SetupObserver = this.$state;
                newValue = Boolean.TRUE;
                result = Unit.INSTANCE;
                break;
            case 17:
                $this$SetupObserver = this.$state;
                newValue = Boolean.FALSE;
                result = Unit.INSTANCE;
                break;
            case 18:
                $this$SetupObserver = this.$state;
                newValue = Boolean.FALSE;
                result = Unit.INSTANCE;
                break;
            case 19:
                $this$SetupObserver = this.$state;
                // Kind 19 stores null, so the state it is paired with must be read as nullable.
                newValue = null;
                result = Unit.INSTANCE;
                break;
            case 20:
                $this$SetupObserver = this.$state;
                newValue = Boolean.FALSE;
                result = Unit.INSTANCE;
                break;
            case 21:
                $this$SetupObserver = this.$state;
                newValue = Boolean.FALSE;
                result = Unit.INSTANCE;
                break;
            case 22:
                $this$SetupObserver = this.$state;
                newValue = Boolean.TRUE;
                result = Unit.INSTANCE;
                break;
            case 23:
                $this$SetupObserver = this.$state;
                newValue = Boolean.TRUE;
                result = Unit.INSTANCE;
                break;
            case 24:
                $this$SetupObserver = this.$state;
                newValue = Boolean.FALSE;
                result = Unit.INSTANCE;
                break;
            case 25:
                $this$SetupObserver = this.$state;
                newValue = Boolean.TRUE;
                result = Unit.INSTANCE;
                break;
            case 26:
                $this$SetupObserver = this.$state;
                newValue = Boolean.FALSE;
                result = Unit.INSTANCE;
                break;
            case 27:
                $this$SetupObserver = this.$state;
                newValue = Boolean.FALSE;
                result = Unit.INSTANCE;
                break;
            // Kinds above 27 or below 0 fall here and write TRUE, the same as kinds 9, 12, 16, 22,
            // 23 and 25.
            default:
                $this$SetupObserver = this.$state;
                newValue = Boolean.TRUE;
                result = Unit.INSTANCE;
        }

        // The only write. Every kind goes through it exactly once, and as a snapshot state write
        // it schedules recomposition of compositions that read this state.
        $this$SetupObserver.setValue(newValue);
        // Unit.INSTANCE, as every branch sets it.
        return result;
    }
}
