/*
 * Composable slot that renders ComposeScreens.RulesBanner for a LegalDocumentsUiState with a
 * two-argument callback and a no-argument callback, forwarding its stored flags.
 */
package app.consent2;

import app.ui.ComposeScreens;

public final class ArchiveSection implements kotlin.jvm.functions.Function2 {
    public final int kind;
    /**
     * The screen state drawn by the banner; the field is final, so a newer state needs a new
     * ArchiveSection.
     */
    public final LegalDocumentsUiState presenter;
    public final kotlin.jvm.functions.Function2 onSend;
    public final kotlin.jvm.functions.Function0 onCancel;
    public final int flags;

    /**
     * Argument order is state, two-argument callback, no-argument callback, flags, then kind; kind
     * is stored first.
     */
    public ArchiveSection(LegalDocumentsUiState legalDocumentsUiState, kotlin.jvm.functions.Function2 function2, kotlin.jvm.functions.Function0 action, int i, int i2) {
        this.kind = i2;
        this.presenter = legalDocumentsUiState;
        this.onSend = function2;
        this.onCancel = action;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Integer argument is unboxed and its value is not used; only the stored flags reach
        // RulesBanner.
        int i = this.kind;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        // Either value of kind leads to the same RulesBanner call with the same arguments.
        switch (i) {
            case 0:
                // Forcing bit 0 on turns flags 4 into 5 before updateChangedFlags.
                int i2 = this.flags | 1;
                LegalDocumentsUiState legalDocumentsUiState = this.presenter;
                kotlin.jvm.functions.Function2 function2 = this.onSend;
                kotlin.jvm.functions.Function0 action = this.onCancel;
                ComposeScreens.RulesBanner(legalDocumentsUiState, function2, action, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(i2));
                break;
            default:
                int i3 = this.flags | 1;
                LegalDocumentsUiState legalDocumentsUiState2 = this.presenter;
                kotlin.jvm.functions.Function2 function22 = this.onSend;
                kotlin.jvm.functions.Function0 action2 = this.onCancel;
                ComposeScreens.RulesBanner(legalDocumentsUiState2, function22, action2, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(i3));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
