package app.consent2;

import app.ui.ComposeScreens;

/**
 * Both kinds call RulesBanner with the same state, callbacks and flags | 1.
 */
public final class ArchiveSection implements I6.e {
    public final int kind;
    public final LegalDocumentsUiState presenter;
    public final I6.e onSend;
    public final I6.a_2 onCancel;
    public final int flags;

    /**
     * kind is the last constructor argument, and flags comes just before it.
     */
    public ArchiveSection(LegalDocumentsUiState legalDocumentsUiState, I6.e function2, I6.a_2 action, int i, int i2) {
        this.kind = i2;
        this.presenter = legalDocumentsUiState;
        this.onSend = function2;
        this.onCancel = action;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        z0.o_2 composer = (z0.o_2) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // flags | 1 always sets bit 0, so flags 4 becomes 5 before z0.d_2.Z.
                int i2 = this.flags | 1;
                LegalDocumentsUiState legalDocumentsUiState = this.presenter;
                I6.e function2 = this.onSend;
                I6.a_2 action = this.onCancel;
                ComposeScreens.RulesBanner(legalDocumentsUiState, function2, action, composer, z0.d_2.Z(i2));
                break;
            default:
                int i3 = this.flags | 1;
                LegalDocumentsUiState legalDocumentsUiState2 = this.presenter;
                I6.e function22 = this.onSend;
                I6.a_2 action2 = this.onCancel;
                ComposeScreens.RulesBanner(legalDocumentsUiState2, function22, action2, composer, z0.d_2.Z(i3));
                break;
        }
        return v6.z_2.a;
    }
}
