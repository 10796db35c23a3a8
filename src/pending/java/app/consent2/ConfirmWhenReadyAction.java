package app.consent2;

/**
 * Calls onReady once if both ready flags hold when it runs. It does not suspend or wait for them
 * to become true.
 */
public final class ConfirmWhenReadyAction extends B6.SuspendLambda implements I6.Function2 {
    public final DocumentViewModel editor;
    public final I6.Function0 onReady;
    public final z0.U_2 formState;

    public ConfirmWhenReadyAction(DocumentViewModel documentViewModel, I6.Function0 action, z0.U_2 mutableState, z6.Continuation continuation) {
        super(2, continuation);
        this.editor = documentViewModel;
        this.onReady = action;
        this.formState = mutableState;
    }

    @Override
    public final z6.Continuation create(Object obj, z6.Continuation continuation) {
        z0.U_2 mutableState = this.formState;
        return new ConfirmWhenReadyAction(this.editor, this.onReady, mutableState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConfirmWhenReadyAction) create((U6.CoroutineScope) obj, (z6.Continuation) obj2)).invokeSuspend(v6.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        v6.a_2.f(obj);
        // Fires only when both the remembered state and the view model state are ready.
        if (((EditorState) this.formState.getValue()).ready && ((EditorState) ((X6.X_2) this.editor.uiStateFlow.a).getValue()).ready) {
            this.onReady.invoke();
        }
        return v6.Unit.INSTANCE;
    }
}
