/*
 * Composable slot that renders ComposeScreens.ContractScreen for a LegalDocumentsUiState with
 * three no-argument callbacks, forwarding its stored flags with bit 0 set.
 */
package app.consent2;

import app.ui.ComposeScreens;

public final class ProgressContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final LegalDocumentsUiState presenter;
    /**
     * The callbacks reach ContractScreen in the order they were captured, so swapping two
     * constructor arguments swaps their roles on screen.
     */
    public final kotlin.jvm.functions.Function0 onCancel;
    public final kotlin.jvm.functions.Function0 onRetry;
    public final kotlin.jvm.functions.Function0 onDone;
    public final int flags;

    /**
     * Arguments arrive as state, then the three callbacks, then flags and kind; kind is stored
     * first.
     */
    public ProgressContent(LegalDocumentsUiState legalDocumentsUiState, kotlin.jvm.functions.Function0 action, kotlin.jvm.functions.Function0 action2, kotlin.jvm.functions.Function0 action3, int i, int i2) {
        this.kind = i2;
        this.presenter = legalDocumentsUiState;
        this.onCancel = action;
        this.onRetry = action2;
        this.onDone = action3;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        // The Integer argument is unboxed and then unused; only the stored flags affect the call.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        // kind 0 and every other value make the same ContractScreen call with the same arguments.
        switch (i) {
            case 0:
                // flags 2 becomes 3 here before updateChangedFlags.
                int i2 = this.flags | 1;
                LegalDocumentsUiState legalDocumentsUiState = this.presenter;
                kotlin.jvm.functions.Function0 action = this.onCancel;
                kotlin.jvm.functions.Function0 action2 = this.onRetry;
                ComposeScreens.ContractScreen(legalDocumentsUiState, action, action2, this.onDone, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(i2));
                break;
            default:
                int i3 = this.flags | 1;
                LegalDocumentsUiState legalDocumentsUiState2 = this.presenter;
                kotlin.jvm.functions.Function0 action3 = this.onCancel;
                kotlin.jvm.functions.Function0 action4 = this.onRetry;
                kotlin.jvm.functions.Function0 action5 = this.onDone;
                ComposeScreens.ContractScreen(legalDocumentsUiState2, action3, action4, action5, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(i3));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
