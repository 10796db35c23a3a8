package app.consent2;

import app.ui.ComposeScreens;

/**
 * Both kinds call ContractScreen with the same state and callbacks in the order cancel, retry,
 * done.
 */
public final class ProgressContent implements I6.e {
    public final int kind;
    public final LegalDocumentsUiState presenter;
    public final I6.a_2 onCancel;
    public final I6.a_2 onRetry;
    public final I6.a_2 onDone;
    public final int flags;

    /**
     * Argument order is state, cancel, retry, done, flags, kind. Swapping callbacks changes which
     * one each slot runs.
     */
    public ProgressContent(LegalDocumentsUiState legalDocumentsUiState, I6.a_2 action, I6.a_2 action2, I6.a_2 action3, int i, int i2) {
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
        z0.o_2 composer = (z0.o_2) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // flags | 1 always sets bit 0, so flags 2 becomes 3 before z0.d_2.Z.
                int i2 = this.flags | 1;
                LegalDocumentsUiState legalDocumentsUiState = this.presenter;
                I6.a_2 action = this.onCancel;
                I6.a_2 action2 = this.onRetry;
                ComposeScreens.ContractScreen(legalDocumentsUiState, action, action2, this.onDone, composer, z0.d_2.Z(i2));
                break;
            default:
                int i3 = this.flags | 1;
                LegalDocumentsUiState legalDocumentsUiState2 = this.presenter;
                I6.a_2 action3 = this.onCancel;
                I6.a_2 action4 = this.onRetry;
                I6.a_2 action5 = this.onDone;
                ComposeScreens.ContractScreen(legalDocumentsUiState2, action3, action4, action5, composer, z0.d_2.Z(i3));
                break;
        }
        return v6.z_2.a;
    }
}
