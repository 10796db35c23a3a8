package app.consent2;

import app.auth.ActionLambda;
import app.buttons.PayoutUiHelpers;
import app.cards.CardScreens;
import app.consent.ConsentActionInvoker;
import app.intervals.ParkingUi;
import app.ui.cards.AppFonts;
import app.ui.cards.CardColors;
import v0.M2_2;

/**
 * Renders one of two button panels: caseIndex 0 comes from the PdnConsentUiState constructor and 1
 * from the PepAgreementUiState one. The fields are typed Object because what they hold differs by
 * case.
 */
public final class CodeEntryContent implements I6.Function2 {
    public final int caseIndex;
    public final Object state;
    public final androidx.lifecycle.V_2 model;
    public final Object phoneState;
    public final Object onLater;
    public final Object onClose;
    public final I6.Function0 onNotNow;

    /**
     * In this case phoneState, onLater and onClose hold the three text states, not callbacks. They
     * are cast back to z0.U_2 when rendering.
     */
    public CodeEntryContent(PdnConsentUiState pdnConsentUiState, AgreementViewModel2 agreementViewModel2, z0.U_2 mutableState, z0.U_2 mutableState2, z0.U_2 mutableState3, I6.Function0 action) {
        this.caseIndex = 0;
        this.state = pdnConsentUiState;
        this.model = agreementViewModel2;
        this.phoneState = mutableState;
        this.onLater = mutableState2;
        this.onClose = mutableState3;
        this.onNotNow = action;
    }

