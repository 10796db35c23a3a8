package app.consent2;

/**
 * Resets the editor the first time it runs against a shown flag that is still false.
 */
public final class MarkShownAction extends B6.SuspendLambda implements I6.Function2 {
    public final DocumentViewModel editor;
    public final z0.U_2 shown;

    public MarkShownAction(DocumentViewModel documentViewModel, z0.U_2 mutableState, z6.Continuation continuation) {
        super(2, continuation);
        this.editor = documentViewModel;
        this.shown = mutableState;
    }

    @Override
    public final z6.Continuation create(Object obj, z6.Continuation continuation) {
        return new MarkShownAction(this.editor, this.shown, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MarkShownAction) create((U6.CoroutineScope) obj, (z6.Continuation) obj2)).invokeSuspend(v6.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        v6.a_2.f(obj);
        z0.U_2 mutableState = this.shown;
        // Runs the reset only once per shown state.
        if (!((Boolean) mutableState.getValue()).booleanValue()) {
            // The flag is set before reset(), so a reset that throws is not tried again.
            mutableState.setValue(Boolean.TRUE);
            this.editor.reset();
        }
        return v6.Unit.INSTANCE;
    }
}
