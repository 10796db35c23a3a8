/*
 * Renders the action area of the phone verification screen. It shows an optional error banner,
 * then one button set chosen by $isCodeStep, $isSmsStep and $isHandover in that priority, with the
 * submit button as fallback. Click handlers are stored in the composer and rebuilt only when the
 * view model instance or $phase changes, so recompositions reuse them. Every value is captured at
 * construction except the live reads of $state and $codeInput during invoke.
 */
package app.booking;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import app.driver.model.SmsCodeSession;
import app.ui.buttons.ButtonsKt;
import app.ui.components.RetryLabelContentKt;
import app.ui.support.UiHelpersKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PhoneVerificationContent implements Function2 {
    public final MutableState $codeInput;
    /**
     * Required code length for the code step only; the SMS step uses a fixed 4 instead.
     */
    public final int $codeLength;
    /**
     * Passed unchanged to resendCodeButton in the code-step branch.
     */
    public final SmsCodeSession $fieldStyle;
    public final boolean $isCodeStep;
    public final boolean $isHandover;
    public final boolean $isSmsStep;
    public final Function0 $onConfirm;
    public final Function0 $onSmsCode;
    public final String $phase;
    public final OnboardingUiState $state;
    /**
     * Used only by the fallback branch, where it replaces a code length check as the primary
     * button's flag.
     */
    public final boolean $submit;
    public final OnboardingViewModel $viewModel;

    public PhoneVerificationContent(OnboardingUiState onboardingUiState, boolean isCodeStep, Function0 onConfirm, int codeLength, SmsCodeSession smsCodeSession, OnboardingViewModel onboardingViewModel, String phase, boolean isSmsStep, Function0 onSmsCode, boolean isHandover, boolean submit, MutableState codeInput) {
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
        Composer composer = (Composer) obj;
        // With the low two bits of the changed flags equal to 2 and skipping allowed, the whole
        // body is skipped and the previous buttons stay as they were.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            OnboardingUiState onboardingUiState = this.$state;
            String str = onboardingUiState.getErrorMessage();
            // The banner sits in its own replace group, so its appearing or disappearing does not
            // shift the remembered slots that follow.
            composer.startReplaceGroup(-2041250685);
            if (str != null) {
                RetryLabelContentKt.ErrorBanner(str, composer, 0);
            }
            composer.endReplaceGroup();
            // The composer's empty sentinel marks a slot that has never been filled, which forces
            // the first creation of each handler.
            Object empty = Composer.Companion.getEmpty();
            OnboardingViewModel onboardingViewModel = this.$viewModel;
            // Branch order sets priority: if both $isCodeStep and $isSmsStep are true, only the
            // code-step buttons appear.
            if (this.$isCodeStep) {
                composer.startReplaceGroup(1145818218);
                // True only once the typed code reaches $codeLength characters. For example, with
                // length 6, "12345" gives false and "123456" gives true.
                boolean codeComplete = ((String) this.$codeInput.getValue()).length() >= this.$codeLength;
                ButtonsKt.PrimaryButton("Подтвердить", this.$onConfirm, null, onboardingUiState.isBusy(), codeComplete, null, composer, 6, 36);
                composer.startReplaceGroup(-2041238605);
                // Non-short-circuit | makes both changed calls run every time, keeping the
                // composer's slot reads aligned between compositions.
                boolean changed = composer.changedInstance(onboardingViewModel) | composer.changed(this.$phase);
                Object remembered = composer.rememberedValue();
                if (changed || remembered == empty) {
                    // Each branch builds PhoneAction with its own variant (0 here, then 1, 2 and
                    // 3), so the same view model and phase drive different actions.
                    remembered = new PhoneAction(onboardingViewModel, this.$phase, 0);
                    composer.updateRememberedValue(remembered);
                }
                Function0 action = (Function0) remembered;
                composer.endReplaceGroup();
                UiHelpersKt.resendCodeButton(this.$fieldStyle, action, composer, 0);
                composer.startReplaceGroup(-2041235196);
                boolean changed2 = composer.changedInstance(onboardingViewModel);
                Object remembered2 = composer.rememberedValue();
                if (changed2 || remembered2 == empty) {
                    // Depends only on the view model, so $phase changes keep the remembered
                    // lambda.
                    Function0 changePhoneRef = () -> { onboardingViewModel.openPhoneStep(); return Unit.INSTANCE; };
                    composer.updateRememberedValue(changePhoneRef);
                    remembered2 = changePhoneRef;
                }
                Function0 changePhone = (Function0) remembered2;
                composer.endReplaceGroup();
                ButtonsKt.SecondaryButton("Другой номер", changePhone, null, true, null, composer, 6, 28);
                composer.endReplaceGroup();
            } else if (this.$isSmsStep) {
                composer.startReplaceGroup(1146305786);
                // The SMS step checks against a fixed 4 characters, regardless of $codeLength.
                boolean codeComplete2 = ((String) this.$codeInput.getValue()).length() >= 4;
                ButtonsKt.PrimaryButton("Подтвердить", this.$onSmsCode, null, onboardingUiState.isBusy(), codeComplete2, null, composer, 6, 36);
                composer.startReplaceGroup(-2041220141);
                boolean changed3 = composer.changedInstance(onboardingViewModel) | composer.changed(this.$phase);
                Object remembered3 = composer.rememberedValue();
                if (changed3 || remembered3 == empty) {
                    // Variant 1 of PhoneAction backs the SMS code button in this branch.
                    remembered3 = new PhoneAction(onboardingViewModel, this.$phase, 1);
                    composer.updateRememberedValue(remembered3);
                }
                Function0 action2 = (Function0) remembered3;
                composer.endReplaceGroup();
                ButtonsKt.SecondaryButton("Получить код по SMS", action2, null, true, null, composer, 6, 28);
                composer.startReplaceGroup(-2041215996);
                boolean changed4 = composer.changedInstance(onboardingViewModel);
                Object remembered4 = composer.rememberedValue();
                if (changed4 || remembered4 == empty) {
                    Function0 changePhoneRef2 = () -> { onboardingViewModel.openPhoneStep(); return Unit.INSTANCE; };
                    composer.updateRememberedValue(changePhoneRef2);
                    remembered4 = changePhoneRef2;
                }
                Function0 changePhone2 = (Function0) remembered4;
                composer.endReplaceGroup();
                ButtonsKt.SecondaryButton("Другой номер", changePhone2, null, true, null, composer, 6, 28);
                composer.endReplaceGroup();
            } else if (this.$isHandover) {
                // Handover shows a fixed waiting button plus the same SMS and change-number
                // actions as the SMS step.
                composer.startReplaceGroup(1146893639);
                composer.startReplaceGroup(-2041211280);
                Object remembered5 = composer.rememberedValue();
                // No keys are checked, so the no-op handler is created once for this slot and then
                // reused.
                if (remembered5 == empty) {
                    remembered5 = (Function0) () -> Unit.INSTANCE;
                    composer.updateRememberedValue(remembered5);
                }
                Function0 waitAction = (Function0) remembered5;
                composer.endReplaceGroup();
                ButtonsKt.PrimaryButton("Ждём ответа оператора…", waitAction, null, true, false, null, composer, 24630, 36);
                composer.startReplaceGroup(-2041206541);
                boolean changed5 = composer.changedInstance(onboardingViewModel) | composer.changed(this.$phase);
                Object remembered6 = composer.rememberedValue();
                if (changed5 || remembered6 == empty) {
                    // Variant 2 of PhoneAction, again rebuilt when the view model or $phase
                    // changes.
                    remembered6 = new PhoneAction(onboardingViewModel, this.$phase, 2);
                    composer.updateRememberedValue(remembered6);
                }
                Function0 action3 = (Function0) remembered6;
                composer.endReplaceGroup();
                ButtonsKt.SecondaryButton("Получить код по SMS", action3, null, true, null, composer, 6, 28);
                composer.startReplaceGroup(-2041202396);
                boolean changed6 = composer.changedInstance(onboardingViewModel);
                Object remembered7 = composer.rememberedValue();
                if (changed6 || remembered7 == empty) {
                    Function0 changePhoneRef3 = () -> { onboardingViewModel.openPhoneStep(); return Unit.INSTANCE; };
                    composer.updateRememberedValue(changePhoneRef3);
                    remembered7 = changePhoneRef3;
                }
                Function0 changePhone3 = (Function0) remembered7;
                composer.endReplaceGroup();
                ButtonsKt.SecondaryButton("Другой номер", changePhone3, null, true, null, composer, 6, 28);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-2041200003);
                // The label drops the agreement wording when isVerificationRequired is true.
                String label = onboardingUiState.isVerificationRequired() ? "Подтвердить номер" : "Согласиться и подтвердить номер";
                composer.startReplaceGroup(-2041195149);
                boolean changed7 = composer.changedInstance(onboardingViewModel) | composer.changed(this.$phase);
                Object remembered8 = composer.rememberedValue();
                if (changed7 || remembered8 == empty) {
                    // Variant 3 of PhoneAction backs the only button in this fallback branch.
                    remembered8 = new PhoneAction(onboardingViewModel, this.$phase, 3);
                    composer.updateRememberedValue(remembered8);
                }
                Function0 action4 = (Function0) remembered8;
                composer.endReplaceGroup();
                // The flag argument here is $submit, not a code length test, because no code is
                // typed at this stage.
                ButtonsKt.PrimaryButton(label, action4, null, onboardingUiState.isBusy(), this.$submit, null, composer, 0, 36);
                composer.endReplaceGroup();
            }
        }
        return Unit.INSTANCE;
    }
}
