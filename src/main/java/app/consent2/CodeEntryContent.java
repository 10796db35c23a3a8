/*
 * Renders one of two consent panels as a Compose content lambda, with the panel chosen by
 * caseIndex, which each constructor fixes. Case 0 takes PdnConsentUiState and AgreementViewModel2.
 * It shows an optional error, a primary button whose action is a remembered ActionLambda and which
 * is enabled only when two text states are non-blank, and a secondary button bound to onNotNow.
 * Case 1 takes PepAgreementUiState and AgreementViewModel. If a blocker is set it shows binding
 * actions. Otherwise it shows an error, a code-request button, a hint text and optional extra
 * buttons. The shared fields hold different types per case and are cast back inside invoke, so
 * each instance must come from the matching constructor.
 */
package app.consent2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import app.auth.ActionLambda;
import app.ui.buttons.ButtonsKt;
import app.cards.CardScreens;
import app.consent.ConsentActionInvoker;
import app.intervals.ParkingUi;
import app.ui.cards.AppFonts;
import app.ui.cards.CardColors;
import app.ui.screens2.LoweredCallsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;
import kotlin.text.StringsKt;

public final class CodeEntryContent implements Function2 {
    public final int caseIndex;
    /**
     * PdnConsentUiState in case 0 and PepAgreementUiState in case 1, cast back to that type inside
     * invoke.
     */
    public final Object state;
    /**
     * AgreementViewModel2 in case 0 and AgreementViewModel in case 1. It is used both as a
     * remember key and as the receiver of the bound callbacks.
     */
    public final androidx.lifecycle.ViewModel model;
    /**
     * In case 0 this is the first text state, which must be non-blank before the user can
     * continue. In case 1 it is the binding-action callback passed to showBindingActions.
     */
    public final Object phoneState;
    /**
     * In case 0 this is the second text state, also checked for blank text. In case 1 it is a
     * callback that may be null, and its button is drawn only when it is non-null.
     */
    public final Object onLater;
    /**
     * In case 0 this is the third text state, which is handed to ActionLambda but not checked for
     * blank text. In case 1 it is a callback that may be null, and its button is skipped when it
     * is null.
     */
    public final Object onClose;
    /**
     * Used as is in both cases, never wrapped in a remembered value: in case 0 by the secondary
     * button and in case 1 by showBindingActions.
     */
    public final Function0 onNotNow;

    /**
     * In this case phoneState, onLater and onClose hold the three text states, not callbacks. They
     * are cast back to MutableState when rendering.
     */
    public CodeEntryContent(PdnConsentUiState pdnConsentUiState, AgreementViewModel2 agreementViewModel2, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, Function0 action) {
        this.caseIndex = 0;
        this.state = pdnConsentUiState;
        this.model = agreementViewModel2;
        this.phoneState = mutableState;
        this.onLater = mutableState2;
        this.onClose = mutableState3;
        this.onNotNow = action;
    }

