/*
 * Restarts one of two consent screens with the state, view model and two callbacks it captured:
 * kind 0 calls PdnConsentScreen and any other kind calls PdnConsentContent. The composer arrives
 * as the first argument; the second argument is not read.
 */
package app.consent2;

import app.screens.AppScreens;

public final class ScreenInvoker
implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final int flags;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final kotlin.jvm.functions.Function0 onEvent;
    public final PdnConsentUiState state;
    public final AgreementViewModel2 stage;

    /**
     * The fifth argument is the saved flags and the sixth selects the screen, the reverse of the
     * field order.
     */
    public ScreenInvoker(PdnConsentUiState pdnConsentUiState, AgreementViewModel2 agreementViewModel2, kotlin.jvm.functions.Function0 action, kotlin.jvm.functions.Function0 action2, int n, int n2) {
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
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)object;
                // Sets the lowest bit of the saved flags and passes the result through
                // updateChangedFlags before handing it to the screen; saved flags 4 become 5
                // before that call.
                int n = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                AppScreens.INSTANCE.PdnConsentScreen(this.state, this.stage, this.onEvent, this.onDismiss, composer, n);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)object;
                int n = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                AppScreens.INSTANCE.PdnConsentContent(this.state, this.stage, this.onEvent, this.onDismiss, composer, n);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
