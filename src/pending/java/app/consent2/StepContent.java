package app.consent2;

import app.cards.CardScreens;

/**
 * Forwards the state, the view model and five callbacks to CardScreens.showAgreementContent in
 * constructor order.
 */
public final class StepContent implements I6.e {
    public final PepAgreementUiState state;
    public final AgreementViewModel viewModel;
    public final I6.a_2 onAccept;
    public final I6.a_2 onDecline;
    public final I6.a_2 onOpenPrivacy;
    public final I6.a_2 onOpenTerms;
    public final I6.a_2 onOpenLegal;
    public final int flags;

    /**
     * Callback order is accept, decline, privacy, terms, legal. Swapping arguments changes which
     * callback each slot runs.
     */
    public StepContent(PepAgreementUiState pepAgreementUiState, AgreementViewModel viewModel, I6.a_2 action, I6.a_2 action2, I6.a_2 action3, I6.a_2 action4, I6.a_2 action5, int i) {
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
        z0.o_2 composer = (z0.o_2) obj;
        ((Integer) obj2).intValue();
        // flags | 1 always sets bit 0, so flags 0 passes 1 to z0.d_2.Z.
        int i = this.flags | 1;
        PepAgreementUiState pepAgreementUiState = this.state;
        AgreementViewModel agreementViewModel = this.viewModel;
        I6.a_2 action = this.onAccept;
        I6.a_2 action2 = this.onDecline;
        I6.a_2 action3 = this.onOpenPrivacy;
        I6.a_2 action4 = this.onOpenTerms;
        I6.a_2 action5 = this.onOpenLegal;
        CardScreens.showAgreementContent(pepAgreementUiState, agreementViewModel, action, action2, action3, action4, action5, composer, z0.d_2.Z(i));
        return v6.z_2.a;
    }
}