    /**
     * Here phoneState holds onBindingAction. onLater and onClose may be null, and their buttons
     * are then left out.
     */
    public CodeEntryContent(PepAgreementUiState pepAgreementUiState, AgreementViewModel agreementViewModel, I6.Function0 onNotNow, I6.Function0 onBindingAction, I6.Function0 onLater, I6.Function0 onClose) {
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
        switch (this.caseIndex) {
            case 0: {
                z0.o_2 composer = (z0.o_2) obj;
                // When the low two bits of the second argument equal 2 and composer.y() is true,
                // only composer.L() runs and nothing is drawn.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.y()) {
                    composer.L();
                } else {
                    PdnConsentUiState state3 = (PdnConsentUiState) this.state;
                    String error = state3.errorMessage;
                    composer.R(-514806578);
                    if (error != null) {
                        ParkingUi.BodyText(error, null, composer, 0, 2);
                    }
                    composer.q(false);
                    AgreementViewModel2 agreementViewModel2 = (AgreementViewModel2) this.model;
                    composer.R(-514802958);
                    z0.M0_2 phone = (z0.U_2) this.phoneState;
                    // Single | rather than || makes all four checks run on every pass, even after
                    // one already reports true.
                    boolean changed = composer.i(agreementViewModel2) | composer.g(phone) | composer.g((z0.U_2) this.onLater) | composer.g((z0.U_2) this.onClose);
                    z0.M0_2 onLater2 = (z0.U_2) this.onLater;
                    z0.U_2 onClose2 = (z0.U_2) this.onClose;
                    Object remembered = composer.H();
                    // The ActionLambda is rebuilt only when an input changed or the stored value
                    // is z0.l_2.a. Otherwise the same instance is reused as the button callback.
                    if (changed || remembered == z0.l_2.a) {
                        obj3 = new ActionLambda(agreementViewModel2, phone, onLater2, onClose2, 4);
                        composer.b0(obj3);
                    } else {
                        obj3 = remembered;
                    }
                    composer.q(false);
                    // Both fields must hold non-blank text before the user can continue.
                    boolean canContinue = !R6.q_2.X0((String) phone.getValue()) && !R6.q_2.X0((String) onLater2.getValue());
                    PayoutUiHelpers.PrimaryButton("Продолжить", (I6.Function0) obj3, null, null, state3.busy, canContinue, composer, 6, 12);
                    PayoutUiHelpers.SecondaryButton("Не сейчас", this.onNotNow, null, null, false, composer, 6, 28);
                }
                return v6.Unit.INSTANCE;
            }
            // Any caseIndex other than 0 lands here, and only the second constructor produces one,
            // so the casts below match its arguments.
            default: {
                z0.o_2 composer2 = (z0.o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.y()) {
                    composer2.L();
                } else {
                    PepAgreementUiState uiState = (PepAgreementUiState) this.state;
                    z0.O_2 empty = z0.l_2.a;
                    AgreementViewModel agreementViewModel = (AgreementViewModel) this.model;
                    // With a blocker set, only the binding actions are shown. The error text, code
                    // button, hint and the Later and Close buttons are all left out.
                    if (uiState.blocker != null) {
                        composer2.R(-2051061824);
                        composer2.R(-1451635020);
                        boolean changed = composer2.i(agreementViewModel);
                        Object remembered = composer2.H();
                        if (changed || remembered == empty) {
                            remembered = new ConsentActionInvoker(0, agreementViewModel, AgreementViewModel.class, "load", "load()V", 0, 12);
                            composer2.b0(remembered);
                        }
                        P6.e load = (P6.e) remembered;
                        composer2.q(false);
                        CardScreens.showBindingActions((PepAgreementUiState) this.state, (I6.Function0) load, this.onNotNow, (I6.Function0) this.phoneState, composer2, 8);
                        composer2.q(false);
                    } else {
                        composer2.R(-2050896253);
                        composer2.R(-1451631302);
                        String panelError = uiState.errorMessage;
                        if (panelError != null) {
                            ParkingUi.BodyText(panelError, null, composer2, 0, 2);
                        }
                        composer2.q(false);
                        composer2.R(-1451627269);
                        boolean changed = composer2.i(agreementViewModel);
                        Object remembered = composer2.H();
                        if (changed || remembered == empty) {
                            remembered = new ConsentActionInvoker(0, agreementViewModel, AgreementViewModel.class, "requestCode", "requestCode()V", 0, 13);
                            composer2.b0(remembered);
                        }
                        P6.e requestCode = (P6.e) remembered;
                        composer2.q(false);
                        boolean canSubmit = uiState.canSubmit();
                        L0.n_2 modifierCompanion = L0.n_2.a;
                        composer2.R(-1451621397);
                        // The semantics block is built from uiState, so it is rebuilt whenever
                        // uiState changes and never reads an older state.
                        boolean changed3 = composer2.i(uiState);
                        Object remembered3 = composer2.H();
                        if (changed3 || remembered3 == empty) {
                            remembered3 = new R6.k_2(10, uiState);
                            composer2.b0(remembered3);
                        }
                        I6.Function1 semanticsBlock = (I6.Function1) remembered3;
                        composer2.q(false);
                        L0.q_2 modifier = r1.m_2.b(modifierCompanion, false, semanticsBlock);
                        PayoutUiHelpers.PrimaryButton("Получить код", (I6.Function0) requestCode, modifier, null, uiState.busy, canSubmit, composer2, 6, 8);
                        // reachedEnd picks the hint. Before the text has been scrolled to the end
                        // it asks the user to scroll; after that it warns not to share the SMS
                        // code.
                        String closingText2 = uiState.reachedEnd ? "Код придёт в SMS. Никому его не сообщайте, в том числе сотрудникам парка." : "Отметка о согласии — в конце текста: его нужно пролистать до конца.";
                        t1.K_2 hintStyle = AppFonts.createSecondaryTextStyle(11, y1.z_2.f);
                        M2_2.b(closingText2, null, CardColors.Muted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, hintStyle, composer2, 0, 0, 65530);
                        composer2.R(-1451598068);
                        I6.Function0 onLater2 = (I6.Function0) this.onLater;
                        if (onLater2 != null) {
                            PayoutUiHelpers.SecondaryButton("Позже", onLater2, null, null, false, composer2, 6, 28);
                        }
                        composer2.q(false);
                        I6.Function0 onClose2 = (I6.Function0) this.onClose;
                        if (onClose2 != null) {
                            PayoutUiHelpers.SecondaryButton("Закрыть", onClose2, null, null, false, composer2, 6, 28);
                        }
                        composer2.q(false);
                    }
                }
                return v6.Unit.INSTANCE;
            }
        }
    }
}
