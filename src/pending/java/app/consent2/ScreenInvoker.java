package app.consent2;

import app.screens.AppScreens;

public final class ScreenInvoker
implements I6.e {
    public final int kind;
    public final int flags;
    public final I6.a_2 onDismiss;
    public final I6.a_2 onEvent;
    public final PdnConsentUiState state;
    public final AgreementViewModel2 stage;

    /**
     * The last int selects the screen and the one before it is flags. Swapping them compiles but
     * shows the other screen.
     */
    public ScreenInvoker(PdnConsentUiState pdnConsentUiState, AgreementViewModel2 agreementViewModel2, I6.a_2 action, I6.a_2 action2, int n, int n2) {
        this.kind = n2;
        this.state = pdnConsentUiState;
        this.stage = agreementViewModel2;
        this.onEvent = action;
        this.onDismiss = action2;
        this.flags = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.kind) {
            // Kind 0 renders PdnConsentScreen and every other kind renders PdnConsentContent. Both
            // pass flags with the lowest bit set.
            case 0: {
                z0.o_2 composer = (z0.o_2)object;
                int n = z0.d_2.Z(this.flags | 1);
                AppScreens.PdnConsentScreen(this.state, this.stage, this.onEvent, this.onDismiss, composer, n);
                return v6.z_2.a;
            }
            default: {
                z0.o_2 composer = (z0.o_2)object;
                int n = z0.d_2.Z(this.flags | 1);
                AppScreens.PdnConsentContent(this.state, this.stage, this.onEvent, this.onDismiss, composer, n);
                return v6.z_2.a;
            }
        }
    }
}