    /**
     * In case 1, onBindingAction is stored in phoneState. invoke tests onLater and onClose for
     * null and skips the matching button, so null is accepted for both.
     */
    public CodeEntryContent(PepAgreementUiState pepAgreementUiState, AgreementViewModel agreementViewModel, Function0 onNotNow, Function0 onBindingAction, Function0 onLater, Function0 onClose) {
        this.caseIndex = 1;
        this.state = pepAgreementUiState;
        this.model = agreementViewModel;
        this.onNotNow = onNotNow;
        this.phoneState = onBindingAction;
        this.onLater = onLater;
        this.onClose = onClose;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object obj3;
        // Only 0 selects the first panel, and any other value falls through to the default branch.
        switch (this.caseIndex) {
            case 0: {
                Composer composer = (Composer) obj;
                // When the low two bits of the second argument equal 2 and composer.getSkipping() is true,
                // only composer.skipToGroupEnd() runs and nothing is drawn.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    PdnConsentUiState state3 = (PdnConsentUiState) this.state;
                    String error = state3.errorMessage;
                    // The group is started and ended whether or not an error is present, so the
                    // start and end calls always stay paired.
                    composer.startReplaceGroup(-514806578);
                    if (error != null) {
                        ParkingUi.INSTANCE.BodyText(error, composer, 0);
                    }
                    composer.endReplaceGroup();
                    AgreementViewModel2 agreementViewModel2 = (AgreementViewModel2) this.model;
                    composer.startReplaceGroup(-514802958);
                    State phone = (MutableState) this.phoneState;
                    // The non-short-circuit | makes every changed check run on each pass, even
                    // after an earlier one already returned true.
                    boolean changed = composer.changedInstance(agreementViewModel2) | composer.changed(phone) | composer.changed((MutableState) this.onLater) | composer.changed((MutableState) this.onClose);
                    State onLater2 = (MutableState) this.onLater;
                    MutableState onClose2 = (MutableState) this.onClose;
                    Object remembered = composer.rememberedValue();
                    // The ActionLambda is rebuilt only when an input changed or the stored value
                    // is Composer.Empty. Otherwise the same instance is reused as the button callback.
                    if (changed || remembered == Composer.Companion.getEmpty()) {
                        // ActionLambda captures the view model together with all three text
                        // states, so the button acts on their values at click time.
                        obj3 = new ActionLambda(agreementViewModel2, phone, onLater2, onClose2, 4);
                        composer.updateRememberedValue(obj3);
                    } else {
                        obj3 = remembered;
                    }
                    composer.endReplaceGroup();
                    // Both fields must hold non-blank text before the user can continue.
                    boolean canContinue = !StringsKt.isBlank((String) phone.getValue()) && !StringsKt.isBlank((String) onLater2.getValue());
                    // The busy flag and canContinue are passed separately, so a busy state can be
                    // shown while the inputs are valid.
                    ButtonsKt.PrimaryButton("Продолжить", (Function0) obj3, null, state3.isBusy, canContinue, null, composer, 6, 36);
                    ButtonsKt.SecondaryButton("Не сейчас", this.onNotNow, null, false, null, composer, 6, 28);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    PepAgreementUiState uiState = (PepAgreementUiState) this.state;
                    // The sentinel is fetched once and then compared at each remember site in this
                    // branch.
                    Object empty = Composer.Companion.getEmpty();
                    AgreementViewModel agreementViewModel = (AgreementViewModel) this.model;
                    // A non-null blocker replaces the whole code-request layout with the binding
                    // actions.
                    if (uiState.blocker != null) {
                        composer2.startReplaceGroup(-2051061824);
                        composer2.startReplaceGroup(-1451635020);
                        boolean changed = composer2.changedInstance(agreementViewModel);
                        Object remembered = composer2.rememberedValue();
                        if (changed || remembered == empty) {
                            // Wraps the view model's load method as a callable. It is rebuilt only
                            // when the view model instance changes, and is then cast to KFunction
                            // and passed on as a Function0.
                            remembered = new ConsentActionInvoker(0, agreementViewModel, AgreementViewModel.class, "load", "load()V", 0, 12);
                            composer2.updateRememberedValue(remembered);
                        }
                        KFunction load = (KFunction) remembered;
                        composer2.endReplaceGroup();
                        // Receives the state, the load callable, onNotNow and the binding-action
                        // callback that the case-1 constructor stored in phoneState.
                        CardScreens.INSTANCE.showBindingActions((PepAgreementUiState) this.state, (Function0) load, this.onNotNow, (Function0) this.phoneState, composer2, 8);
                        composer2.endReplaceGroup();
                    } else {
                        composer2.startReplaceGroup(-2050896253);
                        composer2.startReplaceGroup(-1451631302);
                        String panelError = uiState.error;
                        if (panelError != null) {
                            ParkingUi.INSTANCE.BodyText(panelError, composer2, 0);
                        }
                        composer2.endReplaceGroup();
                        composer2.startReplaceGroup(-1451627269);
                        boolean changed = composer2.changedInstance(agreementViewModel);
                        Object remembered = composer2.rememberedValue();
                        if (changed || remembered == empty) {
                            remembered = new ConsentActionInvoker(0, agreementViewModel, AgreementViewModel.class, "requestCode", "requestCode()V", 0, 13);
                            composer2.updateRememberedValue(remembered);
                        }
                        KFunction requestCode = (KFunction) remembered;
                        composer2.endReplaceGroup();
                        // canSubmit is read from the state and decides whether the code-request
                        // button is enabled.
                        boolean canSubmit = uiState.getCanSubmit();
                        Modifier.Companion modifierCompanion = Modifier.Companion;
                        composer2.startReplaceGroup(-1451621397);
                        boolean changed3 = composer2.changedInstance(uiState);
                        Object remembered3 = composer2.rememberedValue();
                        if (changed3 || remembered3 == empty) {
                            // The semantics block is built from uiState and rebuilt when a
                            // different uiState instance arrives.
                            remembered3 = new CodeRequestSemantics(10, uiState);
                            composer2.updateRememberedValue(remembered3);
                        }
                        Function1 semanticsBlock = (Function1) remembered3;
                        composer2.endReplaceGroup();
                        // Passing false for mergeDescendants attaches the semantics to the button
                        // modifier without merging its children.
                        Modifier modifier = SemanticsModifierKt.semantics(modifierCompanion, false, semanticsBlock);
                        ButtonsKt.PrimaryButton("Получить код", (Function0) requestCode, modifier, uiState.isBusy(), canSubmit, null, composer2, 6, 32);
                        // The first text is chosen when uiState.reachedEnd is true, and the second
                        // one otherwise.
                        String closingText2 = uiState.reachedEnd ? "Код придёт в SMS. Никому его не сообщайте, в том числе сотрудникам парка." : "Отметка о согласии — в конце текста: его нужно пролистать до конца.";
                        // The hint uses an 11-size medium secondary style in amber, smaller than
                        // the 14-size style SigningContent uses for its blocker message.
                        TextStyle hintStyle = AppFonts.INSTANCE.createSecondaryTextStyle(11, FontWeight.Companion.getMedium());
                        LoweredCallsKt.Text(closingText2, null, CardColors.Amber(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, hintStyle, composer2, 0, 0, 65530);
                        composer2.startReplaceGroup(-1451598068);
                        Function0 onLater2 = (Function0) this.onLater;
                        // Only the Later button gets its own replace group. The Close button below
                        // is drawn inside the outer group.
                        if (onLater2 != null) {
                            ButtonsKt.SecondaryButton("Позже", onLater2, null, false, null, composer2, 6, 28);
                        }
                        composer2.endReplaceGroup();
                        Function0 onClose2 = (Function0) this.onClose;
                        if (onClose2 != null) {
                            ButtonsKt.SecondaryButton("Закрыть", onClose2, null, false, null, composer2, 6, 28);
                        }
                        // Closes the outer group opened before the error text, which keeps the
                        // start and end calls of this branch balanced.
                        composer2.endReplaceGroup();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
