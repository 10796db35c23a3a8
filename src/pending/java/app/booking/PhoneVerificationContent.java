package app.booking;

import app.buttons.ButtonsKt;
import app.driver.model.SmsCodeSession;
import app.sms.SmsCodeSessionKt;
import app.ui.cards.AppConfig;
import app.widgets.ErrorBannerKt;

/**
 * Draws the error banner and the phone-step buttons. The branches are tried in order: code step,
 * SMS step, handover, then the initial consent button.
 */
public final class PhoneVerificationContent implements I6.e {
    public final z0.U_2 $codeInput;
    public final int $codeLength;
    public final SmsCodeSession $fieldStyle;
    public final boolean $isCodeStep;
    public final boolean $isHandover;
    public final boolean $isSmsStep;
    public final I6.a_2 $onConfirm;
    public final I6.a_2 $onSmsCode;
    public final String $phase;
    public final OnboardingUiState $state;
    public final boolean $submit;
    public final OnboardingViewModel $viewModel;

    public PhoneVerificationContent(OnboardingUiState onboardingUiState, boolean isCodeStep, I6.a_2 onConfirm, int codeLength, SmsCodeSession smsCodeSession, OnboardingViewModel onboardingViewModel, String phase, boolean isSmsStep, I6.a_2 onSmsCode, boolean isHandover, boolean submit, z0.U_2 codeInput) {
        this.$state = onboardingUiState;
        this.$isCodeStep = isCodeStep;
        this.$onConfirm = onConfirm;
        this.$codeLength = codeLength;
        this.$fieldStyle = smsCodeSession;
        this.$viewModel = onboardingViewModel;
        this.$phase = phase;
        this.$isSmsStep = isSmsStep;
        this.$onSmsCode = onSmsCode;
        this.$isHandover = isHandover;
        this.$submit = submit;
        this.$codeInput = codeInput;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        z0.o_2 composer = (z0.o_2) obj;
        // When (changed & 3) equals 2 and y() is true, L is called and nothing is drawn.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.y()) {
            composer.L();
        } else {
            OnboardingUiState onboardingUiState = this.$state;
            String str = onboardingUiState.errorMessage;
            // Each R call here is paired with a later q(false) on every path, including when
            // errorMessage is null.
            composer.R(-2041250685);
            if (str != null) {
                ErrorBannerKt.ErrorBanner(str, null, composer, 0, 2);
            }
            composer.q(false);
            z0.O_2 empty = z0.l_2.a;
            OnboardingViewModel onboardingViewModel = this.$viewModel;
            if (this.$isCodeStep) {
                composer.R(1145818218);
                // codeComplete is true once the input has at least codeLength characters. Longer
                // input also passes.
                boolean codeComplete = ((String) this.$codeInput.getValue()).length() >= this.$codeLength;
                ButtonsKt.PrimaryButton("Подтвердить", this.$onConfirm, null, null, onboardingUiState.isActionInProgress, codeComplete, composer, 6, 12);
                composer.R(-2041238605);
                // The cached action is rebuilt when the view model or phase changes, so it never
                // acts on an old phase.
                boolean changed = composer.i(onboardingViewModel) | composer.g(this.$phase);
                Object remembered = composer.H();
                if (changed || remembered == empty) {
                    // The last argument selects the PhoneAction variant: 0 here, 1 for SMS, 2 for
                    // handover, 3 for the initial button.
                    remembered = new PhoneAction(onboardingViewModel, this.$phase, 0);
                    composer.b0(remembered);
                }
                I6.a_2 action = (I6.a_2) remembered;
                composer.q(false);
                SmsCodeSessionKt.SmsCodeSessionRow(this.$fieldStyle, action, composer, 0);
                composer.R(-2041235196);
                boolean changed2 = composer.i(onboardingViewModel);
                Object remembered2 = composer.H();
                if (changed2 || remembered2 == empty) {
                    ViewModelActionRef changePhoneRef = new ViewModelActionRef(0, onboardingViewModel, OnboardingViewModel.class, "changePhone", "changePhone()V", 0, 5);
                    composer.b0(changePhoneRef);
                    remembered2 = changePhoneRef;
                }
                P6.e changePhone = (P6.e) remembered2;
                composer.q(false);
                ButtonsKt.SecondaryButton("Другой номер", (I6.a_2) changePhone, null, null, false, composer, 6, 28);
                composer.q(false);
            } else if (this.$isSmsStep) {
                composer.R(1146305786);
                // SMS input needs at least 4 characters, regardless of codeLength.
                boolean codeComplete2 = ((String) this.$codeInput.getValue()).length() >= 4;
                ButtonsKt.PrimaryButton("Подтвердить", this.$onSmsCode, null, null, onboardingUiState.isActionInProgress, codeComplete2, composer, 6, 12);
                composer.R(-2041220141);
                boolean changed3 = composer.i(onboardingViewModel) | composer.g(this.$phase);
                Object remembered3 = composer.H();
                if (changed3 || remembered3 == empty) {
                    remembered3 = new PhoneAction(onboardingViewModel, this.$phase, 1);
                    composer.b0(remembered3);
                }
                I6.a_2 action2 = (I6.a_2) remembered3;
                composer.q(false);
                ButtonsKt.SecondaryButton("Получить код по SMS", action2, null, null, false, composer, 6, 28);
                composer.R(-2041215996);
                boolean changed4 = composer.i(onboardingViewModel);
                Object remembered4 = composer.H();
                if (changed4 || remembered4 == empty) {
                    ViewModelActionRef changePhoneRef2 = new ViewModelActionRef(0, onboardingViewModel, OnboardingViewModel.class, "changePhone", "changePhone()V", 0, 6);
                    composer.b0(changePhoneRef2);
                    remembered4 = changePhoneRef2;
                }
                P6.e changePhone2 = (P6.e) remembered4;
                composer.q(false);
                ButtonsKt.SecondaryButton("Другой номер", (I6.a_2) changePhone2, null, null, false, composer, 6, 28);
                composer.q(false);
            } else if (this.$isHandover) {
                composer.R(1146893639);
                composer.R(-2041211280);
                Object remembered5 = composer.H();
                // The wait action takes no inputs, so it is created once and then reused from the
                // cache.
                if (remembered5 == empty) {
                    remembered5 = new AppConfig(1);
                    composer.b0(remembered5);
                }
                I6.a_2 waitAction = (I6.a_2) remembered5;
                composer.q(false);
                // Passes true where other calls pass isActionInProgress, and false where they pass
                // a completion check.
                ButtonsKt.PrimaryButton("Ждём ответа оператора…", waitAction, null, null, true, false, composer, 24630, 44);
                composer.R(-2041206541);
                boolean changed5 = composer.i(onboardingViewModel) | composer.g(this.$phase);
                Object remembered6 = composer.H();
                if (changed5 || remembered6 == empty) {
                    remembered6 = new PhoneAction(onboardingViewModel, this.$phase, 2);
                    composer.b0(remembered6);
                }
                I6.a_2 action3 = (I6.a_2) remembered6;
                composer.q(false);
                ButtonsKt.SecondaryButton("Получить код по SMS", action3, null, null, false, composer, 6, 28);
                composer.R(-2041202396);
                boolean changed6 = composer.i(onboardingViewModel);
                Object remembered7 = composer.H();
                if (changed6 || remembered7 == empty) {
                    ViewModelActionRef changePhoneRef3 = new ViewModelActionRef(0, onboardingViewModel, OnboardingViewModel.class, "changePhone", "changePhone()V", 0, 7);
                    composer.b0(changePhoneRef3);
                    remembered7 = changePhoneRef3;
                }
                P6.e changePhone3 = (P6.e) remembered7;
                composer.q(false);
                ButtonsKt.SecondaryButton("Другой номер", (I6.a_2) changePhone3, null, null, false, composer, 6, 28);
                composer.q(false);
            } else {
                composer.R(-2041200003);
                // When useBlackBoxShell is set, the label drops the consent wording.
                String label = onboardingUiState.useBlackBoxShell ? "Подтвердить номер" : "Согласиться и подтвердить номер";
                composer.R(-2041195149);
                boolean changed7 = composer.i(onboardingViewModel) | composer.g(this.$phase);
                Object remembered8 = composer.H();
                if (changed7 || remembered8 == empty) {
                    remembered8 = new PhoneAction(onboardingViewModel, this.$phase, 3);
                    composer.b0(remembered8);
                }
                I6.a_2 action4 = (I6.a_2) remembered8;
                composer.q(false);
                // The last flag here is $submit, not a check on input length.
                ButtonsKt.PrimaryButton(label, action4, null, null, onboardingUiState.isActionInProgress, this.$submit, composer, 0, 12);
                composer.q(false);
            }
        }
        return v6.z_2.a;
    }
}
