/*
 * Composable slot that draws CardScreens.showAgreementContent for one captured PepAgreementUiState
 * and its AgreementViewModel, forwarding five callbacks and its flags with bit 0 forced on.
 */
package app.consent2;

import app.cards.CardScreens;

public final class StepContent implements kotlin.jvm.functions.Function2 {
    /**
     * The state as it was when the slot was built; the field is final, so a later state needs a
     * new StepContent.
     */
    public final PepAgreementUiState state;
    public final AgreementViewModel viewModel;
    public final kotlin.jvm.functions.Function0 onAccept;
    public final kotlin.jvm.functions.Function0 onDecline;
    public final kotlin.jvm.functions.Function0 onOpenPrivacy;
    public final kotlin.jvm.functions.Function0 onOpenTerms;
    public final kotlin.jvm.functions.Function0 onOpenLegal;
    public final int flags;

    /**
     * Callbacks are stored and forwarded strictly by position, so reordering the constructor
     * arguments reorders them in the showAgreementContent call.
     */
    public StepContent(PepAgreementUiState pepAgreementUiState, AgreementViewModel viewModel, kotlin.jvm.functions.Function0 action, kotlin.jvm.functions.Function0 action2, kotlin.jvm.functions.Function0 action3, kotlin.jvm.functions.Function0 action4, kotlin.jvm.functions.Function0 action5, int i) {
        this.state = pepAgreementUiState;
        this.viewModel = viewModel;
        this.onAccept = action;
        this.onDecline = action2;
        this.onOpenPrivacy = action3;
        this.onOpenTerms = action4;
        this.onOpenLegal = action5;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Integer argument is unboxed and its value unused; only the stored flags count.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        // For example, flags 8 becomes 9 before updateChangedFlags.
        int i = this.flags | 1;
        PepAgreementUiState pepAgreementUiState = this.state;
        AgreementViewModel agreementViewModel = this.viewModel;
        kotlin.jvm.functions.Function0 action = this.onAccept;
        kotlin.jvm.functions.Function0 action2 = this.onDecline;
        kotlin.jvm.functions.Function0 action3 = this.onOpenPrivacy;
        kotlin.jvm.functions.Function0 action4 = this.onOpenTerms;
        kotlin.jvm.functions.Function0 action5 = this.onOpenLegal;
        CardScreens.showAgreementContent(pepAgreementUiState, agreementViewModel, action, action2, action3, action4, action5, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(i));
        return kotlin.Unit.INSTANCE;
    }
}
